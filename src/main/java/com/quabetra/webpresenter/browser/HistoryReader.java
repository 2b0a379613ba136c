package com.quabetra.webpresenter.browser;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the history page, newest visits first, into the app's files.
 */
public final class HistoryReader {

	public static String readHistory(Context context) throws IOException {
		StringBuilder page = new StringBuilder(
				"<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>History</title></head><body>");
		HistoryDatabase database = new HistoryDatabase(context);
		try (Cursor cursor = database.query("", 500)) {
			while (cursor.moveToNext()) {
				// Address and title are both HTML-escaped so page text can't break the markup, and
				// the escaped address serves as both the link and its caption.
				String url = TextUtils.htmlEncode(cursor.getString(1));
				page.append("<p><a href=\"").append(url).append("\">")
						.append(TextUtils.htmlEncode(cursor.getString(2))).append("</a><br><small>")
						.append(url).append("</small></p>");
			}
		} finally {
			// The helper is closed even when the query fails, which also lowers HistoryDatabase's
			// open count.
			database.close();
		}
		page.append("</body></html>");
		File file = new File(context.getFilesDir(), "history.html");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(page.toString().getBytes("UTF-8"));
		}
		return "file://" + file.getPath();
	}
}
