/*
 * Photo-selector dialog fragment built on PhotoSelector that offers only the album choice, since
 * the camera button and the v1 view are hidden once the view is created. getInstance stores a
 * request code and album scene in the arguments, onCreate reads the request code back into
 * mRequestCode, and a click on the album button opens the image picker with mRequestCode and
 * mAlbumScene. Every click this fragment listens to, whether album, cancel, the container or the
 * root view, ends by dismissing the dialog.
 */
package com.duowan.live.live.living.virtual.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.duowan.live.channelsetting.PhotoSelector;
import com.duowan.live.common.ImagePickerActivity;

public class VirtualBkgPhotoSelector extends PhotoSelector {
    public static String TAG = VirtualBkgPhotoSelector.class.getSimpleName();

    protected Button mBtnCamera;
    protected Button mBtnCancel;
    protected Button mBtnGalaxy;
    protected RelativeLayout mRlPhotoSelector;


    /**
     * Both values go into the fragment arguments under fixed keys, so a fragment recreated by the
     * system still has them.
     */
    public static VirtualBkgPhotoSelector getInstance(int requestCode, String albumScene) {
        VirtualBkgPhotoSelector fragment = new VirtualBkgPhotoSelector();
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", requestCode);
        bundle.putString("key_album_scene", albumScene);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the album button opens the picker, with the album picture type, false, 0 and 0
        // passed through as given; all other clicks fall through to the dismiss below.
        if (v.getId() == R.id.galaxy) {//从相册选择
            imagePicker(getActivity(), mRequestCode, ImagePickerActivity.PICTYPE_ALBUM, false, 0, 0, mAlbumScene);
        }
        // The state-loss variant dismisses even after the host has saved its state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing key leaves the request code at 0.
            mRequestCode = bundle.getInt("key_request_code", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnCamera = (Button) view.findViewById(R.id.camera);
        mBtnGalaxy = (Button) view.findViewById(R.id.galaxy);
        mBtnCancel = (Button) view.findViewById(R.id.cancel);
        mRlPhotoSelector = (RelativeLayout) view.findViewById(R.id.rl_photo_selector);

        mBtnCamera.setOnClickListener(this);
        mBtnGalaxy.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // The container and the root view share this listener, so a tap outside the buttons also
        // closes the dialog.
        mRlPhotoSelector.setOnClickListener(this);
        view.setOnClickListener(this);

        // The camera button and v1 are still wired above but never shown.
        mBtnCamera.setVisibility(View.GONE);
        view.findViewById(R.id.v1).setVisibility(View.GONE);
    }


    @Override
    public int portLayout() {
        return R.layout.hyzs_channel_photo_selector;
    }
}
