package com.duowan.mobile;

import android.content.Context;

/**
 * Stand-in for the YY media SDK's application holder (no served version): init keeps the app's
 * context where the SDK's classes read it (appContext).
 */
public class YYApp {
    public static Context appContext;

    private final Context context;

    public YYApp(Context context, String logDir, boolean debug) {
        this.context = context;
    }

    public void init() {
        appContext = context.getApplicationContext();
    }
}
