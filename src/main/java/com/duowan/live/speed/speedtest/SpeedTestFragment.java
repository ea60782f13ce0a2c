/*
 * Shows the speed-test container as a full-width dialog that closes on any tap outside the
 * container. A static lookup reuses an instance already registered under the tag. The mShown flag
 * with isAdded keeps show from adding it twice, and dismiss clears the flag. The container resumes
 * with the fragment and is paused and stopped on destroy, while a fragment pause dismisses the
 * dialog.
 */
package com.duowan.live.speed.speedtest;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.speed.SpeedContainer;

public class SpeedTestFragment extends BaseDialogFragment implements SpeedContainer.OnSpeedClickListener {

    private final static String TAG="SpeedTestFragment";

    private SpeedContainer mSpeedContainer;
    private View mOutsideLl;

    /**
     * Returns the fragment already registered under TAG if there is one, otherwise a new, not yet
     * shown instance.
     */
    public static SpeedTestFragment getInstance(FragmentManager fragmentManager) {
        SpeedTestFragment speedTestFragment = (SpeedTestFragment) fragmentManager.findFragmentByTag(TAG);
        if (speedTestFragment == null) {
            speedTestFragment = new SpeedTestFragment();
        }
        return  speedTestFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.speed_test_fragment, container, false);

        mSpeedContainer = (SpeedContainer) root.findViewById(R.id.speed_container);
        mOutsideLl= root.findViewById(R.id.outside_ll);
        mSpeedContainer.setOnSpeedClickListener(this);
        // 拦截点击，避免点击内容区域时关闭弹窗
        mSpeedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        // Taps on the area around the container close the dialog.
        mOutsideLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here because getDialog returns the created dialog by this point; sets the window's
        // enter and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width with content height, over a transparent background so only the layout's
            // own drawing shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int color = getResources().getColor(R.color.transparent);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onDestroy() {
        L.error(TAG, "SpeedTestFragment onDestroy");
        super.onDestroy();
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

    private boolean mShown = false;

    public void show(FragmentManager manager) {
        // mShown blocks a second show issued before the first transaction has added the fragment,
        // while isAdded is still false.
        if (!isAdded()&&!mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause of a visible dialog closes it, so leaving the screen ends the dialog.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismiss run from onPause after state may have been saved;
        // clearing mShown lets show work again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

}
