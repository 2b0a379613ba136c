/*
 * Stand-in for an obfuscated dialog library's builder, which no registry serves: the texts, colours,
 * sizes and flags of a dialog, set as fields.
 */
package uk.a.a.a;

import android.content.Context;
import android.graphics.Typeface;

public class j {
    final Context context;
    /** Title and accept button text. */
    final String b;
    final String c;
    public Typeface d;
    /** Decline button text. */
    public String e;
    /** Content text. */
    public String f;
    /** Title and accept button colours. */
    public int g;
    public int h;
    /** Text sizes in pixels: title, content, accept and decline button. */
    public int k;
    public int l;
    public int m;
    public int n;
    /** Cancelable; the other two flags are held only. */
    public boolean o;
    public boolean p;
    public boolean q;
    /** Title and content alignment. */
    public c_2 r = c_2.a;
    public c_2 t = c_2.a;

    public j(Context context, String title, String accept) {
        this.context = context;
        this.b = title;
        this.c = accept;
    }
}
