package com.quabetra.webpresenter.browser;

/**
 * One entry of a tab set: an address with its name and the port it is opened on.
 */
public final class Bookmark {

	public String url;
	public String title;
	public int port;

	public Bookmark(String url, String title, int port) {
		this.url = url;
		this.title = title;
		this.port = port;
	}
}
