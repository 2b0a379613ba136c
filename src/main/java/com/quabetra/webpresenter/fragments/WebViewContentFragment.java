/*
 * Hosts one browser tab's existing web view in a fragment. newInstance stores the page number as
 * "_index". onViewCreated uses it to find the tab id in AppState.tabIds, fetches that BrowserTab,
 * detaches the tab's web view from any old parent and adds it to this page's holder. The tab's
 * flags decide whether the floating button shows and whether pull-to-refresh is active; when it
 * is, onRefresh reloads the web view.
 */
package com.quabetra.webpresenter.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.state.AppState;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.webview.ExtendedWebView;

public class WebViewContentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The tab's own view, taken from BrowserTab rather than created here; null until onViewCreated
     * assigns it.
     */
    ExtendedWebView webView = null;

    public FrameLayout contentHolder;
    SwipeRefreshLayout swipeRefresh = null;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private View rootView;
    private FloatingActionButton floatingButton = null;

    public WebViewContentFragment() {
    }

    public static WebViewContentFragment newInstance(int page_number) {

        Bundle arguments = new Bundle();

        arguments.putInt("_index", page_number);

        WebViewContentFragment fragment = new WebViewContentFragment();

        fragment.setArguments(arguments);

        // setRetainInstance keeps this object across activity re-creation, so fields such as
        // rootView and contentHolder survive while the views are rebuilt.
        fragment.setRetainInstance(true);

        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Detach the previously inflated view from its old parent //

        if (rootView != null) {

            // Needed because the fragment is retained: rootView can outlive the container it was
            // added to, and a view cannot sit in two parents.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {


                parent.removeView(rootView);


            }

        }

        try {


            // If inflation fails, rootView keeps its previous value, possibly null, and that value
            // is returned.
            rootView = inflater.inflate(R.layout.fragment_webview_tab_content, container, false);

            // Resizing the window for the soft keyboard keeps page input fields above the
            // keyboard.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } catch (InflateException e) {

        }

        return rootView;

    }

    @Override
    public void onRefresh() {

        if (webView != null) {
            webView.reload();
        }

        // Stops the spinner at once rather than waiting for the page load to finish.
        swipeRefresh.setRefreshing(false);

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            super.onSaveInstanceState(bundle);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        try {

            final int pagenum = getArguments().getInt("_index");

            if (contentHolder != null) {

                // The holder kept from the previous view is emptied, so the web view is not left
                // inside it.
                contentHolder.removeAllViews();


            }

            contentHolder = (FrameLayout) view.findViewById(R.id.fragment_holder_webview);

            // The page number picks the tab id from AppState.tabIds, and that id picks the
            // BrowserTab; any exception on this path ends in the catch below with nothing added.
            final BrowserTab tab = AppState.getTab(AppState.tabIds.get(pagenum));

            webView = tab.webView;

            if (webView != null) {
                // A View can have only one parent, and addView would throw if the web view were
                // still inside another holder.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }


            floatingButton = (FloatingActionButton) view.findViewById(R.id.webview_floatingactionbutton_FB);


            if (tab.fabEnabled) {


                floatingButton.setVisibility(View.VISIBLE);

                // The click handler is attached only for URLs ending in ".ts.html"; on other pages
                // the button is visible with no listener set here.
                if (tab.getCurrentUrl().endsWith(".ts.html")) {

                    floatingButton.setOnClickListener(new OpenCurrentUrlClickListener(this, tab));

                }

            } else {

                floatingButton.setVisibility(View.GONE);

            }

            if (tab.scrollRefreshEnabled) {

                swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_holder_webview_swiperefreshlayout);
                // A pull gesture calls onRefresh on this fragment.
                swipeRefresh.setOnRefreshListener(this);
                swipeRefresh.setColorSchemeResources(R.color.theme_accent);


                swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new SwipeRefreshScrollListener(this));


            } else {

                // The layout is looked up even when refresh is disabled, so the field points at
                // this view's layout; setEnabled(false) blocks the pull gesture.
                swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_holder_webview_swiperefreshlayout);
                swipeRefresh.setEnabled(false);

            }


            // The web view is added last, after its old parent released it above.
            contentHolder.addView(webView);


        } catch (Exception e) {

            Log.e("**********" + "APB", "ERROR CREATION WEBIEW CONTENT FRAGMENT");

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getView();

    }

}
