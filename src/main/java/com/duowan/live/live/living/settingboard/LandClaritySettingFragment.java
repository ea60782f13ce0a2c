/*
 * Right-edge landscape panel for picking a stream definition from three radio buttons: super = 0,
 * high = 1 and standard = 2. The starting selection comes from LivingData.getDefinition(). A
 * change reports an event and passes the chosen level to the presenter's onChangeDefinition. The
 * presenter is held weakly, and changes are dropped when it is gone. show and hide track mShown
 * without notifying the presenter. The back label closes this panel and opens
 * SettingBoardDialogFragment with the same presenter.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LivingData;
import com.duowan.live.one.module.report.Report;

import java.lang.ref.WeakReference;

public class LandClaritySettingFragment extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = LandClaritySettingFragment.class.getSimpleName();
    private RadioGroup mRgClarity;
    private RadioButton mRbSuperClarity;
    private RadioButton mRbHighClarity;
    private RadioButton mRbStanderClarity;

    private TextView mTvBack;

    private boolean mShown = false;
    /**
     * Weak reference; every use checks get() for null, so a collected presenter turns picks and
     * the back label into no-ops.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Returns the instance already registered under TAG, else a new one that has no presenter yet.
     */
    public static LandClaritySettingFragment getInstance(FragmentManager fm) {
        LandClaritySettingFragment fragment = (LandClaritySettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandClaritySettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter presenter) {
        this.mLivingPresenter = new WeakReference<>(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog); //自定义样式
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.land_clarity_setting_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Only sets the slide animation once both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (null != mDialog) {
            // Wraps the width and fills the height, docking the panel to the right edge.
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setGravity(Gravity.RIGHT);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//黑色透明背景
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this panel, then opens the settings board, only while the presenter is
                // still alive.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    SettingBoardDialogFragment fragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
            }
        });
        mRgClarity = (RadioGroup) view.findViewById(R.id.rg_clarity);
        mRbSuperClarity = (RadioButton) view.findViewById(R.id.rb_super_clarity);
        mRbHighClarity = (RadioButton) view.findViewById(R.id.rb_high_clarity);
        mRbStanderClarity = (RadioButton) view.findViewById(R.id.rb_stander_clarity);
        // Runs before the listener is attached, so restoring the current definition does not call
        // onChangeDefinition.
        initClarity();
        mRgClarity.setOnCheckedChangeListener(this);
    }

    /**
     * Maps 0, 1 and 2 to the super, high and standard buttons. Any other value checks nothing and
     * leaves the group in its layout default state.
     */
    private void initClarity() {
        int definition = LivingData.getInstance().getDefinition();
        switch (definition){
            case 0:
                mRgClarity.check(mRbSuperClarity.getId());
                break;
            case 1:
                mRgClarity.check(mRbHighClarity.getId());
                break;
            case 2:
                mRgClarity.check(mRbStanderClarity.getId());
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With the presenter gone, the new radio selection stays on screen but no report is sent
        // and the definition is not changed.
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            // Falls back to 1 when checkedId matches none of the three buttons, for example the -1
            // RadioGroup reports after clearCheck, so the presenter receives high with no report.
            int define = 1;
            switch (checkedId) {
                case R.id.rb_super_clarity:
                    Report.event("Status/Live2/More/Definition/SuperClear", "点击/直播间/更多/清晰度/超清");
                    define = 0;
                    break;
                case R.id.rb_high_clarity:
                    Report.event("Status/Live2/More/Definition/HighDefinition", "点击/直播间/更多/清晰度/高清");
                    define = 1;
                    break;
                case R.id.rb_stander_clarity:
                    Report.event("Status/Live2/More/Definition/Fluent", "点击/直播间/更多/清晰度/流畅");
                    define = 2;
                    break;

            }
            // Called on every selection change, even when the chosen level equals the current one.
            mLivingPresenter.get().onChangeDefinition(define);
        }
    }

    public void show(FragmentManager fragmentManager) {
        // mShown refuses a second show before the pending transaction attaches the fragment.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        // Clears mShown first; dismiss and onDismiss also clear it, so any close path leaves it
        // false.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the panel when the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant keeps a dismiss after the host has saved its state from throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Broadcast on every dismissal, whichever path closed the panel.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
