/*
 * Settings panel for filtering gift banners in the stream, with three rows: none (mode 0), custom
 * (mode 2) with an amount, and block all (mode 3). Tapping a row writes the mode to GiftConfig,
 * updates the highlight, reports the option and returns to the public screen panel. The amount
 * link opens the base class money dialog, and a confirmed amount also selects mode 2. Mode and
 * amount are snapshotted in initViews, and dismiss records a config time only if either one has
 * changed since then.
 */
package com.duowan.live.settingboard.starshow.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.settingboard.SettingBoardListener;

import app.gift.GiftConfig;

/**
 * <p> 礼物大banner显示详情 </p>
 */

public class GiftBannerSettingFragment extends BaseGiftSettingFragment implements View.OnClickListener {

    private static final String TAG = "GiftBannerSettingFragment";

    private ImageView mIvFilterNoneCheck;
    private ImageView mIvFilterCustomCheck;
    private ImageView mIvBlockAllCheck;

    private LinearLayout mLlGiftFilterNone;
    private LinearLayout mLlGiftFilterCustom;
    private LinearLayout mLlGiftBlockAll;

    private TextView mTvGiftFilterNone;
    private TextView mTvGiftFilterCustom;
    private TextView mTvGiftFilterCustomPostfix;
    private TextView mTvGiftBlockAll;
    private TextView mTvCustomFilter;

    /**
     * Snapshot of the stored mode and amount; initViews re-reads them, because getInstance can
     * return a reused fragment whose snapshot would otherwise date from its construction.
     */
    private int mCurrentConfigMode = GiftConfig.getGiftMessageStreamMode();//从缓存中读取礼物显示数据
    private int mCurrentConfigMoney = GiftConfig.getGiftMessageStreamMoney();

    public static GiftBannerSettingFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        // Reuses the fragment registered under TAG, or creates one, and binds listener either way.
        GiftBannerSettingFragment fragment = (GiftBannerSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new GiftBannerSettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Compares the stored values with the snapshot from initViews; e.g. an amount changed from
        // 100 to 500 stores the current time in milliseconds, while an unchanged mode and amount
        // leave the config time untouched.
        if (GiftConfig.getGiftMessageStreamMode() != mCurrentConfigMode || GiftConfig.getGiftMessageStreamMoney() != mCurrentConfigMoney) {//与原来数据不符合，记录配置时间
            GiftConfig.setGiftConfigTime(System.currentTimeMillis());
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mCurrentConfigMode = GiftConfig.getGiftMessageStreamMode();
        mCurrentConfigMoney = GiftConfig.getGiftMessageStreamMoney();

        mLlGiftFilterNone = rootView.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = rootView.findViewById(R.id.iv_filter_none_check);
        mTvGiftFilterNone = rootView.findViewById(R.id.tv_gift_filter_none);

        mLlGiftFilterCustom = rootView.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = rootView.findViewById(R.id.iv_filter_custom_check);
        mTvGiftFilterCustom = rootView.findViewById(R.id.tv_gift_filter_custom);
        mTvGiftFilterCustomPostfix = rootView.findViewById(R.id.tv_gift_filter_custom_postfix);

        mLlGiftBlockAll = rootView.findViewById(R.id.ll_gift_block_all);
        mIvBlockAllCheck = rootView.findViewById(R.id.iv_block_all_check);
        mTvGiftBlockAll = rootView.findViewById(R.id.tv_gift_block_all);

        mTvCustomFilter = rootView.findViewById(R.id.tv_custom_filter);
        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);
        mLlGiftBlockAll.setOnClickListener(this);
        // Shows all three rows, then highlights the stored mode and puts the stored amount on the
        // custom filter link.
        setItemView();
        setGiftFilterConfig(GiftConfig.getGiftMessageStreamMode());
        mTvCustomFilter.setText(String.valueOf(GiftConfig.getGiftMessageStreamMoney()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Report option codes are 1, 3 and 4 for modes 0, 2 and 3; each row tap saves the mode
        // before updating the view and leaving.
        if (id == R.id.ll_gift_filter_none) {
            GiftConfig.setGiftMessageStreamMode(0);
            setGiftFilterConfig(0);
            reportClickLivePublicOption(REPORT_GIFT_BANNER, 1);
            onBack();

        } else if (id == R.id.ll_gift_filter_custom) {
            GiftConfig.setGiftMessageStreamMode(2);
            setGiftFilterConfig(2);
            reportClickLivePublicOption(REPORT_GIFT_BANNER, 3);
            onBack();

        } else if (id == R.id.ll_gift_block_all) {
            GiftConfig.setGiftMessageStreamMode(3);
            setGiftFilterConfig(3);
            reportClickLivePublicOption(REPORT_GIFT_BANNER, 4);
            onBack();
        } else if (id == R.id.tv_custom_filter) {
            // The amount link only opens the dialog; the mode changes once a positive amount is
            // confirmed.
            showMoneyInput();
        } else if (id == R.id.tv_back) {
            onBack();
        }
    }

    @Override
    public String getMoneyInput() {
        return String.valueOf(GiftConfig.getGiftMessageStreamMoney());
    }

    @Override
    public void onInputPositive(int money) {
        // A confirmed amount is saved before the mode, then handled like a tap on the custom row,
        // and the link text is updated too.
        GiftConfig.setGiftMessageStreamMoney(money);
        GiftConfig.setGiftMessageStreamMode(2);
        setGiftFilterConfig(2);
        reportClickLivePublicOption(REPORT_GIFT_BANNER, 3);
        mTvCustomFilter.setText(String.valueOf(money));
        onBack();
    }

    @Override
    public void setGiftFilterConfig(int mode) {
        // The selected row's text gets 0xFFFFB600 and its check mark, and the others get black
        // text and no check mark; any other mode value leaves the views unchanged.
        if (mode == 0) {
            mTvGiftFilterNone.setTextColor(0xFFFFB600);
            mTvGiftFilterCustom.setTextColor(0xFF000000);
            mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            mTvGiftBlockAll.setTextColor(0xFF000000);
            mIvFilterNoneCheck.setVisibility(View.VISIBLE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
            mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 2) {
            mTvGiftFilterNone.setTextColor(0xFF000000);
            mTvGiftFilterCustom.setTextColor(0xFFFFB600);
            mTvGiftFilterCustomPostfix.setTextColor(0xFFFFB600);
            mTvGiftBlockAll.setTextColor(0xFF000000);
            mIvFilterCustomCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 3) {
            mTvGiftFilterNone.setTextColor(0xFF000000);
            mTvGiftFilterCustom.setTextColor(0xFF000000);
            mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            mTvGiftBlockAll.setTextColor(0xFFFFB600);
            mIvBlockAllCheck.setVisibility(View.VISIBLE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItemView() {
        // Makes all three rows visible, since setItemView is abstract in the base class.
        mLlGiftFilterNone.setVisibility(View.VISIBLE);
        mLlGiftFilterCustom.setVisibility(View.VISIBLE);
        mLlGiftBlockAll.setVisibility(View.VISIBLE);
    }
}
