/*
 * Subclasses the pickerview WheelView with no added behaviour, offering only the code and
 * XML-inflation constructors.
 */
package com.duowan.live.live.channelsetting;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.lib.WheelView;

public class ChannelWheelView extends WheelView {

    public ChannelWheelView(Context context) {
        super(context);
    }

    public ChannelWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
