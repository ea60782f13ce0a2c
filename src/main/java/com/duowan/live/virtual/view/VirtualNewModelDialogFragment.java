/*
 * Builds a dialog whose content is the 3D session's editor for a new image. getInstance reuses the
 * fragment registered under TAG, onCreate begins the new-image flow, and onCreateView then
 * requests the editor. The editor's enter and exit callbacks broadcast start and finish editing
 * notices.
 */
package com.duowan.live.virtual.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.virtual.event.VirtualModelFinishEditingNotice;
import com.duowan.live.virtual.event.VirtualModelStartEditingNotice;
import com.duowan.live.virtual.fragment.Virtual3DNewImageUtils;
import com.duowan.live.virtual.fragment.VirtualBaseSupportDialogFragment;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;

/**
 * Portrait dialog that makes a new 3D image: it starts the cloud game without an image and shows
 * the 3D editor for a new one; leaving the editor closes the dialog.
 */
public class VirtualNewModelDialogFragment extends VirtualBaseSupportDialogFragment {
    private static final String TAG = "VirtualNewModelDialogFragment";

    public static Fragment getInstance(FragmentManager fm) {
        // Any fragment under TAG that is not this class is replaced by a fresh instance.
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (!(fragment instanceof VirtualNewModelDialogFragment)) {
            fragment = new VirtualNewModelDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation, before onCreateView asks for the editor view.
        Virtual3DNewImageUtils.onClickNewImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null bean with edit mode off selects the add-new editor in portrait; without a 3D
        // session this returns null, so the dialog has no content view.
        return VirtualSessionBusUtils.getVirtualEditView(null, getContext(), false, false, new VirtualViewEditorCallBack() {
            @Override
            public void enter() {
                ArkUtils.send(new VirtualModelStartEditingNotice());
            }

            @Override
            public void exit() {
                // The finish notice is sent before dismiss, so listeners learn editing ended as
                // the dialog closes.
                ArkUtils.send(new VirtualModelFinishEditingNotice());
                dismiss();
            }
        });
    }
}
