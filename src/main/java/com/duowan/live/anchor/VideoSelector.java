/*
 * Reuses the `PhotoSelector` dialog to pick or record a video instead of a photo. The camera
 * button is relabelled as shoot video. The gallery and camera clicks start a video-pick or a
 * video-capture activity on the host activity, with request codes 0 and 1, and then close the
 * dialog. Any other click falls through to the parent's handling.
 */
package com.duowan.live.anchor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.live.channelsetting.PhotoSelector;

public class VideoSelector extends PhotoSelector {

    /**
     * Declared here, this hides the parent's `TAG` and can serve as a separate fragment tag.
     */
    public static String TAG = "VideoSelector";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `mTvCamera` comes from the parent's view setup, so the label can only be changed after
        // `super.onViewCreated`.
        mTvCamera.setText(R.string.shoot_video);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.galaxy:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    // The request is started on the host activity, so the result arrives in that
                    // activity's `onActivityResult` with code 0, not in this fragment.
                    getActivity().startActivityForResult(intent,0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The dialog closes even if starting the activity failed. Allowing state loss
                // avoids an exception when the host state has already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.camera:
                try {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // A recorded video comes back to the host activity with request code 1.
                    getActivity().startActivityForResult(intent, 1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                dismissAllowingStateLoss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

}
