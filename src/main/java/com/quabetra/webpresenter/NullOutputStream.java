/*
 * OutputStream whose write drops every byte; WebPresenterApplication wraps it in the PrintStream
 * that replaces System.out.
 */
package com.quabetra.webpresenter;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    final WebPresenterApplication application;

    NullOutputStream(WebPresenterApplication webPresenterApplication) {
        this.application = webPresenterApplication;
    }

    @Override
    public final void write(int i) {
    }
}
