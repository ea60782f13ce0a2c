/*
 * Presents four gift-message filter options and persists the choice through
 * LoginSettings.getLoginMode/setLoginMode. The custom amount is kept with
 * getStartupPage/setStartupPage. Row clicks map to modes 0 to 3, repaint the checks, report the
 * option and call onBack. The money label opens showMoneyInput. onInputPositive accepts only a
 * positive amount and switches to mode 2. dismiss writes GiftConfig's config time when the
 * LoginSettings values at close differ from those captured in initViews, so the timestamp here is
 * shared with the other gift screens.
 */
package com.duowan.live.settingboard.starshow.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.gift.GiftConfig;
import app.gift.message.LoginSettings;
import com.duowan.live.R;
import com.duowan.live.settingboard.SettingBoardListener;

public class GiftMessageSettingFragment extends BaseGiftSettingFragment implements View.OnClickListener {

    private static final String TAG = "GiftMessageSettingFragment";

    private TextView mTvCustomFilter;
    private LinearLayout mLlGiftFilterNone;
    private ImageView mIvFilterNoneCheck;
    private TextView mTvGiftFilterNone;
    private LinearLayout mLlGiftFilterFree;
    private ImageView mIvFilterFreeCheck;
    private TextView mTvGiftFilterFree;
    private LinearLayout mLlGiftFilterCustom;
    private ImageView mIvFilterCustomCheck;
    private TextView mTvGiftFilterCustom;
    private TextView mTvGiftFilterCustomPostfix;
    private LinearLayout mLlGiftBlockAll;
    private ImageView mIvBlockAllCheck;
    private TextView mTvGiftBlockAll;

    /**
     * Snapshot pair compared in dismiss. mCurrentConfigMoney holds the getStartupPage value that
     * this screen treats as the custom amount. Both fields are re-read in initViews.
     */
    private int mCurrentConfigMode = LoginSettings.getLoginMode();
    private int mCurrentConfigMoney = LoginSettings.getStartupPage();

    /**
     * The lookup tag is the simple class name, which is also what getFragmentTag returns. Renaming
     * one without the other would create a fresh fragment on every call. The listener is assigned
     * on every call, whether the fragment is new or reused.
     */
    public static GiftMessageSettingFragment getInstance(FragmentManager fragmentManager,
            SettingBoardListener mListener) {
        GiftMessageSettingFragment fragment = (GiftMessageSettingFragment) fragmentManager.findFragmentByTag(GiftMessageSettingFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new GiftMessageSettingFragment();
        }
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public void dismiss() {
        // Even though the values come from LoginSettings, the change timestamp goes to GiftConfig.
        // A change of either the mode or the amount triggers it. For example, with mode 1 at open
        // and mode 1 at close but the amount changed from 50 to 80, the time is still stamped.
        super.dismiss();
        // Record the change time when the filter settings were modified
        if (LoginSettings.getLoginMode() != mCurrentConfigMode || LoginSettings.getStartupPage() != mCurrentConfigMoney) {
            GiftConfig.setGiftConfigTime(System.currentTimeMillis());
        }
    }

    @Override
    public void initViews(View layoutView) {
        super.initViews(layoutView);

        // Re-reading at view creation resets the baseline each time the layout is rebuilt, so only
        // changes made while this view is alive count.
        mCurrentConfigMode = LoginSettings.getLoginMode();
        mCurrentConfigMoney = LoginSettings.getStartupPage();

        mLlGiftFilterNone = layoutView.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = layoutView.findViewById(R.id.iv_filter_none_check);
        mTvGiftFilterNone = layoutView.findViewById(R.id.tv_gift_filter_none);

        mLlGiftFilterFree = layoutView.findViewById(R.id.ll_gift_filter_free);
        mIvFilterFreeCheck = layoutView.findViewById(R.id.iv_filter_free_check);
        mTvGiftFilterFree = layoutView.findViewById(R.id.tv_gift_filter_free);

        mLlGiftFilterCustom = layoutView.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = layoutView.findViewById(R.id.iv_filter_custom_check);
        mTvGiftFilterCustom = layoutView.findViewById(R.id.tv_gift_filter_custom);
        mTvGiftFilterCustomPostfix = layoutView.findViewById(R.id.tv_gift_filter_custom_postfix);
        // Unlike on the other two screens, the money label is bound in the middle of the lookups.
        // Its listener is still attached only after all the lookups are done, so the order of
        // views does not affect behaviour.
        mTvCustomFilter = layoutView.findViewById(R.id.tv_custom_filter);

        mLlGiftBlockAll = layoutView.findViewById(R.id.ll_gift_block_all);
        mIvBlockAllCheck = layoutView.findViewById(R.id.iv_block_all_check);
        mTvGiftBlockAll = layoutView.findViewById(R.id.tv_gift_block_all);

        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterFree.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);
        mLlGiftBlockAll.setOnClickListener(this);

        setItemView();
        // The highlight must follow setItemView and every lookup, because setGiftFilterConfig
        // touches all of the text and check fields.
        setGiftFilterConfig(LoginSettings.getLoginMode());

        mTvCustomFilter.setText(String.valueOf(LoginSettings.getStartupPage()));
    }

    @Override
    public String getFragmentTag() {
        return GiftMessageSettingFragment.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Mapping: none → mode 0, report 1; free → mode 1, report 2; custom → mode 2, report 3;
        // block all → mode 3, report 4. Choosing the custom row switches to mode 2 but keeps the
        // previously stored amount, which the user can change through the label.
        int id = v.getId();
        if (id == R.id.ll_gift_filter_none) {
            LoginSettings.setLoginMode(0);
            setGiftFilterConfig(0);
            reportClickLivePublicOption(REPORT_GIFT_PUBLIC_INFO, 1); // 所有礼物都公屏
            onBack();

        } else if (id == R.id.ll_gift_filter_free) {
            LoginSettings.setLoginMode(1);
            setGiftFilterConfig(1);
            reportClickLivePublicOption(REPORT_GIFT_PUBLIC_INFO, 2); // 仅付费礼物公屏
            onBack();

        } else if (id == R.id.ll_gift_filter_custom) {
            LoginSettings.setLoginMode(2);
            setGiftFilterConfig(2);
            reportClickLivePublicOption(REPORT_GIFT_PUBLIC_INFO, 3); // 高价值礼物公屏
            onBack();

        } else if (id == R.id.ll_gift_block_all) {
            LoginSettings.setLoginMode(3);
            setGiftFilterConfig(3);
            reportClickLivePublicOption(REPORT_GIFT_PUBLIC_INFO, 4); // 不公屏礼物
            onBack();

        } else if (id == R.id.tv_custom_filter) {
            showMoneyInput();

        } else if (id == R.id.tv_back) {
            onBack();

        }
    }

    @Override
    public void setGiftFilterConfig(int mode) {
        // One branch per mode: the chosen row's texts use 0xFFFFB600 and its check is VISIBLE,
        // while the rest are black and GONE. Mode 2 colours both the custom text and its postfix.
        // An unknown mode leaves the current highlight unchanged.
        if (mode == 0) {
            mTvGiftFilterNone.setTextColor(0xFFFFB600);
            mTvGiftFilterFree.setTextColor(0xFF000000);
            mTvGiftFilterCustom.setTextColor(0xFF000000);
            mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            mTvGiftBlockAll.setTextColor(0xFF000000);

            mIvFilterNoneCheck.setVisibility(View.VISIBLE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
            mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 1) {
            mTvGiftFilterNone.setTextColor(0xFF000000);
            mTvGiftFilterFree.setTextColor(0xFFFFB600);
            mTvGiftFilterCustom.setTextColor(0xFF000000);
            mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            mTvGiftBlockAll.setTextColor(0xFF000000);

            mIvFilterFreeCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
            mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 2) {
            mTvGiftFilterNone.setTextColor(0xFF000000);
            mTvGiftFilterFree.setTextColor(0xFF000000);
            mTvGiftFilterCustom.setTextColor(0xFFFFB600);
            mTvGiftFilterCustomPostfix.setTextColor(0xFFFFB600);
            mTvGiftBlockAll.setTextColor(0xFF000000);

            mIvFilterCustomCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
            mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 3) {
            mTvGiftFilterNone.setTextColor(0xFF000000);
            mTvGiftFilterFree.setTextColor(0xFF000000);
            mTvGiftFilterCustom.setTextColor(0xFF000000);
            mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            mTvGiftBlockAll.setTextColor(0xFFFFB600);

            mIvBlockAllCheck.setVisibility(View.VISIBLE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInputPositive(int money) {
        // Only a positive amount is accepted. For example, 0 or -5 leaves the stored amount, the
        // mode, the label and the screen untouched, with no report and no onBack. An amount of 300
        // stores 300, selects mode 2, and reports 3.
        if (money > 0) {
            LoginSettings.setStartupPage(money);
            LoginSettings.setLoginMode(2);
            setGiftFilterConfig(2);
            reportClickLivePublicOption(REPORT_GIFT_PUBLIC_INFO, 3); // 高价值礼物公屏
            mTvCustomFilter.setText(String.valueOf(money));
            onBack();
        }
    }

    @Override
    public void setItemView() {
        mLlGiftFilterNone.setVisibility(View.VISIBLE);
        mLlGiftFilterFree.setVisibility(View.VISIBLE);
        mLlGiftFilterCustom.setVisibility(View.VISIBLE);
        mLlGiftBlockAll.setVisibility(View.VISIBLE);
    }

    @Override
    public String getMoneyInput() {
        // Returns the stored amount from getStartupPage as text, presumably for pre-filling the
        // money input.
        return String.valueOf(LoginSettings.getStartupPage());
    }
}
