/*
 * Shows a four-column grid of TelbeRaInfo items and sends a VirtualResourceSelectEvent on the
 * ArkUtils bus when one is tapped. initView must be called after construction to build the grid.
 * With resType 0 the grid starts empty and is filled later by onVirtualResourceResponse, which
 * also stores the list in TelbeRaDataManager. With resType 1 it is filled at once from
 * TelbeRaDataManager's image infos. onDetachedFromWindow undoes the bus registration only in the
 * case that made it.
 */
package com.dallevex.game.virtual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.game.virtual.entity.TelbeRaInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import living.LivingManager;
import app.report4.ReportUtils2;
import virtual.VirtualDataUtils;
import virtual.TelbeRaDataManager;
import idolresource.PelsaRiaResourceEvent;
import idolresource.PelsaRiaResourceResult;
import virtualevent.VirtualResourceSelectEvent;

/**
 * Grid of selectable virtual-image resources. With resType 0 it listens on the ArkUtils bus for
 * decoded resources; with resType 1 it fills itself from TelbeRaDataManager.
 */
public class VirtualResourceContainer extends FrameLayout {

    /**
     * Stays null until initView runs, which is why onVirtualResourceResponse checks it before use.
     */
    public TelbeRaItemAdapter adapter;
    /**
     * Read again at click time and on detach, so it must hold the value passed to initView.
     */
    public int resType = 0;

    // 0 = avatar images, 1 = backgrounds
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ResType {
    }

    public VirtualResourceContainer(Context context) {
        this(context, null);
    }

    public VirtualResourceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another RecyclerView child and, for resType 0, registers on the bus again, so
     * call it once per instance.
     */
    public void initView(int resType) {
        this.resType = resType;
        if (resType == 0) {
            ArkUtils.register(this);
            ArkUtils.send(new PelsaRiaResourceEvent(LivingManager.getInstance().getGameId()));
        }
        RecyclerView recyclerView = new RecyclerView(getContext());
        // A null item animator turns off the change animations that would otherwise play each time
        // setData rewrites the highlighted item.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        adapter = new TelbeRaItemAdapter();
        adapter.setOnItemClickListener(new TelbeRaItemAdapter.OnItemClick() {
            @Override
            public void onItemClick(TelbeRaInfo info) {
                // Reads the outer field rather than the method parameter, so the report and event
                // follow whatever resType the view currently holds.
                if (VirtualResourceContainer.this.resType == 0) {
                    ReportUtils2.reportEventWithValues("sy/click/live/avatar/image", "手游/点击/直播/虚拟形象/形象", info.getName());
                } else {
                    ReportUtils2.reportEventWithValues("sy/click/live/avatar/background", "手游/点击/直播/虚拟形象/背景", info.getName());
                }
                // The event carries resType so a receiver can tell which grid the choice came
                // from.
                ArkUtils.send(new VirtualResourceSelectEvent(info, VirtualResourceContainer.this.resType));
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (this.resType == 1) {
            TelbeRaDataManager.getInstance().ensureImageInfos();
            int currentIndex = VirtualDataUtils.indexOfType(
                    TelbeRaDataManager.getInstance().getImageInfos(),
                    TelbeRaDataManager.getInstance().getThemeKey());
            // If no entry matches the theme key, indexOfType gives -1 and the first item is
            // highlighted instead, for example index 0 of a three-item list.
            if (currentIndex == -1) currentIndex = 0;
            adapter.setData(TelbeRaDataManager.getInstance().getImageInfos(), this.resType, currentIndex);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters only when initView registered, keeping bus registrations balanced.
        if (resType == 0) {
            ArkUtils.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @IASlot(executorID = 1)
    public void onVirtualResourceResponse(PelsaRiaResourceResult wrapper) {
        // A null or empty result is ignored, so the grid keeps whatever it showed before.
        if (wrapper != null && wrapper.resources != null && wrapper.resources.size() > 0) {
            ArrayList<TelbeRaInfo> imageInfoList = VirtualDataUtils.toTelbeRaInfos(wrapper.resources);
            // The list is stored in the manager before the adapter check, so it is kept even when
            // the response arrives before the grid exists.
            TelbeRaDataManager.getInstance().setBackgroundList(imageInfoList);
            if (adapter != null) {
                TelbeRaDataManager.getInstance().ensureImageInfos();
                // The index is looked up in the background list just set, so it points into
                // imageInfoList; a -1 from indexOfType is passed to setData unchanged here.
                int currentIndex = VirtualDataUtils.indexOfType(
                        TelbeRaDataManager.getInstance().getBackgroundList(),
                        TelbeRaDataManager.getInstance().getModelFile());
                adapter.setData(imageInfoList, resType, currentIndex);
            }
        }
    }
}
