package com.duowan.live.livevirtual.iinterface;

import android.app.Activity;

/**
 * Makes and shows a top snack bar from a layout, with tvTip put into its text view tvId.
 */
public interface IVirtualTopSnackFactory {
    IVirtualTopSnack createTopSnack(Activity activity, int duration, boolean overlap, int layoutId, int tvId, String tvTip);
}
