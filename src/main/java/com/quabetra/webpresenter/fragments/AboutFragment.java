/*
 * Shows an about screen: a title, the app's version name with a "_release" suffix, and a license
 * button that gets a LicensesClickListener. newInstance builds the fragment, records its tab index
 * in the arguments and registers it on the matching AppState tab. onCreateView inflates the layout
 * and onViewCreated fills it.
 */
package com.quabetra.webpresenter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.state.AppState;

public class AboutFragment extends Fragment{
    private Button licenseButton;

    public String description = "";
    private String title = "";

    /**
     * index must be a valid position in AppState.tabIds, because the tab found there receives this
     * fragment as its fragment field. Retaining the instance keeps the same object, and so that
     * registration, across configuration changes.
     */
    public static AboutFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("_index", index);
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        AppState.getTab(AppState.tabIds.get(index)).fragment = fragment;
        fragment.setRetainInstance(true);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aboutactivity,container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Any exception from the base save is swallowed, so it does not propagate to the caller.
        try {
            super.onSaveInstanceState(savedInstanceState);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getInt("_index");
        if (savedInstanceState != null && savedInstanceState.containsKey("_title")) {
            this.title = savedInstanceState.getString("_title");
        } else {
            this.title = getString(R.string.app_name);
        }
        // All view setup shares one catch. If a step throws, such as on a missing view or a failed
        // package lookup, the later steps are skipped, so the license button can be left without a
        // listener.
        try {
            TextView titleView = (TextView) view.findViewById(R.id.aboutactivity_title_textView);
            titleView.setText(title);
            TextView version = (TextView) view.findViewById(R.id.aboutactivity_version);
            String text = getString(R.string.version_txt) + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setText(text + "_release");
            licenseButton=(Button)view.findViewById(R.id.about_opensourcelicenses_BV);
            licenseButton.setOnClickListener(new LicensesClickListener(this));

        } catch (Exception ignored) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getView();
    }
}
