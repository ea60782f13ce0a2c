/*
 * Shows a right-side dialog listing the ads the presenter can push, one row per PresenterAd with
 * title, time range, remaining push count, image and a show button. Rows appear at once from the
 * list cached in AdPluginHelper, then a GetPresenterAd request goes out through ArkUtils, and
 * onPresenterAdResponse swaps in a new adapter when the reply is not empty. Tapping a row's button
 * asks for confirmation in ShowAdDialog and then sends PushPresenterAd. onPushPresenterAdResponse
 * either shows an error toast or starts the CountdownHelper timer and redraws the list, so the
 * chosen row shows its running countdown. Reuse through the fragment tag and the mShown show/hide
 * guard work as in the other setting panels.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.PresenterAd;
import com.duowan.HUYA.VerifyAdRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.ad.AdPluginHelper;
import com.duowan.live.live.living.ad.CountdownHelper;
import com.duowan.live.live.living.ad.view.ShowAdDialog;
import com.duowan.live.live.living.ad.view.TimeTickerView;
import com.duowan.live.live.living.component.ComponentDialogFragment;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告插件
 */
public class LandAdPluginSettingFragment extends BaseDialogFragment {
    /**
     * Used both as the fragment-manager tag in getInstance and show, and as the log tag.
     */
    private static final String TAG = LandAdPluginSettingFragment.class.getSimpleName();
    protected TextView mTvBack;
    protected ImageView mIvRefresh;
    protected ListView mCommonListBlock;
    protected LinearLayout mLlEmptyView;
    protected TextView mTvLearnMore;
    protected boolean mShown = false;
    protected WeakReference<ILivingPresenter> mLivingPresenter;
    /**
     * Replaced, not refilled, on every refresh or non-empty reply. It stays null until the cached
     * list is non-empty or a refresh runs.
     */
    protected AdAdapter mAdapter;

    public static LandAdPluginSettingFragment getInstance(FragmentManager fm) {
        LandAdPluginSettingFragment fragment = (LandAdPluginSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandAdPluginSettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses can supply another layout through getLayoutResourceId, but it must hold every
        // id looked up in onViewCreated, since listeners are set without null checks.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mCommonListBlock = (ListView) view.findViewById(R.id.common_list_block);
        mIvRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(true);
            }
        });
        mLlEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        mTvLearnMore = (TextView) view.findViewById(R.id.tv_learn_more);
        mTvLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed help page inside ComponentDialogFragment, on top of this panel.
                String url = "https://docs.example/product/319";
                ComponentDialogFragment fragment = ComponentDialogFragment.getInstance(getFragmentManager());
                L.info(TAG, "showH5Fun,url:" + url);
                fragment.setUrl(url);
                fragment.show(getFragmentManager());
            }
        });
        // The cached list fills the panel straight away while the refresh request is in flight;
        // with a null or empty cache no adapter is set here.
        List<PresenterAd> presenterAdList = AdPluginHelper.getInstance().getPresenterAds();
        if (null != presenterAdList && !presenterAdList.isEmpty()) {
            mAdapter = new AdAdapter(getActivity(), presenterAdList);
            mCommonListBlock.setAdapter(mAdapter);
        }
        // The empty view follows the same cached list until a reply from the refresh arrives.
        if (FP.empty(presenterAdList)) {
            mLlEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyView.setVisibility(View.GONE);
        }
        // Passing false keeps the cached rows on screen while the request is sent, unlike the
        // refresh icon, which clears them first.
        onRefresh(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set before onStart shows the dialog, so the panel slides in from the right.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full-height panel on the right with a transparent window background, so only the
            // layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Does nothing, and leaves this panel open, when no presenter was set or it has been
     * collected; otherwise it hides this panel and reopens the main setting board with the same
     * presenter.
     */
    protected void onBackClick() {
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            hide();
            SettingBoardDialogFragment fragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
            fragment.setLivingPresenter(mLivingPresenter.get());
            fragment.show(getFragmentManager());
        }
    }

    /**
     * Sets mShown before asking for the dialog, so a second call made before the fragment counts
     * as added does not show it twice.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Closes the panel whenever the host pauses, unless the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Runs from the dialog's dismiss callback, so this broadcast also goes out after a close
        // by back key or outside touch.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    protected int getLayoutResourceId() {
        return R.layout.fragment_land_ad_plugin_setting;
    }


    /**
     * A null reply, or a code other than 200, shows a toast: the server message when there is one,
     * otherwise the generic ad error. A 200 reply starts the countdown for the returned ad, and
     * notifyDataSetChanged makes getView redraw so the matching row picks up the running timer.
     */
    @IASlot(executorID = 1)
    public void onPushPresenterAdResponse(LiveCallback.PushPresenterAdResponse response) {
        VerifyAdRsp verifyAdRsp = response.verifyAdRsp;
        if (null == verifyAdRsp) {
            ArkToast.show(R.string.tips_for_ad_error);
        } else if (verifyAdRsp.code != 200) {
            ArkToast.show(TextUtils.isEmpty(verifyAdRsp.message) ? getString(R.string.tips_for_ad_error) : verifyAdRsp.message);
        } else {
            // 1.启动计时器
            CountdownHelper.getInstance().start(verifyAdRsp.ad);
            // 2.刷新UI
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With isClean true, an empty adapter replaces the current rows so stale entries vanish until
     * the reply arrives; the empty view is not changed here. The request is sent in both cases.
     */
    private void onRefresh(boolean isClean) {
        if (isClean) {
            mAdapter = new AdAdapter(getActivity(), new ArrayList<PresenterAd>());
            mCommonListBlock.setAdapter(mAdapter);
        }
        ArkUtils.send(new LiveInterface.GetPresenterAd(true));
    }


    @IASlot(executorID = 1)
    public void onPresenterAdResponse(LiveCallback.PresenterAdResponse response) {
        // A null or empty reply only shows the empty view and keeps whatever adapter is already
        // set.
        if (response == null || response.list == null || response.list.isEmpty()) {
            mLlEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyView.setVisibility(View.GONE);
            mAdapter = new AdAdapter(getActivity(), response.list);
            mCommonListBlock.setAdapter(mAdapter);
        }

    }

    /**
     * Static, so it holds no reference to the fragment; the context passed in is used for
     * inflating rows, reading strings and the confirm dialog.
     */
    private static class AdAdapter extends BaseAdapter {
        private Context mContext;
        private List<PresenterAd> mItems;

        /**
         * Holder of the row bound most recently; it is reassigned on every getView call.
         */
        private ViewHolder mHolder;

        public AdAdapter(Context context, List<PresenterAd> items) {
            this.mContext = context;
            this.mItems = items;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (mItems != null && !mItems.isEmpty()) {
                return mItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row gets its holder from the ViewHolder constructor, which also stores it as
            // the view's tag; a recycled row reads that tag back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_live_room_ad, parent, false);
                mHolder = new ViewHolder(convertView);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            final PresenterAd presenterAd = mItems.get(position);
            mHolder.mTitleText.setText(presenterAd.title);
            mHolder.mTimeText.setText(String.format(mContext.getString(R.string.text_ad_time), presenterAd.timeRange));   //投放时间
            // Remaining pushes are frequency minus pushes used, never below zero. For example,
            // frequency 5 with 2 used gives 3, and frequency 5 with 7 used gives 0.
            int iLeftPushTime = presenterAd.frequency - presenterAd.iPushTime;
            if (iLeftPushTime < 0) {
                iLeftPushTime = 0;
            }
            final String pushTimeTemplate = mContext.getString(R.string.text_count_down);
            mHolder.mCounterText.setText(String.format(pushTimeTemplate, iLeftPushTime, presenterAd.frequency));


            ImageLoader.getInstance().displayImage(presenterAd.material.imageUrl, mHolder.mAdImage);

            // Recycled rows keep the previous ad's button state, so enabled and default text are
            // reset before this ad's case is applied.
            mHolder.mTimerText.setEnabled(true);
            final String showAdText = mContext.getString(R.string.text_show_ad);
            mHolder.mTimerText.setDefaultText(showAdText);

            // An ad with no pushes left gets a disabled button.
            if (iLeftPushTime <= 0) {
                mHolder.mTimerText.setEnabled(false);
            } else {
                // When this ad is the one CountdownHelper is timing, its push count is copied from
                // the selected ad into this row's object, the remaining count and counter text are
                // recomputed from it, and the ticker runs for the countdown's remaining time with
                // the button disabled. For example, frequency 3 with 1 push used shows 2 of 3
                // while the timer runs.
                PresenterAd selectedPresenterAd = CountdownHelper.getInstance().getSelectedPresenterAd();
                if (selectedPresenterAd != null && selectedPresenterAd.id.equalsIgnoreCase(presenterAd.id)) {
                    presenterAd.iPushTime = selectedPresenterAd.iPushTime;
                    iLeftPushTime = selectedPresenterAd.frequency - selectedPresenterAd.iPushTime;
                    if (iLeftPushTime < 0) {
                        iLeftPushTime = 0;
                    }
                    mHolder.mTimerText.setTimes(iLeftPushTime);
                    mHolder.mCounterText.setText(String.format(pushTimeTemplate, iLeftPushTime, selectedPresenterAd.frequency));
                    mHolder.mTimerText.start(CountdownHelper.getInstance().getLeftTime());

                    mHolder.mTimerText.setEnabled(false);
                } else {
                    // Any other ad with pushes left shows the plain show label and can be tapped.
                    mHolder.mTimerText.setText(showAdText);
                    mHolder.mTimerText.setEnabled(true);
                }
            }
            // The remaining count is captured as it stands after binding; a tap with zero left
            // shows the error toast instead of the confirmation.
            final int leftTimes = iLeftPushTime;
            mHolder.mTimerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftTimes <= 0) {
                        ArkToast.show(R.string.tips_for_ad_error);
                    } else {
                        onAdClick(presenterAd);
                    }
                }
            });
            return convertView;
        }

        //点击展示
        private void onAdClick(final PresenterAd presenterAd) {
            ShowAdDialog.getInstance(mContext).confirmListener(new ShowAdDialog.ConfirmClickListener() {
                @Override
                public void onClick(View v) {
                    ArkUtils.send(new LiveInterface.PushPresenterAd(presenterAd, 0L));
                    Report.event("Click/live2/AdPlugin/Adshow", "点击/直播画面/广告插件/展示广告确认");
                }
            }).show();
        }

        /**
         * Holds the row's child views; the constructor tags the row view with this holder, and
         * getView's recycled branch depends on that tag.
         */
        private static class ViewHolder {
            private ImageView mAdImage;
            private TextView mTitleText;
            private TextView mTimeText;
            private TextView mCounterText;
            private TimeTickerView mTimerText;

            public ViewHolder(View view) {
                mAdImage = (ImageView) view.findViewById(R.id.iv_ad);
                mTitleText = (TextView) view.findViewById(R.id.tv_title);
                mTimeText = (TextView) view.findViewById(R.id.tv_time);
                mCounterText = (TextView) view.findViewById(R.id.tv_counter);
                mTimerText = (TimeTickerView) view.findViewById(R.id.tv_timer);

                view.setTag(this);
            }
        }
    }
}
