package com.duowan.live.foreshow.api;

import android.content.Context;

/**
 * The live notice (foreshow) service: opens the page where the anchor sets the next live time.
 */
public interface IForeshowService {

    void openForeshowActivity(Context context);
}
