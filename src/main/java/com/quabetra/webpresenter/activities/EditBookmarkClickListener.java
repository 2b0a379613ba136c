/*
 * Saves edits to one bookmark in a list. The keyboard is hidden, and the entry at index takes the
 * typed title, URL and optional port. The whole list is then written through BookmarkManager.save
 * and the folder page is regenerated.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quabetra.webpresenter.browser.Bookmark;
import com.quabetra.webpresenter.browser.BookmarkManager;

import java.util.List;

final class EditBookmarkClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final BookmarkManager bookmarks;

    /**
     * Position of the edited Bookmark in list; it must be in range, because each list.get on an
     * out-of-range index throws.
     */
    final int index;

    final List list;

    final String folder;

    final EditText portInput;

    final EditText titleInput;

    final EditText urlInput;

    EditBookmarkClickListener(WebPresenterActivity webpresenteractivity, List list, int index, EditText titleInput, EditText urlInput, EditText portInput, 
            BookmarkManager bookmarks, String folder)
    {
        activity = webpresenteractivity;
        this.list = list;
        this.index = index;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.portInput = portInput;
        this.bookmarks = bookmarks;
        this.folder = folder;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.hideKeyboard();
        ((Bookmark)list.get(index)).title = titleInput.getText().toString();
        ((Bookmark)list.get(index)).url = urlInput.getText().toString();
        try
        {
            // An empty port field keeps the old port. A non-numeric entry such as "8o" makes
            // parseInt throw, and the empty catch also keeps the old port, while the title and URL
            // edits are still saved.
            if(portInput.getText().toString().length() > 0)
                ((Bookmark)list.get(index)).port = Integer.parseInt(portInput.getText().toString());
        }
        catch(Exception exception) { }
        bookmarks.save(list);
        activity.openGeneratedPage(folder, "");
    }
}
