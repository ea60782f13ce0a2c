/*
 * Shows a dialog for choosing how gift messages are filtered, with three modes saved in
 * ChannelConfig as 0, 1 and 2 plus a custom amount typed into a LiveAlert input. Layout, size,
 * gravity and slide animation follow the current orientation: a full-height panel on the right in
 * landscape, a full-width sheet at the bottom in portrait. One instance is reused through the
 * fragment tag, and the mShown flag blocks repeated show and hide calls. The back action hides
 * this panel and opens PublicScreenFragment, handing over the presenter held here.
 */
package com.duowan.live.live.living.settingboard;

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
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.Utils;

import java.lang.ref.WeakReference;

public class GiftSettingFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "GiftSettingFragment";

    private TextView mTvBack, mTvCustomFilter;
    private LinearLayout mLlGiftFilterNone, mLlGiftFilterFree, mLlGiftFilterCustom;
    private ImageView mIvFilterNoneCheck, mIvFilterFreeCheck, mIvFilterCustomCheck;
    /**
     * True from the moment show() asks for the dialog until it is closed, so a second show() made
     * before the fragment counts as added is ignored; dismiss(), hide() and onDismiss all clear
     * it.
     */
    private boolean mShown = false;

    /**
     * Held weakly, so this panel does not keep the presenter alive; it is only passed on to
     * PublicScreenFragment in onBack and reads as null if it was never set or has been collected.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Returns the instance already registered under TAG in this manager, so repeated calls while
     * it is added give the same object; otherwise a new, unattached fragment that only joins the
     * manager through show(fm).
     */
    public static GiftSettingFragment getInstance(FragmentManager fm) {
        GiftSettingFragment fragment = (GiftSettingFragment)fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new GiftSettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is swapped.
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must hold every id looked up in onViewCreated, because listeners are set on
        // the results without null checks.
        return inflater.inflate(isLandscape() ? R.layout.land_gift_setting_fragment : R.layout.port_gift_setting_fragment , container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set before onStart shows the dialog, so the enter animation already uses it: right
            // slide in landscape, bottom slide in portrait.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The transparent window background lets the layout's own background show instead of
            // the theme's window frame.
            if (isLandscape()) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView)view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);

        mLlGiftFilterNone = (LinearLayout)view.findViewById(R.id.ll_gift_filter_none);
        mIvFilterNoneCheck = (ImageView)view.findViewById(R.id.iv_filter_none_check);
        mLlGiftFilterFree = (LinearLayout)view.findViewById(R.id.ll_gift_filter_free);
        mIvFilterFreeCheck = (ImageView)view.findViewById(R.id.iv_filter_free_check);
        mLlGiftFilterCustom = (LinearLayout)view.findViewById(R.id.ll_gift_filter_custom);
        mIvFilterCustomCheck = (ImageView)view.findViewById(R.id.iv_filter_custom_check);
        mTvCustomFilter = (TextView)view.findViewById(R.id.tv_custom_filter);
        mTvCustomFilter.setOnClickListener(this);

        mLlGiftFilterNone.setOnClickListener(this);
        mLlGiftFilterFree.setOnClickListener(this);
        mLlGiftFilterCustom.setOnClickListener(this);

        // Each new view starts from the saved config, so the check mark and the amount label match
        // what was stored last time.
        setGiftFilterMode(ChannelConfig.getGiftMessageFilterMode());
        mTvCustomFilter.setText(String.valueOf(ChannelConfig.getGiftMessageFilterMoney()));
    }

    @Override
    public void onClick(View v) {
        // Each filter row saves the mode first and then moves the check mark, so the stored value
        // and the screen agree; tapping the amount label only opens the input and leaves the mode
        // unchanged.
        switch (v.getId()) {
            case R.id.tv_back: onBack(); break;
            case R.id.ll_gift_filter_none:
                ChannelConfig.setGiftMessageFilterMode(0);
                setGiftFilterMode(0);
                break;
            case R.id.ll_gift_filter_free:
                ChannelConfig.setGiftMessageFilterMode(1);
                setGiftFilterMode(1);
                break;
            case R.id.ll_gift_filter_custom:
                ChannelConfig.setGiftMessageFilterMode(2);
                setGiftFilterMode(2);
                break;
            case R.id.tv_custom_filter:
                showMoneyInput();
                break;
        }
    }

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
     * Closes the panel whenever the host pauses, unless the fragment is hidden, so it does not
     * come back on resume.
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
        // dismissAllowingStateLoss does not throw when it is called from onPause or after the host
        // has saved its state.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Runs from the dialog's dismiss callback, so the broadcast also goes out when the user
        // closes the dialog with the back key or an outside touch.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }


    /**
     * Only one check mark is visible at a time; a value other than 0, 1 or 2 leaves all three as
     * they were.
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
     * Hides this panel before showing the public-screen panel from the same manager and passes it
     * the presenter, or null if none is held. The return value is not read by onClick.
     */
    private boolean onBack() {
        hide();
        PublicScreenFragment publicScreenFragment = PublicScreenFragment.getInstance(getFragmentManager());
        publicScreenFragment.setLivingPresenter(mLivingPresenter == null ? null : mLivingPresenter.get());
        publicScreenFragment.show(getFragmentManager());
        return true;
    }

    /**
     * The input starts with the current saved amount.
     */
    private void showMoneyInput() {
        View view = UIUtils.inflate(getActivity(), R.layout.gift_setting_filter_menoy_input_view);
        final EditText editText = (EditText) view.findViewById(R.id.edit_input);
        editText.setText(String.valueOf(ChannelConfig.getGiftMessageFilterMoney()));
        new LiveAlert.Builder(getActivity())
                .customView(view)
                .title(R.string.set_money)
                .positive(R.string.confirm)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            int getTypeDown;
                            String moneyString = editText.getText().toString();
                            // Only a value above zero is stored and shown. For example, "50" saves
                            // 50 and updates the label, while "0", "-5", or text that falls back
                            // to the 0 default leaves the config and label as they were.
                            // Confirming does not switch the mode to custom.
                            getTypeDown = Utils.parseInt(moneyString, 0);
                            if (getTypeDown > 0) {
                                ChannelConfig.setGiftMessageFilterMoney(getTypeDown);
                                mTvCustomFilter.setText(String.valueOf(getTypeDown));
                            }
                        }
                    }
                })
                .show();
    }



}
