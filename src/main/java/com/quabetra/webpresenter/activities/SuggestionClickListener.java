/*
 * Handles a tap on a URL autocomplete row. A row whose url text starts with the suggestion string
 * is treated as a search, using the row's title and leaving the field unchanged; any other row
 * copies its url into the field. The chosen text goes to loadUrlOrSearch, then the soft keyboard
 * is hidden.
 */
package com.quabetra.webpresenter.activities;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.quabetra.connecttor.R;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final WebPresenterActivity activity;
    final AutoCompleteTextView urlField;

    SuggestionClickListener(WebPresenterActivity activity, AutoCompleteTextView urlField) {
        this.activity = activity;
        this.urlField = urlField;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String str = ((TextView) view.findViewById(R.id.url)).getText().toString();

            if (str.startsWith(activity.context.getString(R.string.suggestion))) {
                str = ((TextView) view.findViewById(R.id.title)).getText().toString();
            } else {
                urlField.setText(str);
            }

            activity.loadUrlOrSearch(str);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlField.getWindowToken(), 0);
        } catch (NullPointerException exception) {
            // A row lacking the url or title view ends up here; the click is only logged and later
            // steps are skipped.
            Log.e("Browser Error: ", "NullPointerException on item click");
        }
    }
}
