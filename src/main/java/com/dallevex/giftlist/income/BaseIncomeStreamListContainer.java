/*
 * Shared base for stream panels. It inflates a layout holding a loading spinner, a list with a
 * footer, a new-gift tip, an empty-data tip and a no-network view with a retry button, and wires
 * them to abstract hooks. init binds the views, sets up the list, applies the tip style, starts
 * the spinner and calls requestData. Subclasses supply the presenter, the empty text, the
 * tip-click and load-more actions, and choose which panel is visible once data arrives. It
 * registers with ArkUtils in onCreate and unregisters in onDestroy to receive broadcast events in
 * between.
 */
package com.dallevex.giftlist.income;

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
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.giftlist.giftstream.CommonListFooterView;

public abstract class BaseIncomeStreamListContainer extends BaseViewContainer<IncomeStreamPresenter> {

    public LoadMoreListView listView;
    public GiftIncomeAdapter adapter;
    public CommonListFooterView footerView;
    public TextView newGiftTips;
    public View progressView;
    public View contentView;
    public TextView tipsText;
    public TextView incomeTipsText;
    public View noNetworkView;
    public TextView retryButton;
    public LinearLayout tipsLayout;
    public ImageView tipsIcon;
    /**
     * Set through setIsTool; when false, updateTipsStyle applies the highlighted tip text and the
     * black spinner background.
     */
    public boolean isTool;

    public BaseIncomeStreamListContainer(Context context) {
        super(context);
    }

    public BaseIncomeStreamListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIncomeStreamListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onNewGiftTipsClick();

    public abstract int getEmptyStrResId();

    /**
     * Returns no presenter; subclasses such as IncomeStreamContainer override this to supply one.
     */
    @Override
    public IncomeStreamPresenter createPresenter() {
        return null;
    }

    public abstract void onLoadMore();

    /**
     * Scrolls the list back to the top, posted to ArkValue.gMainHandler so it runs after work
     * already queued there.
     */
    public void stopLoadMore() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollToTop();
            }
        });
    }

    @Override
    public void init() {
        // Layout-editor previews stop here, before inflation, listeners and the data request.
        if (isInEditMode()) {
            return;
        }
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_income_stream_list,
            this, true);

        progressView = this.findViewById(R.id.progress_img);
        contentView = this.findViewById(R.id.ll_list_content);
        newGiftTips = (TextView) findViewById(R.id.tv_new_gift_tips);
        listView = (LoadMoreListView) findViewById(R.id.lv_gift_rank);

        noNetworkView = findViewById(R.id.ll_no_network);
        retryButton = (TextView) findViewById(R.id.tv_retry_connect);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_ll);
        tipsIcon = (ImageView) findViewById(R.id.tips_iv);
        tipsText = (TextView) findViewById(R.id.tips_tv);
        // Runs during init, so a subclass must already return a valid string resource id at this
        // point.
        tipsText.setText(getEmptyStrResId());
        incomeTipsText = (TextView) findViewById(R.id.tv_icome_tips);

        newGiftTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network, the tip stays visible, a toast is shown and nothing is
                // requested.
                if (!NetworkUtil2.isNetworkAvailable(getContext())) {
                    ToastHelper.showResToastShort(R.string.hyzs_network_error);
                    return;
                }

                newGiftTips.setVisibility(View.GONE);
                onNewGiftTipsClick();
            }
        });

        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all three panels and shows only the spinner until a reply makes the
                // subclass pick a state.
                startLoadingAnimation();
                contentView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                requestData();
            }
        });

        // initList creates the adapter and footer before requestData, so they exist when a reply
        // is applied.
        initList();
        updateTipsStyle(isTool);
        startLoadingAnimation();

        requestData();
    }

    private void initList() {
        footerView = new CommonListFooterView(getContext());
        setFooterTips();
        adapter = new GiftIncomeAdapter(getContext());
        listView.setFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad(boolean refresh) {
                // A refresh load goes to requestData for the first page; any other load goes to
                // the subclass's onLoadMore.
                if (refresh) {
                    requestData();
                } else {
                    onLoadMore();
                }
            }
        });

    }

    public void setFooterTips(){
        footerView.setLoadTips(ArkValue.gContext.getString(R.string.hyzs_gift_stream_tip));
    }

    public void startLoadingAnimation() {
        // One full turn about the view's own centre (pivot 0.5) per second,
        // repeating without end.
        Animation mAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mAnimation.setDuration(1000L);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);

        // The animation is created and started even when progressView is null, but it only shows
        // when that view exists.
        if (progressView != null) {
            this.progressView.setAnimation(mAnimation);
            this.progressView.setVisibility(View.VISIBLE);
        }

        mAnimation.start();
    }

    /**
     * Shows the list and the new-gift tip together, reapplying the tip style.
     */
    public void showContent() {
        this.contentView.setVisibility(View.VISIBLE);
        updateTipsStyle(isTool);
        newGiftTips.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the animation ends the endless rotation started by startLoadingAnimation.
     */
    public void stopLoadingAnimation() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
            this.progressView.setAnimation(null);
        }
    }

    public void updateTipsStyle(boolean isTool) {
        // In tool mode nothing is changed here, so any styling applied earlier stays.
        if (!isTool) {
            newGiftTips.setTextColor(getContext().getResources().getColor(R.color.hyzs_live_income_tips));
            SpannableString spannableString = new SpannableString("你有新的流水信息，请点击查看");
            // The colour span covers the trailing '请点击查看': in this 14-character text it runs from
            // index 9 to index 14, end exclusive.
            int start = spannableString.toString().indexOf("请点击查看");
            spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#28A9FF"))
                , start, start + "请点击查看".length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            newGiftTips.setText(spannableString);
            newGiftTips.setBackgroundResource(R.drawable.hyzs_shape_bg_new_income);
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
        // Pairs with the register call in onCreate.
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setIsTool(boolean isTool) {
        // Before init has bound the views, this returns without storing isTool.
        if(tipsIcon == null){
            return;
        }

        this.isTool = isTool;
        if (isTool) {
            ViewGroup.LayoutParams layoutParams = tipsIcon.getLayoutParams();
            // Tool mode fixes the empty icon at 70 dp square; otherwise the icon sizes to its
            // image.
            layoutParams.width = DisplayUtil.dpToPx(70.0F);
            layoutParams.height = DisplayUtil.dpToPx(70.0F);
            tipsIcon.setImageResource(R.drawable.hyzs_icon_game_gift_empty);
        } else {
            ViewGroup.LayoutParams layoutParams = tipsIcon.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tipsIcon.setImageResource(R.drawable.hyzs_common_icon_empty_data);
        }
        updateTipsStyle(isTool);
    }
}
