package com.duowan.liveroom.live.living.cameralive.zoom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.duowan.live.R;

/**
 * The one-time tip that the camera now zooms out to wide angle: CameraLiveApiImpl shows it once,
 * when the camera supports wide angle, and the user closes it with OK.
 */
public class ZoomTipDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hyzs_wide_angle)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
