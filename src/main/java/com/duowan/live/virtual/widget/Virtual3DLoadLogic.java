/*
 * Ties the shared loading snack bar to the loading flag held by the VirtualModelManager singleton:
 * starting sets the flag and stopping clears it. On resume the bar is shown again if the flag is
 * still set. On stop the bar is hidden through the base method, which leaves the flag set for the
 * next resume.
 */
package com.duowan.live.virtual.widget;

import android.content.Context;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;

public class Virtual3DLoadLogic extends VirtualLoadLogicBase {

    private static final String TAG = "Virtual3DLoadLogic";

    public Virtual3DLoadLogic(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * 若模型仍在加载中，重新显示加载视图
     */
    public void onResume() {
        boolean loading = VirtualModelManager.getInstance().isLoading();
        L.info(TAG, "onResume loading=" + loading);
        if (loading) {
            super.startLoadingView();
        }
    }

    public void onStop() {
        boolean loading = VirtualModelManager.getInstance().isLoading();
        L.info(TAG, "onStop loading=" + loading);
        if (loading) {
            super.stopVirtualLoading();
        }
    }

    @Override
    public void startLoadingView() {
        super.startLoadingView();
        VirtualModelManager.getInstance().setLoading(true);
    }

    @Override
    public void stopVirtualLoading() {
        super.stopVirtualLoading();
        VirtualModelManager.getInstance().setLoading(false);
    }

}
