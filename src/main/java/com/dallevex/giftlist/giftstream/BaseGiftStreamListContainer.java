/*
 * Base for gift-stream list screens. init inflates the layout and binds the views. It wires the
 * new-gift tip and retry clicks, sets up a load-more list with footer and adapter, applies the tip
 * style, shows the spinner and calls requestData. Subclasses supply the data request, the
 * empty-text resource, what a tap on the new-gift tip does, and the end-of-data step. The
 * progress, content, tips and no-network views are switched on and off by these methods and by
 * subclass result callbacks. The isTool flag picks one of two styles for the empty icon, the tip
 * and the adapter.
 */
package com.dallevex.giftlist.giftstream;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LoadMoreListView;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;

abstract public class BaseGiftStreamListContainer extends BaseViewContainer<GiftStreamPresenter> {

    /**
     * Starts false; init applies this value, and setIsTool stores and reapplies a new one later.
     */
    public boolean isTool = false;

    public View progressView;
    public View contentLayout;
    public LinearLayout tipsLayout;
    public ImageView tipsImage;
    public TextView tipsText;
    public TextView newGiftTipsText;
    public LoadMoreListView listView;
    public View noNetworkView;
    public TextView retryConnectText;
    public GiftStreamAdapter adapter;
    public CommonListFooterView footerView;

    public BaseGiftStreamListContainer(Context context) {
        super(context);
    }

    public BaseGiftStreamListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGiftStreamListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GiftStreamPresenter createPresenter() {
        // Returns no presenter here; a subclass that uses mBasePresenter must override this.
        return null;
    }

    /**
     * Needs listView already bound, as in init. footerView is created before setFooterTips, which
     * writes into it.
     */
    public final void setupListView() {
        footerView = new CommonListFooterView(getContext());
        setFooterTips();
        adapter = new GiftStreamAdapter(getContext());
        listView.setFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isLoadAll) {
                // When isLoadAll is true, another request is made; when false, the subclass's
                // onNoMoreData runs.
                if (isLoadAll) {
                    requestData();
                } else {
                    onNoMoreData();
                }
            }
        });
    }

    public void finishLoadMore() {
        // Posting to the main handler runs the scroll later on the UI thread, after work already
        // queued there.
        ArkValue.gMainHandler.post(new Runnable() {

            @Override
            public void run() {
                listView.scrollToTop();
            }
        });
    }

    public abstract void onNoMoreData();

    @Override
    public void init() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_stream_list, this, true);
        progressView = findViewById(R.id.progress_img);
        contentLayout = findViewById(R.id.ll_list_content);
        newGiftTipsText = (TextView) findViewById(R.id.tv_new_gift_tips);
        listView = (LoadMoreListView) findViewById(R.id.lv_gift_rank);
        noNetworkView = findViewById(R.id.ll_no_network);
        retryConnectText = (TextView) findViewById(R.id.tv_retry_connect);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_ll);
        tipsImage = (ImageView) findViewById(R.id.tips_iv);
        tipsText = (TextView) findViewById(R.id.tips_tv);
        // The empty-state text comes from the subclass when init runs.
        tipsText.setText(getEmptyStrResId());
        newGiftTipsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetworkConnected = NetworkUtil2.isNetworkAvailable(getContext());
                // With no network, a toast is shown and the tip stays visible, so the user can tap
                // again.
                if (!isNetworkConnected) {
                    ToastHelper.showResToastShort(R.string.hyzs_network_error);
                    return;
                }
                newGiftTipsText.setVisibility(GONE);
                onNewGiftTipsClick();
            }
        });
        retryConnectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry returns to the loading state. All three result views stay hidden until a
                // subclass callback picks one.
                showLoading();
                contentLayout.setVisibility(GONE);
                tipsLayout.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                requestData();
            }
        });
        // setupListView must come before updateTipsStyle, because that method calls
        // adapter.setDarkTheme on the adapter created here.
        setupListView();
        updateTipsStyle(isTool);
        showLoading();
        requestData();
    }

    public void setFooterTips() {
        footerView.setLoadTips(ArkValue.gContext.getString(R.string.hyzs_gift_stream_tip));
    }

    public abstract void onNewGiftTipsClick();

    /**
     * Each call builds a fresh animation, which replaces any earlier one on progressView. The null
     * check covers a view that was never bound.
     */
    public void showLoading() {
        Animation animation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(RotateAnimation.RESTART);
        if(progressView != null){
            progressView.setAnimation(animation);
            progressView.setVisibility(VISIBLE);
        }

        animation.start();
    }

    public void showContent() {
        contentLayout.setVisibility(VISIBLE);
        newGiftTipsText.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
            progressView.setAnimation(null);
        }
    }

    public abstract int getEmptyStrResId();

    public void updateTipsStyle(boolean isTool) {
        // The adapter always gets the theme; the colours, tip text and loading drawable change
        // only for the non-tool style.
        adapter.setDarkTheme(isTool);
        if (!isTool) {
            // 有新消息台头,做颜色替换
            newGiftTipsText.setBackgroundColor(0xFF6CA9F8);
            newGiftTipsText.setTextColor(0xFF666666);
            // 设置文本，
            SpannableString spannableString = new SpannableString("你有新的流水信息，请点击查看");
            String s = spannableString.toString();
            // The span covers the clickable phrase. It starts where indexOf finds the phrase, and
            // its length of 5 matches the phrase's character count.
            int startClick = s.indexOf("请点击查看");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28A9FF")), startClick, startClick + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            newGiftTipsText.setText(spannableString);
            // loading view
            progressView.setBackgroundResource(R.drawable.hyzs_ic_black_loading);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setIsTool(boolean isTool) {
        // Until init has bound tipsImage, the call does nothing and isTool is not stored.
        if (tipsImage == null) return;
        this.isTool = isTool;
        if (isTool) {
            //设置尺寸
            ViewGroup.LayoutParams layoutParams = tipsImage.getLayoutParams();
            // The tool style fixes the empty icon at 70dp square; the other style lets the image
            // size itself.
            layoutParams.width = DisplayUtil.dpToPx(70f);
            layoutParams.height = DisplayUtil.dpToPx(70f);
            tipsImage.setImageResource(R.drawable.hyzs_icon_game_gift_empty);
        }else {
            ViewGroup.LayoutParams layoutParams = tipsImage.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            tipsImage.setImageResource(R.drawable.hyzs_common_icon_empty_data);
        }
        updateTipsStyle(this.isTool);
    }
}
