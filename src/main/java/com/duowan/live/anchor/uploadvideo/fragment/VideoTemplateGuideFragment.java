/*
 * Shows the template help as a padded text in a dialog and closes it on a tap, reusing an instance
 * already registered in the fragment manager.
 */
package com.duowan.live.anchor.uploadvideo.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;

/**
 * The template list's one-time help: a dialog telling how templates are used; a tap closes it.
 */
public class VideoTemplateGuideFragment extends BaseDialogFragment {

    private static final String TAG = "VideoTemplateGuideFragment";

    /** The fragment already registered under TAG, or a new one. */
    public static VideoTemplateGuideFragment getInstance(FragmentManager fragmentManager) {
        // Finding the fragment by TAG reuses one restored after recreation instead of making a
        // second one.
        VideoTemplateGuideFragment fragment = (VideoTemplateGuideFragment) fragmentManager.findFragmentByTag(TAG);
        return fragment != null ? fragment : new VideoTemplateGuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView guide = new TextView(inflater.getContext());
        // This is 16 dp in pixels, truncated: at density 2.75 it is 44, and at 1.5 it is 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        guide.setPadding(padding, padding, padding, padding);
        guide.setText(R.string.ve_video_template_guide);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps a tap that lands after the state is saved from
                // throwing.
                dismissAllowingStateLoss();
            }
        });
        return guide;
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded()) {
            super.show(fragmentManager, TAG);
        }
    }
}
