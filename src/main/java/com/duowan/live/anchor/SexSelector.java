/*
 * Shows a full-screen dialog with female, male and cancel buttons and records the chosen gender in
 * AvatarConfig.gender. It slides in from the bottom over a transparent background. Tapping any of
 * its wired views closes it, but only the two gender buttons change the stored value.
 */
package com.duowan.live.anchor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import avatar.AvatarConfig;

public class SexSelector extends BaseSupportDialogFragment implements View.OnClickListener {

    public static String TAG = "SexSelector";

    protected Button mBtnFemale;
    protected Button mBtnMale;
    protected Button mBtnCancel;
    protected RelativeLayout mRlPhotoSelector;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
        // The back key still cancels because onCreate set it cancelable, but a touch outside the
        // content does not, so the user has to pick a button or press back.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.hyzs_sex_selector, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnFemale = view.findViewById(R.id.female);
        mBtnMale = view.findViewById(R.id.male);
        mBtnCancel = view.findViewById(R.id.cancel);
        mRlPhotoSelector = view.findViewById(R.id.rl_photo_selector);

        mBtnFemale.setOnClickListener(this);
        mBtnMale.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mRlPhotoSelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and rl_photo_selector match neither id, so they only dismiss; the gender is left
        // as it was.
        int vid = v.getId();
        if (vid == R.id.male) {
            AvatarConfig.gender.set(UserInfo.Gender.Male);
        } else if (vid == R.id.female) {
            AvatarConfig.gender.set(UserInfo.Gender.Female);
        }
        // Using the state-loss variant lets the dismiss succeed even when the click arrives after
        // the host has saved its instance state.
        dismissAllowingStateLoss();
    }

}
