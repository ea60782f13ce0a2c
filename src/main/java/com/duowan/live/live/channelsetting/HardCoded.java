/*
 * Custom view holding a switch button whose selected state mirrors a setting stored through
 * ChannelConfig. Each constructor inflates the layout into this view and loads the stored state.
 * Each tap flips the selection, writes the new value back and swaps the explanation text between
 * its two strings. isHardCoded reports the current selection.
 */
package com.duowan.live.live.channelsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;

public class HardCoded extends RelativeLayout{
    private ImageButton mSwitch;
    private TextView mHardCodeExplan;

    public HardCoded(Context context) {
        super(context);
        initHardCoded(context);
    }

    public HardCoded(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHardCoded(context);
    }

    public HardCoded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHardCoded(context);
    }

    public boolean isHardCoded() {
        // Reads the on-screen state, which after each tap equals the value just written to
        // ChannelConfig.
        return mSwitch.isSelected();
    }

    private void initHardCoded(Context context) {
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.channel_hard_coded, this, true);
        mSwitch = (ImageButton) findViewById(R.id.hard_coded_switch);
        mHardCodeExplan = (TextView) findViewById(R.id.hard_coded_explain);
        mSwitch.setSelected(ChannelConfig.getHardCodedStatus());
        mHardCodeExplan.setText(mSwitch.isSelected() ? R.string.channel_setting_hard_coded_explain : R.string.channel_setting_hard_coded_explain_soft);
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old state is captured once, so the button and the stored setting both
                // receive the same flipped value.
                final boolean bool = mSwitch.isSelected();
                mSwitch.setSelected(!bool);
                ChannelConfig.setHardCodedStatus(!bool);
                mHardCodeExplan.setText(mSwitch.isSelected() ? R.string.channel_setting_hard_coded_explain : R.string.channel_setting_hard_coded_explain_soft);
            }
        });
    }
}
