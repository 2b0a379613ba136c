/*
 * Shows the detailed connection status page and, once its view exists, hands its widgets to shared
 * holders. The status flipper goes into a static field of WebPresenterActivity, and the address,
 * location, traffic and status text views go onto WebPresenterApplication.currentActivity. The
 * layout is inflated in onCreateView and bound in onViewCreated, so those fields point at this
 * page only after its view is built.
 */
package com.quabetra.webpresenter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;

public class VPNStatusDetailsFragment extends Fragment {

    public String defaultTitle = "";
    /**
     * Set in onViewCreated from the saved "_title" entry, or from the app name when there is none.
     */
    private String title = "";


    public VPNStatusDetailsFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_vpn_status_info_detailed, container, false);
        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Exceptions from the superclass save are caught and ignored, so a failure there does not
        // reach the caller.
        try {
            super.onSaveInstanceState(bundle);

        } catch (Exception e) {

        }
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getInt("_index");
        // After a restore with "_title" saved, that string is used; on a first creation
        // savedInstanceState is null, so the app name is taken.
        title = savedInstanceState != null && savedInstanceState.containsKey("_title") ? savedInstanceState.getString("_title") : getString(R.string.app_name);

        try {
            // Each assignment overwrites the field left by an earlier instance of this page; if
            // any lookup or cast throws, the remaining fields stay unbound and the error is
            // ignored.
            WebPresenterActivity.statusFlipper = (ViewFlipper) view.findViewById(R.id.vpn_status_info_connectionStatusSwitcher);
            // Child 0 is shown first each time the view is built.
            WebPresenterActivity.statusFlipper.setDisplayedChild(0);
            WebPresenterApplication.currentActivity.localIpView = (TextView) view.findViewById(R.id.vpn_status_info_privateIP_TV);
            WebPresenterApplication.currentActivity.countryView = (TextView) view.findViewById(R.id.vpn_status_info_privateCountry_TV);
            WebPresenterApplication.currentActivity.cityStateView = (TextView) view.findViewById(R.id.vpn_status_info_privateCity_TV);
            WebPresenterApplication.currentActivity.publicIpView = (TextView) view.findViewById(R.id.vpn_status_info_publicIP_TV);
            WebPresenterApplication.currentActivity.publicCountryView = (TextView) view.findViewById(R.id.vpn_status_info_publicCountry_TV);
            WebPresenterApplication.currentActivity.publicCityView = (TextView) view.findViewById(R.id.vpn_status_info_publicCity_TV);
            WebPresenterApplication.currentActivity.downloadLabel = (TextView) view.findViewById(R.id.vpn_status_info_download_TV);
            WebPresenterApplication.currentActivity.uploadLabel = (TextView) view.findViewById(R.id.vpn_status_info_upload_TV);
            WebPresenterApplication.currentActivity.statusView = (TextView) view.findViewById(R.id.vpn_status_info_firstTimeUser_TV);
        } catch (Exception e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getView();

    }

}
