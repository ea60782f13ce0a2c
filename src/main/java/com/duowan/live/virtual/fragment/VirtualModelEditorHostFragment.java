/*
 * Hosts an editor container's view inside a full-screen, transparent, undimmed dialog fragment.
 * getInstance puts the edit-mode and landscape flags into the arguments bundle, which onCreate
 * reads back, and stores the container view passed in; onCreateView then returns that container's
 * view as the fragment's content. show and hide check isAdded and the private mShown flag so that
 * repeated calls do nothing, and each shows or hides the container before adding or dismissing the
 * fragment. The callback handed to VirtualModelEditorContainer.getInstance calls hide on exit, so
 * the editor can close its own host.
 */
package com.duowan.live.virtual.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.edit.ui.VirtualModelEditorContainer;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;

import upstream.Virtual3DUpStreamEvent;

public class VirtualModelEditorHostFragment extends VirtualBaseSupportDialogFragment {

    private static final String TAG = "VirtualModelEditorHostFragment";
    private boolean isLand;
    private boolean mIsEditMode = false;
    private VirtualModelEditorContainer virtualModelEditorContainer;
    private static final String KEY_IS_EDIT_MODE = "isEditMode";
    private static final String KEY_IS_LAND_MODE = "screen";
    /**
     * The flags go into the arguments so they survive fragment recreation, but the container is
     * held only in a field. The cast needs the passed view to be a VirtualModelEditorContainer, or
     * it throws ClassCastException. A null view is stored as is, and onCreateView then returns
     * null.
     */
    public static VirtualModelEditorHostFragment getInstance(boolean isEditMode, Context context, boolean isLand,View container) {
        VirtualModelEditorHostFragment virtualModelEditorHostFragment = new VirtualModelEditorHostFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_EDIT_MODE, isEditMode);
        arguments.putBoolean(KEY_IS_LAND_MODE, isLand);
        virtualModelEditorHostFragment.setArguments(arguments);

        VirtualModelEditorContainer.getInstance(context,isEditMode,isLand, new VirtualViewEditorCallBack() {
            @Override
            public void enter() {

            }

            // The anonymous callback captures the fragment built above, so exit always closes this
            // same instance.
            @Override
            public void exit() {
                virtualModelEditorHostFragment.hide();
            }
        });
        virtualModelEditorHostFragment.setEditorContainer((VirtualModelEditorContainer) container);
        return virtualModelEditorHostFragment;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public VirtualModelEditorContainer getEditorContainer() {
        return virtualModelEditorContainer;
    }

    /**
     * Clearing mShown first makes a second call a no-op. dismissAllowingStateLoss lets this run
     * after the host state is saved without throwing IllegalStateException.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            if (getEditorContainer() != null) {
                getEditorContainer().hide();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsEditMode = bundle.getBoolean(KEY_IS_EDIT_MODE);
            isLand = bundle.getBoolean(KEY_IS_LAND_MODE);
        }
        // setStyle must run before the dialog is created, so it is done in onCreate and not later.
        setStyle(STYLE_NORMAL, R.style.HyzsComnTransBgDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment has no content view.
        if (getEditorContainer() != null) {
            return getEditorContainer().getView();
        }
        return null;
    }

    public void onGetTelbeRaUE4Data(TelbeRaInterface.TelbeRaDataEvent event) {
        if (getEditorContainer() != null) {

        }
    }


    public void onReceVirtual3DFailed(TelbeRaInterface.TelbeRaFailedEvent event) {
        if (getEditorContainer() != null) {
        }
    }

    public void onReceVirtual3DUpStream(Virtual3DUpStreamEvent upStreamEvent) {
        if (getEditorContainer() != null) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getEditorContainer() != null) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (null != dialog) {
            // The window exists only once the dialog is built, so it is set up in onStart. -1 is
            // MATCH_PARENT for both sides, ColorDrawable(0) is fully transparent, and dim 0 leaves
            // the screen behind undarkened.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setDimAmount(0f);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Passes the call to the container and does nothing when none is set.
     */
    public void restoreScaleConfig() {
        if (getEditorContainer() != null) {
            getEditorContainer().restoreScaleConfig();
        }
    }

    public void setEditorContainer(VirtualModelEditorContainer virtualModelEditorContainer) {
        this.virtualModelEditorContainer = virtualModelEditorContainer;
    }

    /**
     * show commits its transaction asynchronously, so isAdded can still be false just after show;
     * this flag blocks a second show in that gap.
     */
    private boolean mShown;

    /**
     * Acts only when the fragment is neither added nor already marked shown. It shows the
     * container before the dialog is added under TAG.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            if (getEditorContainer() != null) {
                getEditorContainer().show();
            }
            super.show(fm, TAG);
        }
    }


}
