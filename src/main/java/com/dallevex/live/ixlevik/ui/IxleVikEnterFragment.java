/*
 * Shows a sheet-style dialog fragment holding a rules and tips layout with a help icon and an
 * invite button. Orientation decides placement: in landscape it is 375dp wide on the right and
 * slides in from the right; in portrait it is 375dp tall at the bottom and slides up. The help
 * icon opens IxleVikHelperDialog, and the invite button dismisses the sheet and then calls the
 * callback. An mShown flag guards show and hide against double calls. Every dismiss path clears
 * that flag, and onDismiss also closes the helper and drops the callback.
 */
package com.dallevex.live.ixlevik.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.common.framework.BaseDialogFragment;
import com.dallevex.live.ixlevik.R;
import com.dallevex.live.utils.DensityUtil;

public class IxleVikEnterFragment extends BaseDialogFragment {
    public static final String TAG = "IxleVikEnterFragment";

    /**
     * Returns the fragment already registered under TAG if there is one; otherwise it returns a
     * new instance that is not yet added.
     */
    public static IxleVikEnterFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(IxleVikEnterFragment.TAG);
        if (fragment == null) {
            fragment = new IxleVikEnterFragment();
        }
        return (IxleVikEnterFragment) fragment;
    }

    private IEnterCallback mCallback;
    private boolean mShown = false;

    public void setListener(IEnterCallback callback) {
        this.mCallback = callback;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window animation is chosen from the orientation at this point, before the dialog
            // window is first shown.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // One side is fixed at 375dp and the other spans the parent, with gravity pinning the
            // sheet to the matching edge.
            if (isLandscape()) {
                dialog.getWindow().setLayout(DensityUtil.dp2px(getActivity(), 375.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 375.0F));
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            // A transparent window background lets only the layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.ixlevik_rule_tips, container, false);
    }

    private IxleVikHelperDialog helperDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(R.id.ixlevik_iv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInstance reuses any helper already under its tag, and in that case the title
                // passed here is not applied.
                helperDialog = IxleVikHelperDialog.getInstance(getActivity().getFragmentManager(), getString(R.string.ixlevik_rule_title));
                helperDialog.setUrl("https://blog.example/product/391");
                helperDialog.show(getActivity().getFragmentManager());
            }
        });
        findViewById(R.id.ixlevik_btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onInvite();
                }
            }
        });
    }

    public void show(FragmentManager manager) {
        // The flag is set before show() because the fragment transaction commits later; isAdded()
        // stays false until then, and the flag stops a quick second call from adding the fragment
        // twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    /**
     * Acts only when the fragment is both added and flagged as shown; otherwise it does nothing.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause while not hidden closes the sheet, so it never outlives the screen going into
        // the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // State loss is allowed because this can run after state is saved, such as from onPause.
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
        if (helperDialog != null && helperDialog.isShow()) {
            helperDialog.dismiss();
        }
        // Clearing the callback means a reused instance from getInstance needs setListener again
        // before the next show.
        mCallback = null;
    }

    public interface IEnterCallback {
        public void onInvite();
    }
}
