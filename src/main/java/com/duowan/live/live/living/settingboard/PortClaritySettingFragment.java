/*
 * Presents a bottom-anchored dialog for choosing the stream clarity from three radio buttons, plus
 * a back link that reopens the main setting board. The current choice is read from LivingData when
 * the view is built. A new choice is reported as an event and passed to the living presenter,
 * which is held weakly and set through setLivingPresenter. Showing, hiding and dismissal use the
 * same mShown bookkeeping as the chat setting dialog, and a dialog dismissal broadcasts a
 * GiftListDialogDismiss event through ArkUtils.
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
import android.view.WindowManager.LayoutParams;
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

public class PortClaritySettingFragment extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Doubles as the fragment tag used by show and by the lookup in getInstance.
     */
    private static final String TAG = PortClaritySettingFragment.class.getSimpleName();

    private TextView mTvBack;
    private RadioGroup mRgClarity;
    private RadioButton mRbSuperClarity;
    private RadioButton mRbHighClarity;
    private RadioButton mRbStanderClarity;

    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Reuses the fragment already registered under TAG, or returns a new one that still needs
     * setLivingPresenter before show.
     */
    public static PortClaritySettingFragment getInstance(FragmentManager fm) {
        PortClaritySettingFragment fragment = (PortClaritySettingFragment) fm.findFragmentByTag(TAG);

        if (fragment == null) {
            fragment = new PortClaritySettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<ILivingPresenter>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.port_clarity_setting_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Needs the dialog to exist already; getDialog() is assumed non-null here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, content height, bottom gravity and a transparent window background,
            // applied once the dialog exists in onStart.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBack = view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a presenter the tap is ignored and this dialog stays open.
                if (mLivingPresenter == null || mLivingPresenter.get() == null) {
                    return;
                }
                PortClaritySettingFragment.this.hide();

                PortSettingBoardFragment fragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                fragment.setLivingPresenter(mLivingPresenter.get());
                fragment.show(getFragmentManager());
            }
        });

        mRgClarity = view.findViewById(R.id.rg_clarity);
        mRbSuperClarity = view.findViewById(R.id.rb_super_clarity);
        mRbHighClarity = view.findViewById(R.id.rb_high_clarity);
        mRbStanderClarity = view.findViewById(R.id.rb_stander_clarity);

        // Runs before the group listener is attached, so checking the saved definition does not
        // call onChangeDefinition or send a report.
        initClarity();

        mRgClarity.setOnCheckedChangeListener(this);
    }

    // Definition values: 0 super, 1 high, 2 standard
    private void initClarity() {
        int definition = LivingData.getInstance().getDefinition();
        // A definition outside 0 to 2 leaves every button unchecked.
        switch (definition) {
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
        // Returns before reporting when no presenter is reachable, so neither an event nor a
        // definition change is sent.
        if (mLivingPresenter == null || mLivingPresenter.get() == null) {
            return;
        }
        // Stays 1 when checkedId matches no button, such as the -1 RadioGroup passes when its
        // check is cleared; that case sends 1 with no report. Example: tapping the standard button
        // reports the Fluent event and calls onChangeDefinition(2).
        int definition = 1;
        switch (checkedId) {
            case R.id.rb_super_clarity:
                Report.event("Status/Live2/More/Definition/SuperClear",
                        "点击/直播间/更多/清晰度/超清");
                definition = 0;
                break;
            case R.id.rb_high_clarity:
                Report.event("Status/Live2/More/Definition/HighDefinition",
                        "点击/直播间/更多/清晰度/高清");
                definition = 1;
                break;
            case R.id.rb_stander_clarity:
                Report.event("Status/Live2/More/Definition/Fluent",
                        "点击/直播间/更多/清晰度/流畅");
                definition = 2;
                break;
        }
        mLivingPresenter.get().onChangeDefinition(definition);
    }

    private boolean mShown = false;

    public void show(FragmentManager fm) {
        // mShown is set before the asynchronous transaction makes isAdded() true, so a repeat show
        // in between is ignored.
        if (isAdded() || mShown) {
            return;
        }

        mShown = true;
        super.show(fm, TAG);
    }

    public void hide() {
        // Only an attached, shown instance is dismissed; otherwise nothing happens.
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
        // Closes a visible dialog whenever the host pauses.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses dismissAllowingStateLoss so dismissing after the host state has been saved does not
        // throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Sent on each onDismiss callback, whichever path closed the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

}
