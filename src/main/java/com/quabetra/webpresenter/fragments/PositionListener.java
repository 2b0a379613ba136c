/*
 * Callback for code that reports a chosen position as an int.
 */
package com.quabetra.webpresenter.fragments;

public interface PositionListener
{
    public abstract void onPositionSelected(int position);
}
