/*
 * Keeps browsing history in one SQLite table whose unique url column lets each new visit replace
 * the old row. A static counter is raised by the constructor and lowered by close.
 */
package com.quabetra.webpresenter.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Visited pages, one row per address with its last title and visit time.
 */
public final class HistoryDatabase extends SQLiteOpenHelper {

	private static int openCount = 0;

	public HistoryDatabase(Context context) {
		super(context, "history.db", null, 1);
		synchronized (HistoryDatabase.class) {
			openCount++;
		}
	}

	/** True while another HistoryDatabase of this process is open. */
	public static synchronized boolean isAvailable() {
		return openCount > 0;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String url, String title) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("title", title == null ? url : title);
		values.put("time", System.currentTimeMillis());
		// Replacing deletes the old row and inserts a new one, so a revisit gets a new _id and the
		// current time.
		getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Newest first; text filters on address or title. */
	public Cursor query(String text, int limit) {
		// Null and empty text both give "%%", which matches every row; any % or _ in the text acts
		// as a wildcard.
		String like = "%" + (text == null ? "" : text) + "%";
		return getReadableDatabase().rawQuery(
				"SELECT _id, url, title FROM history WHERE url LIKE ? OR title LIKE ? ORDER BY time DESC LIMIT ?",
				new String[]{like, like, String.valueOf(limit)});
	}

	public void deleteHistory() {
		getWritableDatabase().delete("history", null, null);
	}

	@Override
	public synchronized void close() {
		super.close();
		synchronized (HistoryDatabase.class) {
			// This guard keeps the count from going below zero when close runs more often than the
			// constructor.
			if (openCount > 0) {
				openCount--;
			}
		}
	}
}
