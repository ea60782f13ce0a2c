/*
 * A dialog for public-screen settings holding a single big-text checkbox. Its layout, animation,
 * size and gravity all depend on the current orientation: a full-height panel on the right in
 * landscape, and a full-width sheet at the bottom in portrait. The checkbox starts from
 * ChannelConfig, and each toggle writes the new value back and broadcasts LiveEvent.BigText. The
 * back label reopens the matching setting board, the landscape one on page 0 or the portrait one
 * on page 1. Showing and hiding use the same mShown and isAdded guard as the other setting
 * dialogs.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveInterface;

import java.lang.ref.WeakReference;

/**
 * 公屏设置弹窗
 */
public class PublicScreenFragment extends BaseDialogFragment implements
        CompoundButton.OnCheckedChangeListener {
    
    private static final String TAG = "PublicScreenFragment";
    private WeakReference<ILivingPresenter> mLivingPresenter;
    private TextView mTvBack;
    /**
     * Marks a show request before the transaction commits, so a repeated show() is ignored even
     * while isAdded is still false.
     */
    private boolean mShown = false;
    
    private CheckBox mCbBigText;
    
    public static PublicScreenFragment getInstance(FragmentManager fm) {
        PublicScreenFragment fragment = (PublicScreenFragment) fm.findFragmentByTag(TAG);
        if (fragment ==null) {
            fragment = new PublicScreenFragment();
        }
        return fragment;
    }
    
    public void setLivingPresenter(ILivingPresenter mLivingPresenter) {
        this.mLivingPresenter = new WeakReference<>(mLivingPresenter);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }
    
    /**
     * Read from the current configuration on every call, so each lifecycle step uses the
     * orientation in effect at that moment.
     */
    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(isLandscape() ? R.layout
                .land_public_screen_setting_fragment : R
                .layout.port_public_screen_setting_fragment, container, false);
        return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The slide direction follows the window position chosen in onStart: from the right in
            // landscape, from the bottom in portrait.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R
                    .style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if(isLandscape()){
                // In landscape the window fills the height and fits its content width at the right
                // edge; the transparent background removes the default dialog frame.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }else{
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mTvBack = (TextView)view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a presenter the setting board cannot be configured, so back is ignored.
                if(mLivingPresenter==null || mLivingPresenter.get()==null) return;
            
                PublicScreenFragment.this.hide();
                if(isLandscape()){
                    SettingBoardDialogFragment settingBoardDialogFragment = SettingBoardDialogFragment
                            .getInstance(getFragmentManager());
                    settingBoardDialogFragment.setLivingPresenter(mLivingPresenter.get());
                    // Each board opens on a different page index, 0 in landscape and 1 in
                    // portrait, so the user returns to the page this dialog was opened from.
                    settingBoardDialogFragment.setPageIndex(0);
                    settingBoardDialogFragment.show(getFragmentManager());
                }else{
                    PortSettingBoardFragment portSettingBoardFragment = PortSettingBoardFragment
                            .getInstance(getFragmentManager());
                    portSettingBoardFragment.setLivingPresenter(mLivingPresenter.get());
                    portSettingBoardFragment.setPageIndex(1);
                    portSettingBoardFragment.show(getFragmentManager());
                }
            }
        });

        mCbBigText = (CheckBox)view.findViewById(R.id.cb_big_text);
        // The listener is attached before setChecked, so restoring a stored value that differs
        // from the checkbox's current state writes the same value back and sends one BigText
        // event.
        mCbBigText.setOnCheckedChangeListener(this);
        mCbBigText.setChecked(ChannelConfig.getBigTextOn());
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
    
    public boolean isShow(){
        return mShown;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        if (!isHidden()) {
            dismiss();
        }
    }
    @Override
    public void dismiss() {
        // Dismissing with state loss allowed keeps the call from onPause safe after state has been
        // saved; this dialog does not notify the presenter.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        
        mShown = false;
        
        // This event is sent on every close, whether it comes from hide(), onPause or the user
        // dismissing the dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the big-text checkbox is handled; changes from any other button id are ignored.
        switch (buttonView.getId()) {
            case R.id.cb_big_text:
                ChannelConfig.setBigTextOn(isChecked);
                ArkUtils.send(new LiveEvent.BigText());
                break;
        }
    }
}
