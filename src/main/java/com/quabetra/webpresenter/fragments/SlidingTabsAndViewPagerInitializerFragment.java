/*
 * Hosts the tab strip and the WebViewPager that pages through the tab fragments. onCreate loads
 * two slide animations and creates the TabsPagerAdapter over the child fragment manager.
 * onViewCreated finds the pager, gives it that adapter and binds the sliding tab layout to it.
 * viewPager and pagerAdapter are static, so selectPage and notifyPagerChanged can be called
 * without an instance; both do nothing until those fields are set.
 */
package com.quabetra.webpresenter.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.slidingtabscolors.SlidingTabsHorizontalScrollViewLayout;
import com.quabetra.webpresenter.webview.WebViewPager;

public class SlidingTabsAndViewPagerInitializerFragment extends Fragment {

    // -------------STATIC UI ELEMENTS-----------------------------------------------------------
    public static WebViewPager viewPager;
    /**
     * Replaced with a new adapter on every onCreate of this fragment.
     */
    public static TabsPagerAdapter pagerAdapter;

    public static void selectPage(int page) {

        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    public static void notifyPagerChanged() {

        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    // ------------UI ELEMENTS ------------------------------------------------
    public SlidingTabsHorizontalScrollViewLayout tabsLayout;
    private View rootView;

    // --------ANIMATIONS-----------------------------------------------------------------------------------------------------------------

    private FloatingActionButton floatingButton = null;
    private Animation slideDownAnimation;
    private Animation slideUpAnimation;

    /**
     * This needs rootView, set in onViewCreated. An offscreen limit of 6 keeps up to six pages on
     * each side of the current page attached.
     */
    private void initViewPager() {
        // Setting the ViewPager For the TabsHorizontalScrollViewAdapter
        viewPager = (WebViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new PageChangeRefreshListener(this));
        viewPager.setAdapter(pagerAdapter);


    }

//-------------------------------------------------------------------------------------------------------

    public final void showTabs() {

        // Only a GONE strip is shown again; an INVISIBLE one is left as it is.
        if (tabsLayout != null && (tabsLayout.getVisibility() == View.GONE)) {
            tabsLayout.setVisibility(View.VISIBLE);
        }
    }
//-------------------------------------------------------------------------------------------------------

    public final void refreshPager() {

        // If the pager was never set up, initViewPager is tried first. Any exception, such as one
        // from a null rootView or tabsLayout, is caught without logging.
        try {
            if (viewPager == null)
                initViewPager();

            if (viewPager != null) {
                // The adapter is set again and the tab layout is rebound before populateTabStrip,
                // so the strip is rebuilt from the current pages.
                viewPager.setAdapter(pagerAdapter);
                tabsLayout.setViewPager(viewPager);
                viewPager.getAdapter().notifyDataSetChanged();
                tabsLayout.populateTabStrip();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        // The slide-down animation gets a start listener and the slide-up animation an end
        // listener. The pager adapter is then created over this fragment's child fragment manager.
        slideDownAnimation.setAnimationListener(new ShowOnAnimationStartListener(this));
        slideUpAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
//-------SETUP_TABS--------------------------------------------------------
        pagerAdapter = new TabsPagerAdapter(
                SlidingTabsAndViewPagerInitializerFragment.this,
                getChildFragmentManager());
    }



    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // This local shadows the rootView field; the field is assigned only in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_tabs_viewpager, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView must be stored before initViewPager, which looks up the pager through it.
        this.rootView = view;

        initViewPager();

        // Getting the tabs View from layout
        tabsLayout = (SlidingTabsHorizontalScrollViewLayout) view.findViewById(R.id.sliding_tabs);

        // Setting the ViewPager For the TabsHorizontalScrollViewAdapter
        tabsLayout.setViewPager(viewPager);

        // The tab layout can only be bound after initViewPager has assigned viewPager.
        tabsLayout.setCustomTabColorizer(new WhiteTabColorizer(this));

    }

}
