/*
 * Declares one entry point that takes an activity and a Uri.
 */
package com.duowan.hybrid.react.api;

import android.app.Activity;
import android.net.Uri;

public interface IReactModule {

    void startReactActivity(Activity activity, Uri uri);
}
