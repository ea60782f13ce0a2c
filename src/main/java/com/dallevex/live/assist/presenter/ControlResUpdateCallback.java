/*
 * Forwards the outcome of a field control download to SmartAssistResManager. It passes the owning
 * ControlCallback's animPath and newPath, so the check for an outdated selection still applies
 * there.
 */
package com.dallevex.live.assist.presenter;

import com.duowan.auk.util.L;

class ControlResUpdateCallback implements ResUpdateManager.IResUpdate{

    private final ControlCallback owner;

    ControlResUpdateCallback(ControlCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResExist(boolean isExist) {
        L.info("SmartAssistResManager", "checkControl checkResExist isExist:" + isExist);
        if (!isExist) {
            owner.manager.updateFieldControlPath(owner.animPath, owner.newPath, "");
        }
    }

    @Override
    public void onResUpdated(boolean isUpdate, String filePath) {
        L.info("SmartAssistResManager", "checkControl updateResPath isUpdate:" + isUpdate + ",filePath:" + filePath);
        // A failed or skipped update passes an empty string, which clears the field control path.
        owner.manager.updateFieldControlPath(owner.animPath, owner.newPath, isUpdate ? filePath : "");
    }
}
