/*
 * Footer for the contact list that changes between three looks when BaseFooterView's callbacks
 * run: an all-loaded tip, a progress image that animates, or neither. Each constructor inflates
 * the same layout into the view itself, so both child views exist before any callback.
 */
package com.duowan.live.im;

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

    private TextView mTvLoadAllTips;
    private ImageView mIvProgress;

    public ContactListFooterView(Context context) {
        super(context);
        initView();
    }

    public ContactListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContactListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // With this as root the layout is attached to the footer and the root is returned, so the
        // lookups search the footer.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_contact_list_footer_view,this);
        mIvProgress = (ImageView)header.findViewById(R.id.iv_progress);
        mTvLoadAllTips = (TextView)header.findViewById(R.id.tv_load_all_tips);
    }

    @Override
    public void onLoadAll() {
        mTvLoadAllTips.setVisibility(VISIBLE);
        mIvProgress.setVisibility(GONE);
    }

    @Override
    public void onLoading() {
        mTvLoadAllTips.setVisibility(GONE);
        // The image's drawable must be an AnimationDrawable for the cast below; its animation
        // starts again each time loading begins.
        mIvProgress.setVisibility(VISIBLE);
        ((AnimationDrawable)mIvProgress.getDrawable()).start();
    }

    @Override
    public void onClickToLoad() {
        mTvLoadAllTips.setVisibility(GONE);
        mIvProgress.setVisibility(GONE);
    }
}
