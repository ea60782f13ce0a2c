/*
 * Exposes HYRNVFansLabelView to React Native under the name HYRNVFansLabelView. The "info" prop
 * arrives as Base64 text, is decoded to bytes and is parsed into a BadgeInfo, and the result is
 * passed to the view's setViews.
 */
package com.dallevex.live.noble.rn;

import android.text.TextUtils;
import android.util.Base64;

import com.duowan.HUYA.BadgeInfo;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceParser;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class HYRNVFansLabelViewManager extends SimpleViewManager<HYRNVFansLabelView> {
    private static final String REACT_CLASS = "HYRNVFansLabelView";
    private static final String TAG = "HYRNVFansLabelViewManager";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "info")
    public void setViews(HYRNVFansLabelView view, String infoBase64) {
        if (TextUtils.isEmpty(infoBase64)) {
            L.info(TAG, "info is null !!!");
            return;
        }
        byte[] infoByte = Base64.decode(infoBase64, Base64.DEFAULT);
        BadgeInfo info = JceParser.parseJce(infoByte, new BadgeInfo());
        if (info == null) {
            L.info(TAG, "info parseJce is null !!!");
            return;
        }
        view.setViews(info);
    }

    @Override
    public HYRNVFansLabelView createViewInstance(ThemedReactContext reactContext) {
        return new HYRNVFansLabelView(reactContext);
    }
}
