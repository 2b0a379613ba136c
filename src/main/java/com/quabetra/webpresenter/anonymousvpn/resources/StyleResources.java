/*
 * Declares no fields or methods, so it supplies no resource ids.
 */
package com.quabetra.webpresenter.anonymousvpn.resources;

public final class StyleResources {
}
