/*
 * Gift filter settings panel with three exclusive modes (no filter, filter free gifts, custom
 * amount) and an editable custom amount. A click on a mode row writes the mode to GiftFilterConfig
 * and then redraws the check marks from the same mode number. The amount label opens a dialog; a
 * confirmed positive input is written to GiftFilterConfig and shown in the label. Layout and
 * animation follow the current screen orientation, and the back link hides this panel and shows
 * PublicScreenFragment with the same listener.
 */
package com.duowan.live.settingboard.gift;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.PublicScreenFragment;
import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardListener;
import com.dallevex.live.utils.NumberParser;
import com.dallevex.messageboard.config.GiftFilterConfig;

/**
 * 礼物设置
 */

public class GiftSettingFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * Set by getInstance, not restored by the fragment system; it is passed on to
     * PublicScreenFragment when going back.
     */
    private SettingBoardListener mListener;
    private static final String TAG = "GiftSettingFragment";

    private TextView mTvBack;
    private LinearLayout mLlGiftFilterNone;
    private ImageView mIvFilterNoneCheck;
    private LinearLayout mLlGiftFilterFree;
    private ImageView mIvFilterFreeCheck;
    private LinearLayout mLlGiftFilterCustom;
    private ImageView mIvFilterCustomCheck;
    private TextView mTvCustomFilter;

    /**
     * Returns the fragment already registered under TAG if there is one, or else a new instance;
     * either way the listener is overwritten.
     */
    public static GiftSettingFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        GiftSettingFragment fragment = (GiftSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new GiftSettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        mTvBack = (TextView) rootView.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mLlGiftFilterNone = (LinearLayout) rootView.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = (ImageView) rootView.findViewById(R.id.iv_filter_none_check);
        mLlGiftFilterFree = (LinearLayout) rootView.findViewById(R.id.ll_gift_filter_free);
        mIvFilterFreeCheck = (ImageView) rootView.findViewById(R.id.iv_filter_free_check);
        mLlGiftFilterCustom = (LinearLayout) rootView.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = (ImageView) rootView.findViewById(R.id.iv_filter_custom_check);
        mTvCustomFilter = (TextView) rootView.findViewById(R.id.tv_custom_filter);
        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterFree.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);
        // The initial check mark and amount come from the stored config, so reopening the panel
        // shows the last saved choice.
        setGiftFilterMode(GiftFilterConfig.getGiftFilterMode());
        mTvCustomFilter.setText(String.valueOf(GiftFilterConfig.getCustomFilterMoney()));
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        // Orientation is read from resources on each call, so layout and animation follow the
        // current orientation instead of a fixed flag as in the Land panels.
        return isLandscape() ? R.layout.land_gift_setting_fragment : R.layout.port_gift_setting_fragment;
    }

    @Override
    protected int getWindowAnimationsId() {
        return isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
    }

    @Override
    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_gift_filter_none) {
            // Config is written first, then the UI is redrawn with the same literal, so the stored
            // mode and the check marks stay in step; the numbers follow the mode legend above
            // setGiftFilterMode.
            GiftFilterConfig.setGiftFilterMode(0);
            setGiftFilterMode(0);
        } else if (id == R.id.ll_gift_filter_free) {
            GiftFilterConfig.setGiftFilterMode(1);
            setGiftFilterMode(1);
        } else if (id == R.id.ll_gift_filter_custom) {
            GiftFilterConfig.setGiftFilterMode(2);
            setGiftFilterMode(2);
        } else if (id == R.id.tv_custom_filter) {
            showMoneyInput();
        } else if (id == R.id.tv_back) {
            onBack();
        }
    }

    // 0: 不过滤, 1: 过滤免费礼物, 2: 自定义过滤金额
    private void setGiftFilterMode(int mode) {
        // Exactly one check mark is made visible for each known mode. Any other value leaves all
        // three as they were; for example, mode 3 changes nothing.
        if (mode == 0) {
            mIvFilterNoneCheck.setVisibility(View.VISIBLE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
        } else if (mode == 1) {
            mIvFilterFreeCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
        } else if (mode == 2) {
            mIvFilterCustomCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns true.
     */
    private boolean onBack() {
        hide();
        PublicScreenFragment.getInstance(getFragmentManager(), mListener).show(getFragmentManager());
        return true;
    }

    private void showMoneyInput() {
        // A fresh input view is inflated on each call and pre-filled with the saved amount, so
        // cancelling leaves config and label unchanged.
        View root = UIUtils.inflate(getActivity(), R.layout.gift_setting_filter_menoy_input_view);
        final EditText input = (EditText) root.findViewById(R.id.edit_input);
        input.setText(String.valueOf(GiftFilterConfig.getCustomFilterMoney()));
        new CommonDialog2.Builder(getActivity())
                .setContentView(root)
                .setTitle(R.string.set_money)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks the button id even though this listener is registered only as the
                        // positive listener.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            int money = NumberParser.parseInt(input.getText().toString(), 0);
                            // parseInt is given 0 as its second argument, and any result of 0 or
                            // less keeps the previous amount in both config and label. For
                            // example, typing 50 stores 50 and the label shows 50.
                            if (money > 0) {
                                GiftFilterConfig.setCustomFilterMoney(money);
                                mTvCustomFilter.setText(String.valueOf(money));
                            }
                        }
                    }
                }).show();
    }
}
