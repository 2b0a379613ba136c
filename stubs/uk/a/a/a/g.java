/*
 * Stand-in for an obfuscated dialog library's dialog, which no registry serves: a title, a text and
 * accept and decline buttons, which both close it.
 */
package uk.a.a.a;

import android.app.Dialog;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks the builder's title, content and two buttons vertically on white; sizes apply only when
 * above zero, in pixels, and content and decline text are always black.
 */
public class g extends Dialog {

    public k a;
    public final TextView title;
    public final TextView content;
    public final Button accept;
    public final Button decline;

    public g(j builder, byte unused) {
        super(builder.context);
        setCancelable(builder.o);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        title = text(builder, builder.b, builder.k, builder.g, builder.r);
        content = text(builder, builder.f, builder.l, 0xFF000000, builder.t);
        accept = button(builder, builder.c, builder.m, builder.h);
        decline = button(builder, builder.e, builder.n, 0xFF000000);
        layout.addView(title);
        layout.addView(content);
        layout.addView(accept);
        layout.addView(decline);
        setContentView(layout);
    }

    private static TextView text(j builder, String text, int size, int color, c_2 alignment) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(alignment.gravity);
        if (builder.d != null) {
            view.setTypeface(builder.d);
        }
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        return view;
    }

    private Button button(j builder, String text, int size, int color) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        if (size > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        button.setOnClickListener(v -> dismiss());
        return button;
    }
}
