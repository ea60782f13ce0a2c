/*
 * A base list view for gift-stream style data. It inflates a layout with a loading spinner, a
 * paged list, an error panel with a retry button, an empty-state text and a "new items" tip, and
 * sends user actions to abstract hooks. init shows the spinner and calls requestData once.
 * Pull-to-refresh and the retry button also call requestData, loading more calls requestPagerData,
 * and tapping the tip calls clickRefresh. Subclasses supply the presenter, the empty text and
 * these hooks, and they toggle the panels when results arrive.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.im.LoadMoreListView;
import com.duowan.live.one.util.NetworkUtil;
import com.duowan.live.one.util.ToastUtil;

public abstract class BaseGiftStreamListContainer extends BaseViewContainer<GiftStreamPresenter> {
    protected LoadMoreListView mListView;
    protected GiftStreamListAdapter mAdapter;

    protected View mContentView;
    protected View mErrorView;
    protected TextView mRetryTv;
    protected TextView mRefreshTv;
    private View mProgressView;
    protected CommonListFooterView footerView;
    protected TextView mTvEmptyView;


    public BaseGiftStreamListContainer(Context context) {
        super(context);
    }

    public BaseGiftStreamListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGiftStreamListContainer(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This registration is paired with the unregister in onDestroy, and the subclasses'
        // @IASlot handlers depend on it.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void init() {
        // In the layout editor preview nothing is inflated or requested, so every view field stays
        // null there.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.gift_stream_list, this, true);
            mProgressView = findViewById(R.id.progress_img);
            mContentView = findViewById(R.id.ll_list_content);
            mRefreshTv = (TextView) findViewById(R.id.tv_new_gift_tips);
            mListView = (LoadMoreListView) findViewById(R.id.lv_gift_rank);
            mErrorView = findViewById(R.id.ll_no_network);
            mRetryTv = (TextView) findViewById(R.id.tv_retry_connect);
            mTvEmptyView = (TextView) findViewById(R.id.tips_tv);
            mTvEmptyView.setText(getEmptyStrResId());
            mRefreshTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, only a toast appears and the tip stays visible. Otherwise
                    // the tip is hidden before the subclass refresh runs.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        ToastUtil.showToast(R.string.network_error);
                    } else {
                        mRefreshTv.setVisibility(View.GONE);
                        clickRefresh();
                    }
                }
            });
            mRetryTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every panel except the spinner is hidden, so the reload starts from a plain
                    // loading state until a result handler picks the panel to show.
                    showPrgress();
                    mContentView.setVisibility(View.GONE);
                    mTvEmptyView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.GONE);
                    requestData();
                }
            });
            // The adapter and footer must exist before the first requestData, because results are
            // written into mAdapter.
            initListView();
            showPrgress();
            requestData();
        }

    }

    /**
     * The list's load callback is mapped here: isRefresh true reloads from the start through
     * requestData, and false fetches the next page through requestPagerData.
     */
    private void initListView() {
        footerView = new CommonListFooterView(getContext());
        // This call must follow the footerView assignment, because setLoaderTip writes into the
        // footer.
        setLoaderTip();
        mAdapter = new GiftStreamListAdapter(getContext());
        mListView.setFooterView(footerView);
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadListener(new LoadMoreListView.OnLoadListener() {

            @Override
            public void onLoad(boolean isRefresh) {
                if (isRefresh) {
                    requestData();
                } else {
                    requestPagerData();
                }
            }

        });
    }

    /**
     * Each subclass overrides this to return a real presenter, and code that uses mBasePresenter
     * relies on that.
     */
    @Override
    public GiftStreamPresenter createPresenter() {
        return null;
    }

    protected void showPrgress() {
        // The image spins about its own centre at a constant speed, one full turn per 1000 ms, and
        // keeps repeating until stopProgress detaches the animation.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());// 不停顿
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        if (mProgressView != null) {
            mProgressView.setAnimation(anim);
            mProgressView.setVisibility(View.VISIBLE);
        }
        anim.start();
    }

    protected void stopProgress() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }

    /**
     * Content stays visible while the tip offers a manual refresh, for new data that arrives when
     * the list is not at the top.
     */
    protected void showRefreshTv() {
        mContentView.setVisibility(View.VISIBLE);
        mRefreshTv.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the text the footer shows once everything has loaded.
     */
    protected void setLoaderTip() {
        footerView.setLoadTips(BaseApp.gContext.getString(R.string.gift_stream_tip));
    }

    protected abstract void requestPagerData();

    protected abstract int getEmptyStrResId();

    protected abstract void clickRefresh();

    protected void scrollTop(){
        // The scroll is posted to the main handler rather than run inline, so it happens on a
        // later pass of the main loop.
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListView.scrollTop();
            }
        });
    }
}
