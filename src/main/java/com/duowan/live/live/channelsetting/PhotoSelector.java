/*
 * Full-screen dialog that slides in from the bottom and offers the camera or the album as the
 * image source. StartActivity.chooseAvatar then picks the image at the configured output size.
 * Every click handled here closes the dialog, including a tap on the surrounding layout, but only
 * the camera and album views start a pick. setWH changes the output size and only affects taps
 * made after it is called.
 */
package com.duowan.live.live.channelsetting;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseDialogFragment;

public class PhotoSelector extends BaseDialogFragment implements View.OnClickListener {

    public static String TAG = PhotoSelector.class.getSimpleName();
    /**
     * Output width and height passed to chooseAvatar. Both default to 640 until setWH changes
     * them.
     */
    private int mOutputX = 640;
    private int mOutputY = 640;

    protected TextView mTvCamera;
    protected TextView mTvGalaxy;

    protected RelativeLayout mRlPhotoSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        // Outside touches do not cancel the dialog. The background layout's click listener closes
        // it instead.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.new_channel_photo_selector, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCamera = (TextView) view.findViewById(R.id.camera);
        mTvGalaxy = (TextView) view.findViewById(R.id.galaxy);
        mRlPhotoSelector = (RelativeLayout) view.findViewById(R.id.rl_photo_selector);
        mTvCamera.setOnClickListener(this);
        mTvGalaxy.setOnClickListener(this);
        // Registered so that a tap on the layout outside the two options reaches onClick and
        // dismisses the dialog.
        mRlPhotoSelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.galaxy:
                StartActivity.chooseAvatar(getActivity(), ImagePickerActivity.PICTYPE_ALBUM, true, mOutputX, mOutputY);
                break;
            case R.id.camera:
                StartActivity.chooseAvatar(getActivity(), ImagePickerActivity.PICTYPE_CAMERA, true, mOutputX, mOutputY);
                break;
        }
        // Runs for every click, so the dialog closes after starting a pick and also on a
        // background tap that picks nothing.
        dismissAllowingStateLoss();
    }

    /**
     * w sets the width and h the height; for example, setWH(1280, 720) gives a 1280 by 720 output.
     */
    public void setWH(int w,int h){
        mOutputY=h;
        mOutputX=w;
    }

}
