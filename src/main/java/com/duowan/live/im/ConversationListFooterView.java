/*
 * Footer for the conversation list that turns the load-state callbacks of BaseFooterView into the
 * visibility of one progress image. Every constructor inflates the layout into this view and
 * caches the image. onLoading then shows the image and starts its frame animation, while onLoadAll
 * and onClickToLoad hide it again.
 */
package com.duowan.live.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.widget.BaseFooterView;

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

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_conversation_list_footer_view, this);
        mIvProgress = (ImageView) contentView.findViewById(R.id.iv_progress);
    }

    @Override
    public void onLoadAll() {
        mIvProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        mIvProgress.setVisibility(View.VISIBLE);
        // A fresh drawable is set on every call and cast below, so the resource must be an
        // AnimationDrawable; a frame animation only plays once start() is called.
        mIvProgress.setImageDrawable(getContext().getResources().getDrawable(R.drawable.animation_huya_loading1));
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvProgress.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onClickToLoad() {
        mIvProgress.setVisibility(View.GONE);
    }
}
