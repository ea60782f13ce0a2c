/*
 * Image view whose constructors all call super first and then show the icon at index 0 of
 * netLevelIcons. getNetLevelCount returns the table length, which is four here, so callers can map
 * a level onto an index of this table.
 */
package com.dallevex.live.living.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dallevex.live.main.channelinfo.R;

import util.SafeArrays;

public class NetstatView extends AppCompatImageView  {

    /**
     * Public and mutable, so a caller can swap the table; setDefaultImage and getNetLevelCount
     * read whatever array is there at the time of the call.
     */
    public int[] netLevelIcons = new int[] {
            R.drawable.hyzs_pub_live_net_0,
            R.drawable.hyzs_pub_live_net_1,
            R.drawable.hyzs_pub_live_net_2,
            R.drawable.hyzs_pub_live_net_3,
    };

    public NetstatView(Context context ) {
        super(context);
        setDefaultImage();
    }

    private void setDefaultImage() {
        // Passes index 0 and 0 as the third argument to SafeArrays.getInt and sets the resulting
        // resource as the image.
        setImageResource(SafeArrays.getInt(netLevelIcons, 0, 0));
    }

    public int getNetLevelCount() {
        return netLevelIcons.length;
    }


    public NetstatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultImage();
    }

    public NetstatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultImage();
    }
}
