/*
 * Handles taps on 3D model list items and switches the live session into the mode opened by
 * onSwitchToGarroRoMode. A local-3D item is opened only when the interact provider allows it and
 * the item is not already selected: a downloaded item opens at once, otherwise a download starts
 * and the shared DownLoadListener opens it on finish. Opening runs in two phases: static logic
 * (reset selection state, switch mode, update the live flags) and then instance UI updates on the
 * 3D list, the 2D list and the dialog fragment. The views and the fragment are held through weak
 * references that may never be set, so every UI helper checks both the reference and its target
 * and does nothing if either is missing. Items of other types are handed to their own click
 * listener.
 */
package com.duowan.live.virtual.fragment.present;

import android.util.Log;
import android.view.View;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualLiveCacheHelper;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.dress.download.VirtualLoaderListenerSample;
import com.duowan.live.virtual.dress.download.VirtualLoaderListenerSampleWeak;
import com.duowan.live.virtual.event.Virtual3DSwitchEvent;
import com.duowan.live.virtual.fragment.VirtualModelBaseDialogFragment;
import com.duowan.live.virtual.listener.ModelListenerUtils;
import com.duowan.live.virtual.local3d.VirtualLocal3DUtil;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.SellaLorDauLiveManager;
import com.duowan.live.virtual.util.VirtualMyImageSelectMnagaer;
import com.duowan.live.virtual.util.session.VirtualSessionBkUtils;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.duowan.live.virtual.view.VirtualAdapterListener;
import com.duowan.live.virtual.view.VirtualModel3DContainerNew;
import com.duowan.live.virtual.view.VirtualModelContainerNew;
import com.duowan.live.virtual.view.VirtualModelNewBaseContainer;
import com.dallevex.live.downloader.AbstractLoader;

import app.virtual.pksub.PkSubManager;
import telbera.manager.TelbeRaCache;

import java.lang.ref.WeakReference;

public class Virtual3DlListener extends VirtualAdapterListener {
    private static final String TAG = "Virtual3DlListener";
    /**
     * Set by setModel3DView; stays null until then, so the 3D helpers do nothing before it is
     * called.
     */
    private WeakReference<VirtualModel3DContainerNew> model3DView = null;
    private WeakReference<VirtualModelContainerNew> modelView = null;
    private WeakReference<VirtualModelBaseDialogFragment> fragmentWeakReference = null;


    /**
     * Clears the 2D list's selection whatever item is passed, so only the 3D list shows a selected
     * entry after a 3D model opens.
     */
    private void changeModelViewSelect(ModelItem newModelItem) {
        if (modelView == null) {
            return;
        }
        VirtualModelContainerNew virtualModelContainerNew = modelView.get();
        if (virtualModelContainerNew == null) {
            return;
        }
        // 先把2d 模型选中去掉。
        virtualModelContainerNew.setItemSelected(null);
    }

    private void notifyItemSelect(ModelItem newModelItem) {
        if (model3DView == null) {
            return;
        }
        VirtualModelNewBaseContainer virtualModel3DContainerNew = model3DView.get();
        if (virtualModel3DContainerNew == null) {
            return;
        }
        virtualModel3DContainerNew.setItemSelected(newModelItem);
    }

    /**
     * Asks the 3D list to refresh the item's entry when its download starts.
     */
    private void notifyStartDowning(ModelItem newModelItem) {
        if (model3DView == null) {
            return;
        }
        VirtualModel3DContainerNew virtualModel3DContainerNew = model3DView.get();
        if (virtualModel3DContainerNew == null) {
            return;
        }
        virtualModel3DContainerNew.notifyItemChangeModel(newModelItem);
    }


    private void onClick3DBKImpl(ModelItem newModelItem) {
        onClick3DBKLogicImpl(newModelItem);
        onclick3DBKUIImpl(newModelItem);
    }

    /**
     * Static so the mode switch can run without an instance; it changes no UI, so callers that use
     * it alone must update the views themselves.
     */
    public static void onClick3DBKLogicImpl(ModelItem newModelItem) {
        clear3DStatus();
        open3DLocal(newModelItem);
    }

    /**
     * Resets the PK delegate, the TelbeRaCache selected image and the selected image id before a
     * new 3D model opens.
     */
    private static void clear3DStatus() {
        PkSubManager.getInstance().setCurrentDelegate(null);
        TelbeRaCache.getInstance().setSelectedImage(null);
        VirtualMyImageSelectMnagaer.getInstance().setImageId("");
    }

    private void onHandleSelect3DBKUi() {
        if (fragmentWeakReference == null) {
            return;
        }
        VirtualModelBaseDialogFragment virtualModelBaseDialogFragment = fragmentWeakReference.get();
        if (virtualModelBaseDialogFragment == null) {
            return;
        }
        virtualModelBaseDialogFragment.onHandleSelect3DBKUi();
    }

    private void onclick3DBKUIImpl(ModelItem newModelItem) {
        notifyItemSelect(newModelItem);
        showEmotionBtnImpl(true);
        changeModelViewSelect(newModelItem);

        onHandleSelect3DBKUi();
    }


    /**
     * Reads the last selected background's path and the item's download directory first, because
     * the mode switch needs both.
     */
    private static void open3DLocal(ModelItem newModelItem) {
        String bkPath = VirtualSessionBkUtils.getBkgPath(TalnoZa.getLastSelectedVirtualModelBkg());
        String templateUri = VirtualLocal3DUtil.getDownloadDirParent(newModelItem);
        boolean is2DLivingNow = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLivingNow = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean isBKLivingNow = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        L.info(TAG, "open3DLocal name=%s is2DLiving=%s is3DLiving=%s isBKLiving=%s",
                newModelItem.name,
                is2DLivingNow,
                is3DLivingNow,
                isBKLivingNow);


        // A running 3D session is stopped without an event only when 3D is the sole live mode;
        // with background or 2D mode live it is left alone.
        if ((!isBKLivingNow && !is2DLivingNow) && is3DLivingNow) {
            VirtualSessionBusUtils.stopVirtual3DNoEvent();
        }
        VirtualProviders.getLiveModeProvider().onSwitchToGarroRoMode(templateUri, bkPath);
        TalnoZa.setLastSelectedVirtualModel(newModelItem);
        // 设置2D 是否直播中。
        VirtualModelManager.getInstance().setBkVirtualModelLiving(true);
        VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
        VirtualModelManager.getInstance().set3DVirtualModelLiving(false);

        ArkUtils.send(new Virtual3DSwitchEvent(true));
        // Broadcasts the switch, then starts the report timer with false.
        SellaLorDauLiveManager.startReportTimer(false);
    }


    private void showEmotionBtnImpl(boolean canOpenVirtual3D) {
        if (fragmentWeakReference == null) {
            return;
        }
        VirtualModelBaseDialogFragment virtualModelBaseDialogFragment = fragmentWeakReference.get();
        if (virtualModelBaseDialogFragment == null) {
            return;
        }
        virtualModelBaseDialogFragment.showEmotionBtnImpl(canOpenVirtual3D);
    }

    @Override
    public void onClickDelete(ModelItem model, int compId) {
    }

    @Override
    public void onLongClick(ModelItem model, int compId) {

    }

    @Override
    public void onClick(ModelItem newModelItem, int compId) {
        // A null item is ignored before anything is logged.
        if (newModelItem == null) {
            return;
        }
        boolean selected = newModelItem.isSelected();
        L.info(TAG, "onClick resourceFileUrl=" + newModelItem.resourceFileUrl);
        L.info(TAG, "onClick selected=%s item=%s", selected, newModelItem);
        if (newModelItem.isType3DLocal()) {
            boolean canOpenVirtual3D = VirtualProviders.getInteractProvider().canInteract();
            L.info(TAG, "onClick canOpenVirtual3D=" + canOpenVirtual3D);
            // Both early returns happen before the click is cached, so a refused or repeated tap
            // leaves the last cached click as it was.
            if (!canOpenVirtual3D) {
                return;
            }
            if (newModelItem.isSelected()) {
                return;
            }

            ModelListenerUtils.cacheLastClickModel(newModelItem);

            boolean hasDownLoadLocal3D = VirtualLocal3DUtil.hasDownLoadLocal3D(newModelItem);

            // Example: a first tap on an item that is not yet downloaded only starts the download
            // and refreshes its list entry; the model opens later in DownLoadListener.onFinish.
            if (hasDownLoadLocal3D) {
                onClick3DBKImpl(newModelItem);
            } else {
                startDownLoad3DLocal(newModelItem);
                notifyStartDowning(newModelItem);
            }


        } else {
            View.OnClickListener onClickListener = newModelItem.onClickListener;
            if (onClickListener != null) {
                // Non-local items delegate to their own listener with a null view; the click is
                // cached only when such a listener exists.
                onClickListener.onClick(null);

                ModelListenerUtils.cacheLastClickModel(newModelItem);
            }
        }
    }

    public void setModel3DView(VirtualModel3DContainerNew model3dContainer) {
        model3DView = new WeakReference<>(model3dContainer);
    }

    public void setModelView(VirtualModelContainerNew modelView) {
        this.modelView = new WeakReference<>(modelView);
    }

    /**
     * Acts only while background mode is live: it hides the emotion button and clears the 3D list
     * selection; the live flags are not touched here.
     */
    public void closeVirtual() {
        boolean isVirtualModelLiving = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        if (isVirtualModelLiving) {
            showEmotionBtnImpl(false);
            notifyItemSelect(null);
        }

    }

    /**
     * Inner, so onFinish can run the full UI path through the enclosing instance.
     */
    public class DownLoadListener extends VirtualLoaderListenerSample {
        ModelItem item;

        private DownLoadListener() {
        }

        /**
         * Returns itself so the item can be set and the listener passed on in one expression.
         */
        public VirtualLoaderListenerSample setItem(ModelItem item) {
            this.item = item;
            return this;
        }

        @Override
        public void onFinish(AbstractLoader task) {
            L.info(TAG, "startDownLoad3DLocal onFinish name=%s is2DLiving=%s is3DLiving=%s isBKLiving=%s",
                    item.name,
                    VirtualModelManager.getInstance().is2DVirtualModelLiving(),
                    VirtualModelManager.getInstance().is3DVirtualModelLiving(),
                    VirtualModelManager.getInstance().isBkVirtualModelLiving());
            ModelItem lastSelectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
            // Skips opening when the last selected model is a different local-3D model from the
            // one VirtualLiveCacheHelper reports, so a finished download does not override that
            // model.
            if (lastSelectedVirtualModel != null && lastSelectedVirtualModel.isType3DLocal()
                    && !VirtualLiveCacheHelper.getInstance().isSameModel(lastSelectedVirtualModel)) {
                return;
            }
            // 就是请求新的模型。
            onClick3DBKImpl(item);
        }

        @Override
        public void onProgressUpdate(float rate) {
            Log.i(TAG, "onProgressUpdate: progress=" + rate);
        }

        @Override
        public void onStart(AbstractLoader task) {
            L.info(TAG, "onStart: ");
        }
    }

    /**
     * One instance is shared by every download, so setItem overwrites the item: if a second
     * download starts before the first finishes, the first one's onFinish opens the second item.
     */
    private DownLoadListener loaderListenerSample = new DownLoadListener();

    private void startDownLoad3DLocal(ModelItem newModelItem) {
        // Each download gets a new VirtualLoaderListenerSampleWeak wrapping the shared listener
        // after its item is set.
        VirtualLocal3DUtil.startDownLoadLocal3D(newModelItem,
                new VirtualLoaderListenerSampleWeak(loaderListenerSample.setItem(newModelItem)));
    }

    public void setFragmentWeakReference(VirtualModelBaseDialogFragment virtualModelBaseDialogFragment) {
        fragmentWeakReference = new WeakReference<>(virtualModelBaseDialogFragment);
    }
}
