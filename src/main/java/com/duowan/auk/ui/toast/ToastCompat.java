package com.duowan.auk.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
