/*
 * A list footer with three visual states driven by the list through the BaseFooterView callbacks.
 * Loading shows the animated spinner, load-all shows the tip text set by setLoadTips, and
 * click-to-load hides both.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.im.BaseFooterView;

public class CommonListFooterView extends BaseFooterView {

    private ImageView mIvProgress;

    private TextView mTvLoadAllTips;

    public CommonListFooterView(Context context) {
        super(context);
        initView();
    }

    public CommonListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The two-argument inflate attaches the layout to this view, so the returned view is the
        // footer itself.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_common_list_footer_view, this);
        mIvProgress = (ImageView) header.findViewById(R.id.iv_progress);
        mTvLoadAllTips = (TextView) header.findViewById(R.id.tv_load_all_tips);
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
        //开启动画
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvProgress.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onClickToLoad() {
        mTvLoadAllTips.setVisibility(View.GONE);
        mIvProgress.setVisibility(View.GONE);
    }

    /**
     * The text set here is what onLoadAll reveals.
     */
    public void setLoadTips(String tips) {
        mTvLoadAllTips.setText(tips);
    }
}
