/*
 * GeneralClickEvent whose onDefaultClick is empty, so DEFAULT-type clicks do nothing.
 */
package com.duowan.live.common.generallistcenter;

import android.view.View;

public class DefaultGeneralClickEvent extends GeneralClickEvent {

    @Override
    public void onDefaultClick(View v, GeneralData data) {

    }
}
