/*
 * Turns send-item notifications and face-detection events into work for a lazily created FaceUView
 * and visibility changes on one TextView. onSendItem builds one FaceUData per index and runs only
 * while enableNativeFaceU is on. onCreate registers for events and onDestroy unregisters and tears
 * down the FaceUView if one was made.
 */
package com.dallevex.live.faceu;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class FaceUViewManager extends LifecycleHandlerManager implements IFaceU {

    public TextView view;
    public FaceUView faceUView;

    public FaceUViewManager(TextView view) {
        this.view = view;
    }

    /**
     * Creates the FaceUView and starts its render thread the first time only; later calls reuse
     * it.
     */
    public final FaceUView getOrCreateFaceUView() {
        if(faceUView == null) {
            faceUView = new FaceUView();
            faceUView.onCreate();
        }
        return faceUView;
    }

    /**
     * 更新帅图状态
     */
    public void updateFaceState(boolean hasFace) {
        // Shows the text view only when the FaceUView has pending items and no face is present;
        // for example, items pending with a face present hide it.
        boolean hasFaceUData = faceUView != null && faceUView.getDataSize() > 0;
        if (view != null) {
            view.setVisibility(hasFaceUData && !hasFace ? View.VISIBLE : View.GONE);
        }

        if (faceUView != null) {
            faceUView.setHasFace(hasFace);
        }
    }

    /**
     * 设置漂浮view可见性
     */
    public void setViewVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Prefers the vIndex list, one item per entry. When that list is empty, the single iIndex is
     * used if it is 0 or above; otherwise nothing is added.
     */
    @Override
    public void onSendItem(SendItemPresenterNotify data) {
        if (!LiveProperties.enableNativeFaceU.get()) {
            return;
        }

        if (!FP.isCollectionEmpty(data.vIndex)) {
            List<FaceUData> faceUDatas = new ArrayList<>(data.vIndex.size());
            for (int iIndex : data.vIndex) {
                SafeLists.add(faceUDatas, new FaceUData(data.iItemType, data.lSenderUid, data.iItemGroup, iIndex, data));
            }
            getOrCreateFaceUView().add(faceUDatas);
        } else if (data.iIndex > -1) {
            getOrCreateFaceUView().add(new FaceUData(data.iItemType, data.lSenderUid, data.iItemGroup, data.iIndex, data));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        if (faceUView != null) {
            faceUView.onDestroy();
        }
    }

    @IASlot(executorID = 1)
    public void onStickerFace(StickerFaceEvent event) {
        if (event == null) {
            return;
        }

        updateFaceState(event.hasFace);
    }

    @IASlot(executorID = 1)
    public void onStickerFaceViewVisibleChange(StickerFaceViewVisibleEvent event) {
        if (event == null) {
            return;
        }

        setViewVisible(event.visible);
    }
}
