/*
 * Bottom-sheet dialog that offers two ways to get a video, recording with the camera or picking
 * from the media library, plus a backdrop that closes it. onCreate sets the style and
 * cancelability, onViewCreated wires the three views to onClick, and onActivityCreated sets the
 * slide animation. Each choice first asks for its matching permission. A denial closes the dialog,
 * while a grant launches the camera or opens the picture selector. The camera receives the
 * duration given to setMaxDuration, which is 0 until that setter is called.
 */
package com.duowan.live.anchor.uploadvideo.choosevideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.dallevex.videoedit.selector.PictureSelectorLauncher;

import app.permission3.PermissionCallbackAdapter;
import app.permission3.PermissionRequester;

import app.util5.ContentPickUtil;

public class VideoSelector extends BaseDialogFragment implements View.OnClickListener {

    public static String TAG = "VideoSelector";
    /**
     * Limit handed to the camera picker; stays 0 unless setMaxDuration is called before the camera
     * option is tapped.
     */
    private int maxDuration;

    protected TextView mTvCamera;
    protected TextView mTvGalaxy;
    protected RelativeLayout mRlPhotoSelector;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The animation and the outside-touch rule are both set only when a window exists, so
            // with a null window outside touches keep the dialog's default behaviour.
            window.getAttributes().windowAnimations = R.style.ve_anim_bottom_slide_inout;
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera) {
            // The callbacks run later, after the user answers the permission prompt, not during
            // this click.
            PermissionRequester.requestCameraPermission(getContext(), new PermissionCallbackAdapter(){
                @Override
                public void onDenied() {
                    super.onDenied();
                    dismissAllowingStateLoss();
                }

                @Override
                public void onGranted() {
                    try {
                        // The dialog is dismissed only if launching the camera does not throw; on
                        // an exception the trace is printed and the dialog stays open.
                        ContentPickUtil.INSTANCE.pickCamera(VideoSelector.this.getActivity(),
                                1, maxDuration);
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (id == R.id.galaxy) {
            PermissionRequester.requestMediaPermission(getContext(), new PermissionCallbackAdapter(){
                @Override
                public void onDenied() {
                    super.onDenied();
                    dismissAllowingStateLoss();
                }

                @Override
                public void onGranted() {
                    // Unlike the camera path, the dialog is not dismissed here, so it remains open
                    // behind the selector.
                    PictureSelectorLauncher.openSelector(VideoSelector.this.getContext(), true, true, false, 0, 5);
                }
            });
        } else if (id == R.id.rl_photo_selector) {
            // The backdrop closes the dialog without any permission request.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.VeAddAssetDialog);
        // Lets the back key close the dialog, while onActivityCreated separately turns off cancel
        // on outside touch.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ve_video_selector, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvCamera = view.findViewById(R.id.camera);
        mTvGalaxy = view.findViewById(R.id.galaxy);
        mRlPhotoSelector = view.findViewById(R.id.rl_photo_selector);

        mTvCamera.setOnClickListener(this);
        mTvGalaxy.setOnClickListener(this);
        mRlPhotoSelector.setOnClickListener(this);
    }

    /**
     * Returns this so the setter can be chained right after construction.
     */
    public VideoSelector setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }
}
