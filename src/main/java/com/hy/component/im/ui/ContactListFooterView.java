/*
 * Footer for LoadMoreListView that switches among three states driven by BaseFooterView callbacks:
 * idle shows nothing, loading shows an animated progress image, and loaded-all shows a tip text.
 * Every constructor inflates the same layout into this view, so both child views exist before any
 * callback runs.
 */
package com.hy.component.im.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.BaseFooterView;

public class ContactListFooterView extends BaseFooterView {

    private ImageView mIvProgress;
    private TextView mTvLoadAllTips;

    public ContactListFooterView(Context context) {
        super(context);

        initView();
    }


    public ContactListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public ContactListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_view_contact_list_footer_view, this);
        mIvProgress = (ImageView) view.findViewById(R.id.iv_progress);
        mTvLoadAllTips = (TextView) view.findViewById(R.id.tv_load_all_tips);
    }


    @Override
    public void onClickToLoad() {
        mTvLoadAllTips.setVisibility(View.GONE);
        mIvProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadAll() {
        mTvLoadAllTips.setVisibility(View.VISIBLE);
        mIvProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        mTvLoadAllTips.setVisibility(View.GONE);
        mIvProgress.setVisibility(View.VISIBLE);
        // The cast requires the progress image in the layout to hold an AnimationDrawable; the
        // animation is started on each loading call.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvProgress.getDrawable();
        animationDrawable.start();
    }
}
