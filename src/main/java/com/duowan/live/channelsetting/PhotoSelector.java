/*
 * A bottom-sheet dialog fragment that offers to take a photo with the camera or pick one from the
 * album. getInstance packs the output size, request code, crop flag and two scene strings into the
 * arguments, and onCreate reads them back into fields. A click on either option launches
 * ImagePickerActivity with those values and the listener set through setImgPickerListener, then
 * dismisses the dialog. show() and dismiss() share a flag that guards against showing the dialog
 * twice.
 */
package com.duowan.live.channelsetting;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.ImgPickerCache;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class PhotoSelector extends BaseSupportDialogFragment implements View.OnClickListener {

    protected static final String KEY_ALBUM_SCENE = "key_album_scene";
    protected static final String KEY_CAMERA_SCENE = "key_camera_scene";
    protected static final String KEY_NEED_CROP = "key_need_crop";
    protected static final String KEY_REQUEST_CODE = "key_request_code";
    private static final String KEY_OUTPUT_X = "key_output_x";
    private static final String KEY_OUTPUT_Y = "key_output_y";

    protected TextView mTvCamera;
    protected TextView mTvGalaxy;
    protected RelativeLayout mRlPhotoSelector;
    public static String TAG = "PhotoSelector";
    /**
     * Set before the fragment is actually added, so a second show() call made before the first
     * takes effect is ignored; it is cleared in dismiss().
     */
    private boolean mShown = false;
    protected int mRequestCode;
    private int mOutputX;
    private int mOutputY;
    private boolean mNeedCrop = true;
    //打点相关
    protected String mCameraScene;
    protected String mAlbumScene;
    private ImgPickerCache.ImgPickerListener mListener;

    /**
     * Short forms default the crop flag to true and both scene strings to "".
     */
    public static PhotoSelector getInstance(int outputX, int outputY, int requestCode) {
        return getInstance(outputX, outputY, requestCode, true);
    }

    public static PhotoSelector getInstance(int outputX, int outputY, int requestCode, boolean needCrop) {
        return getInstance(outputX, outputY, requestCode, needCrop, "", "");
    }

    public static PhotoSelector getInstance(int outputX, int outputY, int requestCode, boolean needCrop,
            String scene, String albumScene) {
        PhotoSelector fragment = new PhotoSelector();
        Bundle bd = new Bundle();
        bd.putInt(KEY_OUTPUT_X, outputX);
        bd.putInt(KEY_OUTPUT_Y, outputY);
        bd.putBoolean(KEY_NEED_CROP, needCrop);
        bd.putInt(KEY_REQUEST_CODE, requestCode);
        bd.putString(KEY_CAMERA_SCENE, scene);
        bd.putString(KEY_ALBUM_SCENE, albumScene);
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * Uses the state-loss-tolerant dismiss, so dismissing after the host has saved its state does
     * not throw.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Public so the inflated layout can be swapped; the layout must contain the camera, galaxy and
     * rl_photo_selector views that onViewCreated looks up.
     */
    public int portLayout() {
        return R.layout.hyzs_new_channel_photo_selector;
    }

    public void imagePicker(Activity activity, int requestCode, int pictureType, boolean needCrop, int outputX,
            int outputY) {
        imagePicker(activity, requestCode, pictureType, needCrop, outputX, outputY, "");
    }

    /**
     * The listener passed on is whatever was set before the click; it stays null if
     * setImgPickerListener was never called.
     */
    public void imagePicker(Activity activity, int requestCode, int pictureType, boolean needCrop, int outputX,
            int outputY, String s) {
        ImagePickerActivity.I0(activity, requestCode, pictureType, needCrop, outputX, outputY, s, mListener);
    }

    private void albumPick() {
        imagePicker(getActivity(), mRequestCode, ImagePickerActivity.PICTYPE_ALBUM, mNeedCrop, mOutputX,
                mOutputY, mAlbumScene);
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    /**
     * Every click dismisses the dialog, including clicks on the background layout and the root
     * view; only the camera and galaxy views also start a picker.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera) {
            imagePicker(getActivity(), mRequestCode, ImagePickerActivity.PICTYPE_CAMERA, mNeedCrop, mOutputX,
                    mOutputY, mCameraScene);
        } else if (id == R.id.galaxy) {
            albumPick();
        }

        dismiss();
    }

    /**
     * With no arguments the fields keep their defaults: size 0×0, request code 0, crop on and null
     * scene strings. A key missing from the arguments falls back to the same values, except that a
     * scene string then reads back as null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog);
        setCancelable(true);

        Bundle args = getArguments();

        if (null != args) {
            mOutputX = args.getInt(KEY_OUTPUT_X, 0);
            mOutputY = args.getInt(KEY_OUTPUT_Y, 0);
            mRequestCode = args.getInt(KEY_REQUEST_CODE, 0);
            mNeedCrop = args.getBoolean(KEY_NEED_CROP, true);
            mCameraScene = args.getString(KEY_CAMERA_SCENE);
            mAlbumScene = args.getString(KEY_ALBUM_SCENE);
        }
    }

    /**
     * Sets the slide animation, blocks cancel on outside touch, removes the title and makes the
     * window background transparent before the content is inflated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return inflater.inflate(portLayout(), container);
    }

    /**
     * Each time the dialog starts, its window is stretched to the full screen and anchored to the
     * bottom, so the layout's own views control what is visible.
     */
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvCamera = (TextView) view.findViewById(R.id.camera);
        mTvGalaxy = (TextView) view.findViewById(R.id.galaxy);
        mRlPhotoSelector = (RelativeLayout) view.findViewById(R.id.rl_photo_selector);

        mTvCamera.setOnClickListener(this);
        mTvGalaxy.setOnClickListener(this);
        mRlPhotoSelector.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    public void setImgPickerListener(ImgPickerCache.ImgPickerListener listener){
        mListener = listener;
    }

}
