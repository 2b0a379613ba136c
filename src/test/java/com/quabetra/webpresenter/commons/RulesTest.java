/*
 * Checks three helpers from the commons utilities: month-and-year comparison, reading a tag out of
 * a string, and StringCodec's encode and decode round trip.
 */
package com.quabetra.commons;

import static org.junit.Assert.*;

import com.quabetra.commons.utilities.AppUtils;
import com.quabetra.commons.utilities.StringCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void isPastDateComparesMonthAndYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Months follow Calendar's zero-based numbering, so 11 is December, and the current month
        // of the current year already counts as past.
        assertTrue(AppUtils.isPastDate(11, year - 1));
        assertTrue(AppUtils.isPastDate(month, year));
        assertFalse(AppUtils.isPastDate(0, year + 1));
        // In December month + 1 would be 12, outside the range, so that check runs only for months
        // 0 to 10.
        if (month < 11) {
            assertFalse(AppUtils.isPastDate(month + 1, year));
        }
    }

    @Test
    public void xmlTagHelpersReadTheFirstTag() {
        String url = "webpresenter:<custom><title>BOOKMARKS</title><icon></icon></custom>";
        assertTrue(AppUtils.hasXmlTag(url, "title"));
        assertEquals("BOOKMARKS", AppUtils.extractXmlTag(url, "title"));
        // An empty <icon></icon> counts as absent for hasXmlTag, and a missing tag extracts as an
        // empty string.
        assertFalse(AppUtils.hasXmlTag(url, "icon"));
        assertFalse(AppUtils.hasXmlTag(url, "url"));
        assertEquals("", AppUtils.extractXmlTag(url, "url"));
        // Without a matching closing tag, the text after the opening tag is returned up to the end
        // of the string.
        assertEquals("x</b>", AppUtils.extractXmlTag("<a>x</b>", "a"));
    }

    @Test
    public void stringCodecRoundTripsAndWrapsWithMarkers() {
        String encoded = StringCodec.encodeString("12345");
        assertTrue(encoded.startsWith("134"));
        assertTrue(encoded.endsWith("2"));
        assertEquals("12345", StringCodec.decodeString(encoded));
        assertEquals("1700000000", StringCodec.decodeString(StringCodec.encodeString("1700000000")));
    }
}
