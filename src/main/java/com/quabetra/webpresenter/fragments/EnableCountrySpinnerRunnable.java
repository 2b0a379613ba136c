/*
 * Runs after the delay that CountrySpinnerListener posts. It re-enables the country spinner and
 * refreshes the network settings fragment.
 */
package com.quabetra.webpresenter.fragments;

final class EnableCountrySpinnerRunnable
    implements Runnable
{
    final CountrySpinnerListener listener;

    EnableCountrySpinnerRunnable(CountrySpinnerListener countryspinnerlistener)
    {
        listener = countryspinnerlistener;
    }

    public final void run()
    {
        listener.fragment.countrySpinner.setEnabled(true);
        listener.fragment.refresh();
    }
}
