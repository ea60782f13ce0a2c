/*
 * Relays download callbacks for one gesture paster back into GestureMagicViewModel. Progress is
 * stored on the paster and pushed to the selection LiveData, which is held weakly. When the
 * download finishes, a success report is sent. The paster is then selected through ReselectTask on
 * the main handler, or its group is saved directly when the LiveData is gone.
 */
package com.dallevex.live.gesturemagic.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.duowan.auk.ArkValue;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.downloader.AbstractLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.effect.GestureMagicCode;
import app.gesture3.GestureMagicGroups;
import app.gesture.model.PasterInfo;

class DownloadListener2 implements AbstractLoader.LoaderListener {

    final GestureMagicViewModel viewModel;
    final PasterInfo item;
    /**
     * Held weakly so a pending download does not keep the view model's selection LiveData
     * reachable; it is read each time and checked for null.
     */
    final WeakReference reference;

    DownloadListener2(GestureMagicViewModel viewModel, PasterInfo item, WeakReference reference) {
        this.viewModel = viewModel;
        this.item = item;
        this.reference = reference;
    }

    @Override
    public void onQueue(AbstractLoader loader) {

    }

    @Override
    public void onStart(AbstractLoader loader) {
    }

    @Override
    public void onProgressUpdate(float percent) {
        item.setState((int) percent);
        // Completed progress is not posted here and is left to onFinish; postValue is used because
        // it may be called off the main thread.
        if (item.getState() < 100) {
            if (reference.get() != null) {
                ((MutableLiveData) reference.get()).postValue(item);
            }
        }
    }

    @Override
    public void onFinish(AbstractLoader loader) {


        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", item.getName());
        Func.report(GestureMagicCode.GestureMagicCodes.downloadSuccess, paramsMap);

        if (reference.get() != null) {
            ArkValue.gMainHandler.post(new ReselectTask(DownloadListener2.this));
        } else {
            GestureMagicGroups.saveGroupOf(item, BaseApi.getUserId().lUid);
        }
    }

    @Override
    public void onCancel(AbstractLoader loader) {

    }

    ;
}
