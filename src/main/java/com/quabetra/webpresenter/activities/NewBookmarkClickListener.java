/*
 * Dialog button handler that builds a Bookmark from the typed URL, name and port, adds it through
 * BookmarkManager and regenerates the folder page. The keyboard is hidden first on every press.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quabetra.webpresenter.browser.Bookmark;
import com.quabetra.webpresenter.browser.BookmarkManager;

final class NewBookmarkClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final BookmarkManager bookmarks;

    final WebPresenterActivity activity;

    final String folder;

    final EditText nameInput;

    final EditText portInput;

    final EditText urlInput;

    NewBookmarkClickListener(WebPresenterActivity webpresenteractivity, EditText urlInput, EditText nameInput, EditText portInput, BookmarkManager bookmarks, String folder)
    {
        activity = webpresenteractivity;
        this.urlInput = urlInput;
        this.nameInput = nameInput;
        this.portInput = portInput;
        this.bookmarks = bookmarks;
        this.folder = folder;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.hideKeyboard();
        // All three fields must be filled: the URL and name need at least two characters and the
        // port at least one, so a one-letter name such as "a" saves nothing.
        if(urlInput.getText().toString().length() > 1 && nameInput.getText().toString().length() > 1 && portInput.getText().toString().length() > 0)
        {
            // A port that is not a number saves nothing either.
            int port;
            try
            {
                // parseInt accepts any int, so "-1" or "99999" pass to the Bookmark unchanged.
                port = Integer.parseInt(portInput.getText().toString());
            }
            catch(NumberFormatException exception)
            {
                return;
            }
            // A trailing slash is appended to the URL, so "a.b" is stored as "a.b/".
            Bookmark bookmark = new Bookmark(urlInput.getText().toString() + "/", nameInput.getText().toString(), port);
            bookmarks.addBookmark(bookmark);
            activity.openGeneratedPage(folder, "");
        }
    }
}
