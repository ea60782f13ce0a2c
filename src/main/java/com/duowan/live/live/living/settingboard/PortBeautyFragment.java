/*
 * Shows a bottom-docked portrait panel for beauty settings, holding either the new or the old
 * beauty container. A checkbox switches between the two styles, stores the choice in ChannelConfig
 * and broadcasts an event carrying the stored filter type with its whitening and dermabrasion
 * scales. Feature properties decide the panel height and whether the old style is offered at all.
 * show() tells the presenter the panel is open, and dismiss() or onDismiss tell it the panel is
 * closed, so those calls must stay paired. mShown guards against adding the dialog twice.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.beauty.NewBeautyContainer;
import com.duowan.live.live.living.settingboard.beauty.OldBeautyContainer;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

import java.lang.ref.WeakReference;

public class PortBeautyFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private WeakReference<ILivingPresenter> mLivingPresenter;
    private static final String TAG = "PortBeautyFragment";
    /**
     * Set by show(), cleared by every close path; onDismiss reads it to decide whether the
     * presenter still needs telling.
     */
    private boolean mShown = false;
    private TextView mTvNewBeauty;
    private NewBeautyContainer mNewBeautyContainer;
    private OldBeautyContainer mOldBeautyContainer;

    /**
     * Returns the manager's existing instance under TAG if any, so repeated calls reuse one panel.
     */
    public static PortBeautyFragment getInstance(FragmentManager manager) {
        PortBeautyFragment fragment = (PortBeautyFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PortBeautyFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.port_beauty_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        }

        // Reported each time the panel's activity setup runs, not on every show() call.
        Report.event("Click/Preview/Beautify", "点击/预览页/美化设置");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 250 dp when exposure compensation is enabled, otherwise 220, converted to pixels, e.g.
        // 500 or 440 px at a density of 2.
        int heightDp = Properties.enableExposureCompensation.get() ? 250 : 220;
        int height = DensityUtil.dip2px(getActivity(), heightDp);

        LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_main.getLayoutParams().height = height;
        // Setting the params back makes the changed height take effect.
        ll_main.setLayoutParams(ll_main.getLayoutParams());

        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    PortSettingBoardFragment portSettingBoardFragment = PortSettingBoardFragment.getInstance(getFragmentManager());
                    portSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                    portSettingBoardFragment.show(getFragmentManager());
                }
            }
        });

        // The back button is hidden when the config's live step is 1.
        if (mLivingPresenter != null && mLivingPresenter.get() != null
                && mLivingPresenter.get().getLiveConfig().getLiveStep() == 1) {
            tvBack.setVisibility(View.GONE);
        }

        mTvNewBeauty = (TextView) view.findViewById(R.id.tv_new_beauty);
        CheckBox cbNewBeauty = (CheckBox) view.findViewById(R.id.cb_new_beauty);
        // The checked state is set before the listener is attached, so opening the panel sends no
        // switch event.
        cbNewBeauty.setChecked(ChannelConfig.isNewBeauty());
        cbNewBeauty.setOnCheckedChangeListener(this);

        mOldBeautyContainer = (OldBeautyContainer) view.findViewById(R.id.old_beauty_container);
        mNewBeautyContainer = (NewBeautyContainer) view.findViewById(R.id.new_beauty_container);
        // With old beauty disabled only the new container shows, the checkbox is hidden and the
        // stored choice is not consulted.
        if (!Properties.enableOldBeauty.get()) {
            mOldBeautyContainer.setVisibility(View.GONE);
            mNewBeautyContainer.setVisibility(View.VISIBLE);
            cbNewBeauty.setVisibility(View.GONE);
            mTvNewBeauty.setText(R.string.beauty);
        } else {
            switchNewBeauty(ChannelConfig.isNewBeauty());
        }
    }

    /**
     * Title text and container visibility both follow the same flag, so exactly one container is
     * visible afterwards.
     */
    private void switchNewBeauty(boolean isNewBeauty) {
        mTvNewBeauty.setText(isNewBeauty ? R.string.new_beauty : R.string.old_beauty);
        mNewBeautyContainer.setVisibility(isNewBeauty ? View.VISIBLE : View.GONE);
        mOldBeautyContainer.setVisibility(isNewBeauty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_new_beauty:
                // Saves the choice first, so the branch below reads the new value back from
                // ChannelConfig.
                ChannelConfig.setIsNewBeauty(isChecked);
                switchNewBeauty(isChecked);
                if (ChannelConfig.isNewBeauty()) {
                    // The stored filter type is used as an index into the enum's values and must
                    // be within its range.
                    GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
                    int type = ChannelConfig.newFilterType();
                    // Whitening and dermabrasion percents are stored per filter type and converted
                    // to scales by Utils before sending.
                    float white = Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(newFaceFilterTypes[type]));
                    float waterSkin = Utils.newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(newFaceFilterTypes[type]));
                    ArkUtils.send(new LiveEvent.SwitchNewBeauty(newFaceFilterTypes[type], white, waterSkin));
                } else {
                    GPUPreprocessFilter.FaceFilterType[] faceFilterTypes = GPUPreprocessFilter.FaceFilterType.values();
                    int type = ChannelConfig.filterType();
                    // The old style uses single stored percents that do not depend on the filter
                    // type.
                    ArkUtils.send(new LiveEvent.SwitchOldBeauty(faceFilterTypes[type]
                            , Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent())
                            , Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent())));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            // The presenter is told only after the dialog is added, and not at all when the
            // presenter is gone.
            super.show(manager, TAG);
            // Paired with onBeautyFragment(false) in dismiss() or onDismiss().
            if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                mLivingPresenter.get().onBeautyFragment(true);
            }
        }
    }

    public void hide() {
        // Acts only while the panel is both attached and flagged as shown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    //===============================Override for fragment===========================================

    /**
     * It is necessary to call #dismissAllowingStateLoss()
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            // Closes the panel when the host pauses unless it is hidden.
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // State loss is allowed because this also runs from onPause, which can come after the
        // host's state is saved.
        super.dismissAllowingStateLoss();
        mShown = false;

        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().onBeautyFragment(false);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        boolean wasShown = mShown;
        super.onDismiss(dialog);
        mShown = false;
        // Resets mShown for closes that skip dismiss(), such as the back key. The presenter is
        // told here only for those closes; otherwise dismiss() has told it already.
        if (wasShown && mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().onBeautyFragment(false);
        }
        // Broadcast on every close, whichever path closed the panel.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
