/*
 * Footer for the conversation list: it inflates a layout holding one progress image and shows that
 * image, animated, only in the loading state that BaseFooterView reports; the other two states
 * hide it.
 */
package com.hy.component.im.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.widget.BaseFooterView;

/**
 * Footer of the conversation list: the animated progress image shows only while a page loads.
 */
public class ConversationListFooterView extends BaseFooterView {
    private ImageView mIvProgress;

    public ConversationListFooterView(Context context) {
        super(context);
        initView();
    }

    public ConversationListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConversationListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so mIvProgress is set before any state callback.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_view_conversation_list_footer_view, this);
        mIvProgress = contentView.findViewById(R.id.iv_progress);
    }

    @Override
    public void onLoadAll() {
        mIvProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        mIvProgress.setVisibility(View.VISIBLE);
        // The drawable is set again on each load and cast to AnimationDrawable, so the resource
        // must be an animation list. It is started here and later only hidden.
        mIvProgress.setImageResource(R.drawable.animation_huya_loading1);
        ((AnimationDrawable) mIvProgress.getDrawable()).start();
    }

    @Override
    public void onClickToLoad() {
        mIvProgress.setVisibility(View.GONE);
    }
}
