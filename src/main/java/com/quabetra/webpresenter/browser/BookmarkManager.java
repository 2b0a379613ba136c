/*
 * Stores a tab set's bookmarks as a JSON array of objects with url, title and port keys in a
 * single file. Every change reads the whole file into a list, edits the list and writes all of it
 * back through save. delete removes the file, after which getBookmarks returns an empty list.
 */
package com.quabetra.webpresenter.browser;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import com.quabetra.webpresenter.activities.WebPresenterActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks of one tab set, kept as JSON in the file NAME.tabset of the app's files.
 */
public final class BookmarkManager {

	final File file;

	public BookmarkManager(Context context, String name) {
		file = new File(context.getFilesDir(), name + ".tabset");
	}

	public List<Bookmark> getBookmarks() {
		List<Bookmark> list = new ArrayList<>();
		if (!file.exists()) {
			return list;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// The file length is cast to int so one buffer holds the whole file, and the loop
			// keeps reading until that buffer is full.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new Bookmark(o.getString("url"), o.getString("title"), o.getInt("port")));
			}
		} catch (Exception e) {
			Log.e("**********APB", "Error reading bookmarks " + e);
		}
		return list;
	}

	public void save(List<Bookmark> list) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			JSONArray array = new JSONArray();
			for (Bookmark bookmark : list) {
				array.put(new JSONObject().put("url", bookmark.url).put("title", bookmark.title)
						.put("port", bookmark.port));
			}
			out.write(array.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			Log.e("**********APB", "Error saving bookmarks " + e);
		}
	}

	/**
	 * The whole list is read, appended to and rewritten, so bookmarks stay in insertion order and
	 * duplicates are kept.
	 */
	public void addBookmark(Bookmark bookmark) {
		List<Bookmark> list = getBookmarks();
		list.add(bookmark);
		save(list);
	}

	public void delete() {
		file.delete();
	}

	/** Adds an address under its own name, on its own port or its scheme's. */
	public void add(String url) {
		addBookmark(new Bookmark(url, url, WebPresenterActivity.portOf(Uri.parse(url))));
	}
}
