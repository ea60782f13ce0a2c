/*
 * Lets the anchor choose how gift messages in the public chat are filtered: three modes, 0 to 2,
 * plus a money amount, both stored in ChannelConfig. The layout, enter animation and window
 * placement follow the orientation, with a right-edge strip in landscape and a bottom sheet in
 * portrait. A tap on a row writes the mode, redraws the check marks through setGiftFilterMode and
 * logs a Report event. The amount label opens a LiveAlert input. Back hides this dialog and shows
 * StarShowScreenFragment. mShown tracks visibility the same way as in the other setting panels.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.Utils;

import java.lang.ref.WeakReference;

/**
 * 公屏礼物展示过滤设置面板
 */
public class StarShowGiftSettingFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "StarShowGiftSettingFragment";
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;
    /**
     * Set as soon as show is called and cleared by hide, dismiss and onDismiss; it guards against
     * a second show before the add transaction has run.
     */
    private boolean mShown = false;

    private TextView mTvBack;
    private ImageView mIvFilterNoneCheck;
    private ImageView mIvFilterFreeCheck;
    private ImageView mIvFilterCustomCheck;
    private LinearLayout mLlGiftFilterNone;
    private LinearLayout mLlGiftFilterFree;
    private LinearLayout mLlGiftFilterCustom;
    private TextView mTvCustomFilter;

    public static StarShowGiftSettingFragment getInstance(FragmentManager fragmentManager) {
        StarShowGiftSettingFragment fragment = (StarShowGiftSettingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowGiftSettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    /**
     * Read on every call, so each of onCreateView, onActivityCreated and onStart uses the
     * orientation current at that moment.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(isLandscape() ? R.layout.land_gift_setting_fragment : R.layout.port_gift_setting_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Landscape slides in from the right and portrait from the bottom, matching where
            // onStart anchors the window.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (isLandscape()) {
                // Landscape gives a full-height strip on the right edge that is only as wide as
                // its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                // Portrait gives a full-width sheet along the bottom edge that is only as tall as
                // its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mLlGiftFilterNone = (LinearLayout) view.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = (ImageView) view.findViewById(R.id.iv_filter_none_check);
        mLlGiftFilterFree = (LinearLayout) view.findViewById(R.id.ll_gift_filter_free);
        mIvFilterFreeCheck = (ImageView) view.findViewById(R.id.iv_filter_free_check);
        mLlGiftFilterCustom = (LinearLayout) view.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = (ImageView) view.findViewById(R.id.iv_filter_custom_check);
        mTvCustomFilter = (TextView) view.findViewById(R.id.tv_custom_filter);
        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterFree.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);

        // Check marks and the amount label are set from stored config each time the view is built,
        // not from saved instance state.
        setGiftFilterMode(ChannelConfig.getGiftMessageFilterMode());
        mTvCustomFilter.setText(String.valueOf(ChannelConfig.getGiftMessageFilterMoney()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBack();
                break;
            case R.id.ll_gift_filter_none:
                // Config is written before the check marks are redrawn, so the stored value is
                // what the next onViewCreated will show.
                ChannelConfig.setGiftMessageFilterMode(0);
                setGiftFilterMode(0);
                Report.event("Status/Live2 /SpeechSettings/Gift/All", "点击/直播间/公屏设置/礼物展示/所有礼物");
                break;
            case R.id.ll_gift_filter_free:
                ChannelConfig.setGiftMessageFilterMode(1);
                setGiftFilterMode(1);
                Report.event("Status/Live2 /SpeechSettings/Gift/Valuable", "点击/直播间/公屏设置/礼物展示/付费礼物");
                break;
            case R.id.ll_gift_filter_custom:
                // Choosing this row only switches the mode; the amount itself is edited separately
                // through the label.
                ChannelConfig.setGiftMessageFilterMode(2);
                setGiftFilterMode(2);
                Report.event("Status/Live2 /SpeechSettings/Gift/Highvalue", "点击/直播间/公屏设置/礼物展示/X元以上礼物");
                break;
            case R.id.tv_custom_filter:
                // A tap on the amount label opens the input alert without changing the selected
                // mode.
                showMoneyInput();
                break;
        }
    }

    public void show(FragmentManager fm) {
        boolean isAdd = isAdded();

        // isAdded stays false until the queued transaction runs, so mShown covers two quick calls.
        if (isAdd || mShown) {
            return;
        }

        mShown = true;

        super.show(fm, TAG);


    }

    public void hide() {
        boolean isAdd = isAdded();

        if (!isAdd || !mShown) {
            return;
        }

        mShown = false;
        dismiss();

    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the panel whenever the host pauses while this fragment is not hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant avoids throwing when this runs after the activity has saved its
        // state, as it can from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;

        // Posted on every dismissal, whichever path closed the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * Shows exactly one check icon for modes 0, 1 and 2. Any other value leaves all three icons as
     * the layout or the previous call set them; a stored mode of 3, for example, changes nothing.
     */
    private void setGiftFilterMode(int mode) {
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
     * Hides first, then hands the screen fragment the current presenter, or null when none was set
     * or it has been collected. The returned true is not used by onClick.
     */
    private boolean onBack() {
        hide();
        StarShowScreenFragment starShowScreenFragment = StarShowScreenFragment.getInstance(getFragmentManager());
        starShowScreenFragment.setLivingPresenter(mLivingPresenter == null ? null : mLivingPresenter.get());
        starShowScreenFragment.show(getFragmentManager());
        return true;
    }

    private void showMoneyInput() {
        // A fresh input view is inflated on each call, so no edited text carries over between
        // openings.
        final View customView = UIUtils.inflate(getActivity(), R.layout.gift_setting_filter_menoy_input_view);
        final EditText editText = (EditText) customView.findViewById(R.id.edit_input);
        // Prefilled with the stored amount, so confirming without editing stores the same value
        // again.
        editText.setText(String.valueOf(ChannelConfig.getGiftMessageFilterMoney()));
        new LiveAlert.Builder(getActivity())
                .customView(customView)
                .title(R.string.set_money)
                .positive(R.string.confirm)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button applies the value; cancel leaves config and
                        // label unchanged.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Parsed with 0 as the fallback, and only amounts above zero are
                            // saved. For example, "50" stores 50 and updates the label, while "0"
                            // or "-5" leaves the old amount in place.
                            int money = Utils.parseInt(editText.getText().toString(), 0);
                            if (money > 0) {
                                ChannelConfig.setGiftMessageFilterMoney(money);
                                mTvCustomFilter.setText(String.valueOf(money));
                            }
                        }
                    }
                })
                .show();
    }
}
