/*
 * Footer of a load-more list, with three states set by BaseFooterView callbacks. In the
 * click-to-load state both views are hidden. In the load-all state the tip is shown. In the
 * loading state the progress image is shown and its frame animation starts. Each constructor calls
 * initView, so the views exist before any state call. The default tip depends on
 * WebUrls.enableFollow, and setLoadTips can replace it.
 */
package com.dallevex.giftlist.giftstream;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.BaseFooterView;

import app.presenter2.WebUrls;

/**
 * 上拉加载更多的布型
 */
public class CommonListFooterView extends BaseFooterView {

    public ImageView progressImage;
    public TextView loadTipsText;           //    no more data tips.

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

    public final void initView() {
        // Inflating with this as the root attaches the layout's children to the footer itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_view_common_list_footer_view, this);
        progressImage = (ImageView) root.findViewById(R.id.iv_progress);
        loadTipsText = (TextView) root.findViewById(R.id.tv_load_all_tips);
        // The flag is read once, when the footer is built; later changes to it do not update the
        // text.
        loadTipsText.setText(WebUrls.enableFollow.get() ? R.string.hyzs_live_list_last_tips : R.string.hyzs_live_list_last_tips_new);
    }

    @Override
    public void onClickToLoad() {
        loadTipsText.setVisibility(GONE);
        progressImage.setVisibility(GONE);
    }

    @Override
    public void onLoadAll() {
        loadTipsText.setVisibility(VISIBLE);
        progressImage.setVisibility(GONE);
    }

    @Override
    public void onLoading() {
        loadTipsText.setVisibility(GONE);
        progressImage.setVisibility(VISIBLE);
        // The cast requires the layout to give the image an AnimationDrawable, which is started
        // each time loading is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
        animationDrawable.start();
    }

    public void setLoadTips(String tips) {
        loadTipsText.setText(tips);
    }
}
