package com.quabetra.webpresenter.helpers;

import android.content.Context;

public final class AppRestarter {

    public static void restart(String applicationClassName, Context context) {
    }
}
