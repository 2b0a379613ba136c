package com.quabetra.webpresenter.core;

/**
 * Upload and download rates in bytes per second.
 */
public final class TrafficStats {
    public final long upload;
    public final long download;

    public TrafficStats(long upload, long download) {
        this.upload = upload;
        this.download = download;
    }
}
