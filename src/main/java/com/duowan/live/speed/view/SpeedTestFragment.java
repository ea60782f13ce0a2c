/*
 * Shows a SpeedContainer in a full-width dialog that slides in from the bottom. getInstance reuses
 * any fragment already added under TAG. show adds the fragment at most once until dismiss clears
 * mShown, and the fragment forwards resume and destroy to the container. The dialog closes itself
 * when the area outside the container is tapped or when the fragment pauses.
 */
package com.duowan.live.speed.view;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.speed.R;

public class SpeedTestFragment extends BaseDialogFragment implements SpeedContainer.OnSpeedClickListener {
    private static final String TAG = "SpeedTestFragment";

    private View mOutsideLl;
    private SpeedContainer mSpeedContainer;
    /**
     * Set before super.show because isAdded stays false until the transaction runs, so a second
     * show call in between would otherwise add the fragment twice.
     */
    private boolean mShown = false;

    public static SpeedTestFragment getInstance(FragmentManager fragmentManager) {
        SpeedTestFragment fragment = null;
        fragment = (SpeedTestFragment) fragmentManager.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new SpeedTestFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.speed_test_fragment, container, false);
        mSpeedContainer = (SpeedContainer) view.findViewById(R.id.speed_container);
        mOutsideLl = view.findViewById(R.id.outside_ll);
        mSpeedContainer.setOnSpeedClickListener(this);

        // An empty listener makes the container consume its own taps, so they are not handled by a
        // clickable view behind it such as mOutsideLl, which dismisses.
        mSpeedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mOutsideLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, with the height sized to the content, over a transparent background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int color = getResources().getColor(R.color.transparent);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public void onDestroy() {
        L.error(TAG, "SpeedTestFragment onDestroy");
        super.onDestroy();
        // Relies on onCreateView having set mSpeedContainer; the container is paused and then
        // stopped.
        mSpeedContainer.onPause();
        mSpeedContainer.onStop();
    }

    @Override
    public void onResume() {
        L.error(TAG, "SpeedTestFragment onResume");
        super.onResume();
        mSpeedContainer.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog unless the fragment is hidden, so the dialog is
        // gone when the screen resumes.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets this run from onPause without throwing if state was already
        // saved; resetting mShown lets show work again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

}
