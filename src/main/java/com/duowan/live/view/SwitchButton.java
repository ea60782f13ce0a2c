package com.duowan.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The old app's on/off switch (the floating window's settings): a checkable switch that reports
 * each change to its OnCheckedChangeListener.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
