/*
 * Base for dialogs that open either at the right edge or at the bottom; subclasses supply the
 * portrait and landscape layout ids and initViews. Both onActivityCreated (window animation) and
 * onStart (size, gravity, transparent background) read the same LayoutType and the current
 * orientation. The mShown flag tracks visibility across show, hide, dismiss and onDismiss, so
 * repeated show calls do not add the fragment twice. Each onDismiss posts a GiftListDialogDismiss
 * event.
 */
package com.duowan.live.live.living.multilink;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;

public abstract class CommonDialogFragment extends BaseDialogFragment  implements View.OnClickListener{

    public static final String TAG = "CommonDialogFragment";

    /**
     * True from show until a dismissal path clears it; isShow reports it.
     */
    private boolean mShown = false;
    /**
     * Subclasses change this with setLayoutType. It is read in onActivityCreated and onStart, so a
     * change made later applies only from the next onStart.
     */
    private LayoutType mLayoutType = LayoutType.BOTH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    protected void setLayoutType(LayoutType layoutType) {
        this.mLayoutType = layoutType;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if(dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The slide direction matches the placement chosen in measure: from the right when
            // docked right, from the bottom otherwise.
            attributes.windowAnimations = animation();
        }
    }

    private int animation() {
        int animation = R.style.anim_right_slide_inout;
        switch (mLayoutType){
            case ONLY_LAND:
                animation = R.style.anim_right_slide_inout;
                break;
            case ONLY_PORT:
                animation = R.style.anim_bottom_slide_inout;
                break;
            case BOTH:
                // BOTH decides by the orientation at call time, so landscape slides from the
                // right.
                animation = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
                break;
        }

        return animation;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            measure(window);
        }
    }


    private void measure(Window window) {
        switch (mLayoutType){
            case ONLY_LAND:
                // Landscape placement: full height, width of the content, docked right.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                break;
            case ONLY_PORT:
                // Portrait placement: full width, height of the content, docked bottom.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                break;
            case BOTH:
                if (isLandscape()) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.RIGHT);
                } else {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
                break;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout follows only the current orientation, not mLayoutType, so an ONLY_PORT dialog
        // opened in landscape still inflates landLayout.
        return inflater.inflate(isLandscape() ? landLayout() : portLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The root view is made clickable with this fragment as its listener, so a tap on the root
        // that no child consumes reaches onClick.
        setViewActions(view);
    }

    private void setViewActions(View view){
        view.setClickable(true);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every id reaches the default branch, so any click delivered here hides the dialog unless
        // a subclass overrides onClick.
        switch (v.getId()) {
            default:
                hide();
                break;
        }
    }

    public void show(FragmentManager fm) {
        // The fragment transaction commits asynchronously, so isAdded can still be false right
        // after show; mShown blocks a second add in that gap.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, "CommonDialogFragment");
        }
        // updateUI runs on every call, even when already showing, so calling show again refreshes
        // the content.
        updateUI();
    }

    public void hide() {
        // Does nothing unless the fragment is both added and flagged as shown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the host pauses while the fragment is not hidden, so it
        // does not stay up after leaving the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a normal commit throws after the activity
        // state has been saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Posted on each dismissal of any subclass.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * Hook for subclasses, called on each show call.
     */
    protected void updateUI() {
    }

    protected abstract void initViews();

    protected abstract int portLayout();

    protected abstract int landLayout();

    public enum LayoutType {
        ONLY_LAND,
        ONLY_PORT,
        BOTH
    }
}
