/*
 * Settings panel for gift display, with three rows that pick a filter mode of 0, 1 or 2 stored in
 * GiftFilterConfig, and a money label that opens a dialog to edit the threshold amount. Each row
 * click writes the mode first, then moves the single visible check mark through setGiftFilterMode
 * and logs a report event. The layout and slide animation follow the current orientation:
 * landscape slides in from the right, portrait from the bottom. The back label hides this panel
 * and shows the star-show screen fragment with the same listener.
 */
package com.duowan.live.settingboard.starshow.gift;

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
import com.duowan.live.one.module.report.Report;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.starshow.StarShowScreenFragment;
import com.dallevex.live.utils.NumberParser;
import com.dallevex.messageboard.config.GiftFilterConfig;

public class StarShowGiftSettingFragment extends BaseSettingFragment implements View.OnClickListener {
    private static final String TAG = "StarShowGiftSettingFragment";
    private TextView mTvBack;
    private LinearLayout mLlGiftFilterNone;
    private ImageView mIvFilterNoneCheck;
    private LinearLayout mLlGiftFilterFree;
    private ImageView mIvFilterFreeCheck;
    private LinearLayout mLlGiftFilterCustom;
    private ImageView mIvFilterCustomCheck;
    private TextView mTvCustomFilter;

    private SettingBoardListener mListener;


    /**
     * Reuses an instance registered under TAG if one exists, and always replaces its listener with
     * the one given.
     */
    public static StarShowGiftSettingFragment getInstance(FragmentManager fm, SettingBoardListener listener){
        StarShowGiftSettingFragment fragment = (StarShowGiftSettingFragment) fm.findFragmentByTag(TAG);
        if(fragment == null){
            fragment = new StarShowGiftSettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        // Orientation is read on each call, so the chosen layout matches the configuration at
        // inflation time.
        return isLandscape() ? R.layout.land_gift_setting_fragment : R.layout.port_gift_setting_fragment;
    }

    @Override
    protected boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected int getWindowAnimationsId() {
        return isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
    }

    @Override
    protected void initViews(View view) {
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mLlGiftFilterNone = view.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = view.findViewById(R.id.iv_filter_none_check);
        mLlGiftFilterFree = view.findViewById(R.id.ll_gift_filter_free);
        mIvFilterFreeCheck = view.findViewById(R.id.iv_filter_free_check);
        mLlGiftFilterCustom = view.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = view.findViewById(R.id.iv_filter_custom_check);
        mTvCustomFilter = view.findViewById(R.id.tv_custom_filter);
        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterFree.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);
        // Restores the stored mode's check mark and the stored threshold before any click, so the
        // panel opens in its saved state.
        setGiftFilterMode(GiftFilterConfig.getFilterMode());
        mTvCustomFilter.setText(String.valueOf(GiftFilterConfig.getFilterMoney()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Mode 0 pairs with the none row, 1 with the free row and 2 with the custom row;
        // setGiftFilterMode depends on this same mapping.
        if (id == R.id.ll_gift_filter_none) {
            GiftFilterConfig.setFilterMode(0);
            setGiftFilterMode(0);
            Report.event("Status/Live2/SpeechSettings/Gift/All", "点击/直播间/公屏设置/礼物展示/所有礼物");
        } else if (id == R.id.ll_gift_filter_free) {
            GiftFilterConfig.setFilterMode(1);
            setGiftFilterMode(1);
            Report.event("Status/Live2/SpeechSettings/Gift/Valuable", "点击/直播间/公屏设置/礼物展示/付费礼物");
        } else if (id == R.id.ll_gift_filter_custom) {
            GiftFilterConfig.setFilterMode(2);
            setGiftFilterMode(2);
            Report.event("Status/Live2/SpeechSettings/Gift/Highvalue", "点击/直播间/公屏设置/礼物展示/X元以上礼物");
        } else if (id == R.id.tv_custom_filter) {
            showMoneyInput();
        } else if (id == R.id.tv_back) {
            // Hides this panel before showing the star-show screen, so the two are not on screen
            // together.
            hide();
            StarShowScreenFragment.getInstance(getFragmentManager(),mListener).show(getFragmentManager());
        }
    }

    /**
     * For modes 0 to 2, shows exactly one check icon and hides the other two; any other value
     * leaves all three icons as they were.
     */
    private void setGiftFilterMode(int state) {
        if (state == 0) {
            mIvFilterNoneCheck.setVisibility(View.VISIBLE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
        } else if (state == 1) {
            mIvFilterFreeCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterCustomCheck.setVisibility(View.GONE);
        } else if (state == 2) {
            mIvFilterCustomCheck.setVisibility(View.VISIBLE);
            mIvFilterNoneCheck.setVisibility(View.GONE);
            mIvFilterFreeCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a dialog whose input is prefilled with the stored threshold; nothing is committed
     * unless the positive button is pressed.
     */
    private void showMoneyInput() {
        View contentView = UIUtils.inflate(getActivity(), R.layout.gift_setting_filter_menoy_input_view);
        final EditText editInput = (EditText)contentView.findViewById(R.id.edit_input);
        editInput.setText(String.valueOf(GiftFilterConfig.getFilterMoney()));
        new CommonDialog2.Builder(getActivity())
                .setContentView(contentView)
                .setTitle(R.string.set_money)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // When parsing yields 0 or less (0 being the default passed in),
                            // nothing is saved; e.g. "50" stores 50 and updates the label, while
                            // "0" changes nothing.
                            int money = NumberParser.parseInt(editInput.getText().toString(), 0);
                            if (money > 0) {
                                GiftFilterConfig.setFilterMoney(money);
                                mTvCustomFilter.setText(String.valueOf(money));
                            }
                        }
                    }
                }).show();
    }
}
