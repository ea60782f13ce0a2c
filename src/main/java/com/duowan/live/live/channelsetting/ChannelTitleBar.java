/*
 * Provides a title bar view that inflates channel_title_bar into itself on a white background. It
 * turns the layout's exit button, when present, into a ChannelSettingEvent.Exit posted through
 * ArkUtils. It exposes the avatar image lazily.
 */
package com.duowan.live.live.channelsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;

public class ChannelTitleBar extends FrameLayout {
    private ImageView avatar;

    public ChannelTitleBar(Context context) {
        super(context);
        initChannelTitleBar(context);
    }


    public ChannelTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChannelTitleBar(context);
    }

    public ChannelTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChannelTitleBar(context);
    }

    /**
     * The first call looks the avatar up, makes it visible and caches it; later calls return the
     * cached view without touching its visibility again.
     */
    public ImageView getAvatar() {
        if (avatar == null) {
            avatar = (ImageView) findViewById(R.id.avatar);
            avatar.setVisibility(View.VISIBLE);
        }
        return avatar;
    }

    private void initChannelTitleBar(Context context) {
        setBackgroundColor(getResources().getColor(R.color.channel_white_base));
        // attachToRoot is true, so the layout's children become children of this FrameLayout; the
        // findViewById calls for exit and avatar depend on that.
        LayoutInflater.from(context).inflate(R.layout.channel_title_bar, this, true);
        View exit = findViewById(R.id.exit);
        // The exit view is optional; without it no click handler is set.
        if (exit != null) {
            exit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArkUtils.send(new ChannelSettingEvent.Exit());
                }
            });
        }
    }
}
