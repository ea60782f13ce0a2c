package com.duowan.live.live.channelbuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.live.R;

/**
 * The title bar of the channel builder: its back view tells the listener, which closes the screen.
 */
public class TitleBar extends FrameLayout {

    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hyzs_custom_title_bar_layout, this, true);
        View back = findViewById(R.id.tv_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after inflation; clicks before that do nothing.
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public interface OnTitleBarListener {
        void onBack();
    }
}
