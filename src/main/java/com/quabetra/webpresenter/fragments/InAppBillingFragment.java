/*
 * Presents purchase buttons and a list of past purchases. All five buttons route through onClick,
 * which maps the view id to a product id held in AppState and asks the current activity to start
 * that purchase. onViewCreated wires the buttons, builds the history from the static
 * billingProcessor on WebPresenterActivity, hands it to PurchaseHistoryAdapter and then sizes the
 * list to fit every row. newInstance registers the fragment on its AppState tab and retains it
 * across configuration changes.
 */
package com.quabetra.webpresenter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.adapters.PurchaseHistoryAdapter;
import com.quabetra.webpresenter.state.AppState;

import java.util.ArrayList;

/**
 * Shows the in-app purchase options and the purchase history.
 */
public class InAppBillingFragment extends Fragment implements View.OnClickListener {
    TextView noPurchasesText;
    Button oneTimeMonthButton;
    Button oneTimeYearlyButton;
    Button threeMonthsButton;
    Button sixMonthsButton;
    Button yearlyDiscountButton;
    ListView purchaseHistoryList;


    /**
     * position must index AppState.tabIds, because the tab found there is given this fragment.
     */
    public static InAppBillingFragment newInstance(int position) {
        InAppBillingFragment fragment = new InAppBillingFragment();
        Bundle args = new Bundle();
        args.putInt("_index", position);
        fragment.setArguments(args);
        AppState.getTab(AppState.tabIds.get(position)).fragment = fragment;
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * This method is to measure how much space needed for the listview that contains all the currently
     * purchased product.
     * @param listView This is the list view that contains all the purchased products.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The list's width is wrapped in an UNSPECIFIED measure spec, so rows are measured without
        // a width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        // One row view is passed back to the adapter as the recycled view for the next position.
        // Its height is read right after measuring, before it is reused.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the sum of the row heights plus one divider between each pair of rows. For
        // example, three rows of 48 px with 2 px dividers give 144 + 2 × 2 = 148.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Results are only forwarded to the base class; nothing here handles them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the five buttons match no case and are ignored.
        switch (view.getId()) {
            case R.id.inappbilling_onetime_month_BV:
                WebPresenterApplication.currentActivity.purchaseProduct(AppState.oneTimeMonthProductId);
                break;
            case R.id.inappbilling_onetime_yrly_BV:
                WebPresenterApplication.currentActivity.purchaseProduct(AppState.oneTimeYearlyProductId);
                break;
            case R.id.inappbilling_subscription_3months_BV:
                WebPresenterApplication.currentActivity.purchaseProduct(AppState.threeMonthsSubscriptionId);
                break;
            case R.id.inappbilling_subscription_6months_BV:
                WebPresenterApplication.currentActivity.purchaseProduct(AppState.sixMonthsSubscriptionId);
                break;
            case R.id.inappbilling_subscription_yearly_BV_discount:
                WebPresenterApplication.currentActivity.purchaseProduct(AppState.yearlyDiscountSubscriptionId);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inappbilling, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            // Exceptions from the base save are swallowed, so they do not reach the caller.
            super.onSaveInstanceState(savedInstanceState);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.anjlab.android.iab.v3.c_2.a(getActivity());
        // Every button shares this fragment as its listener, which is why onClick tells them apart
        // by view id.
        noPurchasesText=(TextView)view.findViewById(R.id.inappbilling_nopurchaseditems_TV);
        oneTimeMonthButton = (Button) view.findViewById(R.id.inappbilling_onetime_month_BV);
        oneTimeMonthButton.setOnClickListener(this);

        oneTimeYearlyButton=(Button)view.findViewById(R.id.inappbilling_onetime_yrly_BV);
        oneTimeYearlyButton.setOnClickListener(this);

        threeMonthsButton=(Button)view.findViewById(R.id.inappbilling_subscription_3months_BV);
        threeMonthsButton.setOnClickListener(this);

        sixMonthsButton=(Button)view.findViewById(R.id.inappbilling_subscription_6months_BV);
        sixMonthsButton.setOnClickListener(this);

        yearlyDiscountButton=(Button)view.findViewById(R.id.inappbilling_subscription_yearly_BV_discount);
        yearlyDiscountButton.setOnClickListener(this);

        purchaseHistoryList=(ListView) view.findViewById(R.id.inappbilling_purchasehistory_LV);

        // Two passes fill purchaseHistory. The first runs over regularProductList and sets each
        // entry's a field from a lookup made with the "inapp" type. The second runs over subList
        // and uses "subs".
        TransactionDetails transDetails = null;
        ArrayList<String> regularProductList = new ArrayList<>();
        ArrayList<String> subList = new ArrayList<>();
        ArrayList<TransactionDetails> purchaseHistory = new ArrayList<>();

        regularProductList.addAll(WebPresenterActivity.billingProcessor.c.d());
        for (int i = 0; i < regularProductList.size(); i++) {
            transDetails = WebPresenterActivity.billingProcessor.d(regularProductList.get(i));
            transDetails.a = WebPresenterActivity.billingProcessor.c(regularProductList.get(i), "inapp").b;
            purchaseHistory.add(transDetails);

        }
        subList.addAll(WebPresenterActivity.billingProcessor.d.d());
        for (int i = 0; i < subList.size(); i++) {
            transDetails = WebPresenterActivity.billingProcessor.e(subList.get(i));
            transDetails.a = WebPresenterActivity.billingProcessor.c(subList.get(i), "subs").b;
            purchaseHistory.add(transDetails);
        }
        // The empty-list message stays visible unless at least one entry was collected.
        if (purchaseHistory.size() > 0) {
            noPurchasesText.setVisibility(View.GONE);
        }

        purchaseHistoryList.setOnTouchListener(new InAppBillingTouchListener(this));

        // The adapter must be set before measuring, because setListViewHeightBasedOnChildren
        // returns early and leaves the height unchanged when the list has no adapter.
        PurchaseHistoryAdapter adapter = new PurchaseHistoryAdapter(getActivity(), purchaseHistory);
        purchaseHistoryList.setAdapter(adapter);
        setListViewHeightBasedOnChildren(purchaseHistoryList);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getView();
    }
}
