/*
 * Behaves exactly like DalvaNixActivity; its own start method launches this class instead of the
 * parent.
 */
package com.dallevex.live.assist.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class LandDalvaNixActivity extends DalvaNixActivity {

    public static void start(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, LandDalvaNixActivity.class));
    }

}
