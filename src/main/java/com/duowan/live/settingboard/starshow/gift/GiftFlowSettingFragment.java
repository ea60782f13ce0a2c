/*
 * Lets the user choose which gifts take part in the big banner and stores the choice in
 * GiftConfig's big-banner mode and money. It has four option rows (none, free, custom amount,
 * block all), which map to modes 0, 1, 2 and 3. initViews wires the rows and the money label to
 * onClick and paints the stored mode. Row clicks persist the mode, repaint, report and call
 * onBack. A confirmed amount arrives in onInputPositive and forces mode 2. On dismiss, a
 * difference from the mode or money captured at initViews updates GiftConfig's config time.
 */
package com.duowan.live.settingboard.starshow.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.gift.GiftConfig;
import com.duowan.live.R;
import com.duowan.live.settingboard.SettingBoardListener;

public class GiftFlowSettingFragment extends BaseGiftSettingFragment
        implements View.OnClickListener {

    private static final String TAG = "GiftFlowSettingFragment";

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
     * Baseline for dismiss. These values are first read at construction and then overwritten in
     * initViews, so any banner changes made elsewhere before the view is built are not counted as
     * edits from this screen.
     */
    private int mCurrentConfigMode = GiftConfig.getGiftBigBannerMode();
    private int mCurrentConfigMoney = GiftConfig.getGiftBigBannerMoney();

    /**
     * Looks the fragment up by its simple class name, which getFragmentTag also returns. A new
     * instance is created only when none is found. mListener is replaced on both paths, so the
     * latest caller's listener wins.
     */
    public static GiftFlowSettingFragment getInstance(FragmentManager fragmentManager,
            SettingBoardListener mListener) {
        GiftFlowSettingFragment fragment = (GiftFlowSettingFragment) fragmentManager.findFragmentByTag(GiftFlowSettingFragment.class
                .getSimpleName());
        if (fragment == null) {
            fragment = new GiftFlowSettingFragment();
        }
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public void dismiss() {
        // The timestamp is written after super.dismiss and only on a net change: both getters are
        // compared with the snapshot, so a change of money alone, for example 100 to 200 with the
        // mode unchanged, is enough to record the time.
        super.dismiss();
        // Record the change time when the filter settings were modified
        if (GiftConfig.getGiftBigBannerMode() != mCurrentConfigMode ||
                GiftConfig.getGiftBigBannerMoney() != mCurrentConfigMoney) {
            GiftConfig.setGiftConfigTime(System.currentTimeMillis());
        }
    }

    @Override
    public void initViews(View layoutView) {
        super.initViews(layoutView);

        // Capturing here, before any click can write GiftConfig, is what lets dismiss tell user
        // edits apart from the initial state.
        mCurrentConfigMode = GiftConfig.getGiftBigBannerMode();
        mCurrentConfigMoney = GiftConfig.getGiftBigBannerMoney();

        mLlGiftFilterNone = layoutView.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = layoutView.findViewById(R.id.iv_filter_none_check);
        mTvGiftFilterNone = layoutView.findViewById(R.id.tv_gift_filter_none);

        // The free row is present on this screen and on the message screen, but not on the
        // big-effect screen, which is why mode 1 is handled here.
        mLlGiftFilterFree = layoutView.findViewById(R.id.ll_gift_filter_free);
        mIvFilterFreeCheck = layoutView.findViewById(R.id.iv_filter_free_check);
        mTvGiftFilterFree = layoutView.findViewById(R.id.tv_gift_filter_free);

        mLlGiftFilterCustom = layoutView.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = layoutView.findViewById(R.id.iv_filter_custom_check);
        mTvGiftFilterCustom = layoutView.findViewById(R.id.tv_gift_filter_custom);
        mTvGiftFilterCustomPostfix = layoutView.findViewById(R.id.tv_gift_filter_custom_postfix);

        mLlGiftBlockAll = layoutView.findViewById(R.id.ll_gift_block_all);
        mIvBlockAllCheck = layoutView.findViewById(R.id.iv_block_all_check);
        mTvGiftBlockAll = layoutView.findViewById(R.id.tv_gift_block_all);

        this.mTvCustomFilter = layoutView.findViewById(R.id.tv_custom_filter);
        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterFree.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);
        mLlGiftBlockAll.setOnClickListener(this);

        // Order matters: every row is made visible and then the highlight is applied. Both steps
        // use fields bound above, so calling them earlier would dereference null views.
        setItemView();
        setGiftFilterConfig(GiftConfig.getGiftBigBannerMode());

        // The label shows the stored amount even when the mode is not 2, so the threshold stays
        // visible and editable from any mode.
        mTvCustomFilter.setText(String.valueOf(GiftConfig.getGiftBigBannerMoney()));
    }

    @Override
    public String getFragmentTag() {
        return GiftFlowSettingFragment.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Row-to-value mapping: none → mode 0, report 1; free → mode 1, report 2; custom → mode 2,
        // report 3; block all → mode 3, report 4. The report value is always the mode plus one,
        // except that mode 2 reports 3 and mode 3 reports 4. Each option row writes to GiftConfig
        // before repainting, so the stored value and the highlight agree even if onBack leaves the
        // screen.
        int i = v.getId();
        if (i == R.id.ll_gift_filter_none) {
            GiftConfig.setGiftBigBannerMode(0);
            setGiftFilterConfig(0);
            reportClickLivePublicOption(REPORT_GIFT_LIUGUANG, 1); // 所有礼物都滚
            onBack();

        } else if (i == R.id.ll_gift_filter_free) {
            GiftConfig.setGiftBigBannerMode(1);
            setGiftFilterConfig(1);
            reportClickLivePublicOption(REPORT_GIFT_LIUGUANG, 2); // 仅付费礼物滚屏
            onBack();

        } else if (i == R.id.ll_gift_filter_custom) {
            GiftConfig.setGiftBigBannerMode(2);
            setGiftFilterConfig(2);
            reportClickLivePublicOption(REPORT_GIFT_LIUGUANG, 3); // 高价值礼物滚屏
            onBack();

        } else if (i == R.id.ll_gift_block_all) {
            GiftConfig.setGiftBigBannerMode(3);
            setGiftFilterConfig(3);
            reportClickLivePublicOption(REPORT_GIFT_LIUGUANG, 4); // 不滚动礼物
            onBack();

        } else if (i == R.id.tv_custom_filter) {
            showMoneyInput();

        } else if (i == R.id.tv_back) {
            onBack();

        }
    }

    @Override
    public void setGiftFilterConfig(int mode) {
        // Exactly one of the four check icons is VISIBLE after any of the handled modes. For mode
        // 2 both the custom label and its postfix are highlighted, because the custom row carries
        // two text views. A value outside 0 to 3 changes nothing, so the previous highlight
        // remains.
        if (mode == 0) {
            this.mTvGiftFilterNone.setTextColor(0xFFFFB600);
            this.mTvGiftFilterFree.setTextColor(0xFF000000);
            this.mTvGiftFilterCustom.setTextColor(0xFF000000);
            this.mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            this.mTvGiftBlockAll.setTextColor(0xFF000000);

            this.mIvFilterNoneCheck.setVisibility(View.VISIBLE);
            this.mIvFilterFreeCheck.setVisibility(View.GONE);
            this.mIvFilterCustomCheck.setVisibility(View.GONE);
            this.mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 1) {
            this.mTvGiftFilterNone.setTextColor(0xFF000000);
            this.mTvGiftFilterFree.setTextColor(0xFFFFB600);
            this.mTvGiftFilterCustom.setTextColor(0xFF000000);
            this.mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            this.mTvGiftBlockAll.setTextColor(0xFF000000);

            this.mIvFilterFreeCheck.setVisibility(View.VISIBLE);
            this.mIvFilterNoneCheck.setVisibility(View.GONE);
            this.mIvFilterCustomCheck.setVisibility(View.GONE);
            this.mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 2) {
            this.mTvGiftFilterNone.setTextColor(0xFF000000);
            this.mTvGiftFilterFree.setTextColor(0xFF000000);
            this.mTvGiftFilterCustom.setTextColor(0xFFFFB600);
            this.mTvGiftFilterCustomPostfix.setTextColor(0xFFFFB600);
            this.mTvGiftBlockAll.setTextColor(0xFF000000);

            this.mIvFilterCustomCheck.setVisibility(View.VISIBLE);
            this.mIvFilterNoneCheck.setVisibility(View.GONE);
            this.mIvFilterFreeCheck.setVisibility(View.GONE);
            this.mIvBlockAllCheck.setVisibility(View.GONE);
        } else if (mode == 3) {
            this.mTvGiftFilterNone.setTextColor(0xFF000000);
            this.mTvGiftFilterFree.setTextColor(0xFF000000);
            this.mTvGiftFilterCustom.setTextColor(0xFF000000);
            this.mTvGiftFilterCustomPostfix.setTextColor(0xFF000000);
            this.mTvGiftBlockAll.setTextColor(0xFFFFB600);

            this.mIvBlockAllCheck.setVisibility(View.VISIBLE);
            this.mIvFilterCustomCheck.setVisibility(View.GONE);
            this.mIvFilterNoneCheck.setVisibility(View.GONE);
            this.mIvFilterFreeCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInputPositive(int money) {
        // Money is saved before the mode, and both are saved before the repaint. The amount is not
        // validated here, so 0 or a negative value is stored as given. For example, entering 1000
        // leaves money 1000, mode 2, report value 3, and the label "1000".
        GiftConfig.setGiftBigBannerMoney(money);
        GiftConfig.setGiftBigBannerMode(2);
        setGiftFilterConfig(2);
        reportClickLivePublicOption(REPORT_GIFT_LIUGUANG, 3); // 高价值礼物滚屏
        mTvCustomFilter.setText(String.valueOf(money));
        onBack();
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
        // Returns the stored banner amount as a decimal string, presumably to seed the money
        // input.
        return String.valueOf(GiftConfig.getGiftBigBannerMoney());
    }
}
