/*
 * Shows the photo selector for covers with only the album choice: the camera button and the view
 * v1 are hidden, a tap on the gallery button calls the inherited imagePicker with the stored
 * request code and album scene, and every tap dismisses the dialog. The factory stores the request
 * code and album scene in the arguments, and onCreate reads the request code back.
 */
package com.duowan.live.cover;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.duowan.live.channelsetting.PhotoSelector;
import com.duowan.live.common.ImagePickerActivity;

public class CoverPhotoSelector extends PhotoSelector {
    public static String TAG = "CoverPhotoSelector";

    /**
     * Passes an empty album scene.
     */
    public static CoverPhotoSelector getInstance (int requestCode) {
        return getInstance(requestCode, "");
    }

    /**
     * Values go through setArguments, so they are kept when the fragment is recreated.
     */
    public static CoverPhotoSelector getInstance (int requestCode, String albumScene) {
        CoverPhotoSelector cps = new CoverPhotoSelector();

        Bundle args = new Bundle();
        args.putInt("key_request_code", requestCode);
        args.putString("key_album_scene", albumScene);
        cps.setArguments(args);

        return cps;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_channel_photo_selector;
    }

    @Override
    public void onClick(View v) {

        // Only the gallery button opens the picker; cancel, the background and the root view just
        // dismiss.
        if (v.getId() == R.id.galaxy) {
            imagePicker(getActivity(),
                        mRequestCode,
                        ImagePickerActivity.PICTYPE_ALBUM,
                        false,
                        0, 0, mAlbumScene);
        }

        // Dismisses even when the state has already been saved, without throwing.
        dismissAllowingStateLoss();
    }

    protected Button mBtnCamera;
    protected Button mBtnGalaxy;
    protected Button mBtnCancel;
    protected RelativeLayout mRlPhotoSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bd = getArguments();
        if (bd != null) {
            // A missing request code becomes 0.
            mRequestCode = bd.getInt("key_request_code", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtnCamera = (Button)view.findViewById(R.id.camera);
        mBtnGalaxy = (Button)view.findViewById(R.id.galaxy);
        mBtnCancel = (Button)view.findViewById(R.id.cancel);
        mRlPhotoSelector = (RelativeLayout)view.findViewById(R.id.rl_photo_selector);

        mBtnCamera.setOnClickListener(this);
        mBtnGalaxy.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mRlPhotoSelector.setOnClickListener(this);
        // Taps on the root view outside the buttons also close the selector.
        view.setOnClickListener(this);
        mBtnCamera.setVisibility(View.GONE);
        view.findViewById(R.id.v1).setVisibility(View.GONE);
    }
}
