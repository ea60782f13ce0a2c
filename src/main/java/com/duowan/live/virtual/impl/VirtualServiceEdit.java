package com.duowan.live.virtual.impl;

import app.virtual4.VirtualSessionManager;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.fragment.VirtualModelEditorHostFragment;
import com.dallevex.live.virtual3d.session.proccess.IVirtual3DSession;

/**
 * Editing actions of the virtual service on the 3D editor.
 */
public class VirtualServiceEdit {
    private static final String TAG = "VirtualServiceEdit";

    /**
     * Puts the image that was live before editing back on the 3D session and hides the editor,
     * e.g. when the live room closes while the editor is open.
     */
    public static void restoreIdolAndHide(VirtualModelEditorHostFragment fragment) {
        L.info(TAG, "restoreIdolAndHide");
        IVirtual3DSession session = (IVirtual3DSession) VirtualSessionManager.getOrCreate3DSession();
        if (session != null) {
            session.restoreIdol();
        }
        if (fragment != null) {
            fragment.hide();
        }
    }
}
