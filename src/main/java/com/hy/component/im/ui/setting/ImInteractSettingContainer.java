package com.hy.component.im.ui.setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comment and like notification switches as this component's layouts name them; the switches,
 * their loading and saving are those of com.duowan.live.im.setting.ImInteractSettingContainer.
 */
public class ImInteractSettingContainer extends com.duowan.live.im.setting.ImInteractSettingContainer {

    public ImInteractSettingContainer(Context context) {
        super(context);
    }

    public ImInteractSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImInteractSettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
