/*
 * Custom FrameLayout title bar that inflates cover_title_bar into itself. It forwards clicks on
 * the back icon and the right-hand text to a single registered ICoverTitleBarClickCallback. Every
 * constructor runs the same initialization, so the child views exist as soon as the bar is built.
 * Clicks that happen before a callback is set are ignored.
 */
package com.duowan.live.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

/**
 * 封面bar
 */
public class CoverTitleBar extends FrameLayout {

    /**
     * Only one callback is held; each call to setICoverTitleBarCallback replaces the previous one.
     */
    private ICoverTitleBarClickCallback mCoverTitleBarClickCallback;

    /**
     * 标题栏点击回调
     */
    public interface ICoverTitleBarClickCallback {
        // 保存
        public void clickSave();
        // 返回
        public void clickBack();
    }

    public void setICoverTitleBarCallback(ICoverTitleBarClickCallback mCoverTitleBarClickCallback) {
        this.mCoverTitleBarClickCallback = mCoverTitleBarClickCallback;
    }

    /**
     * false uses GONE, which removes the right text from the layout instead of just hiding it.
     */
    public void updateRightTextViewStatus(boolean flag) {
        View view = this.findViewById(R.id.tv_right);
        if (flag) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    public CoverTitleBar(Context context) {
        super(context);
        initCoverTitleBar(context);
    }

    public CoverTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCoverTitleBar(context);
    }

    public CoverTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCoverTitleBar(context);
    }

    private void initCoverTitleBar(Context context) {
        setBackgroundColor(getResources().getColor(R.color.channel_white_base));
        // With attachToRoot set to true, the inflated children are added directly under this bar,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.cover_title_bar, this, true);
        View back = this.findViewById(R.id.img_left_back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCoverTitleBarClickCallback != null) {
                    mCoverTitleBarClickCallback.clickBack();
                }
            }
        });
        View save = this.findViewById(R.id.tv_right);
        save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCoverTitleBarClickCallback != null) mCoverTitleBarClickCallback.clickSave();
            }
        });
    }

    /**
     * Returns the same tv_right view that the save listener is attached to; callers can hide it to
     * disable saving from the bar.
     */
    public TextView getTvRight(){
        return (TextView)findViewById(R.id.tv_right);
    }

}
