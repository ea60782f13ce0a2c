/*
 * Gives callers the open leaf task flags and name from LeafTaskHelper, and keeps one
 * LeafReactProcessManager per caller tag in a map. initLeafReactProcess creates and starts a
 * manager, getLeafReactProcess looks it up (null before init), and destroy removes it; onDestroy
 * tears down every manager still held.
 */
package com.dallevex.live.leaf;

import com.duowan.auk.util.L;
import com.dallevex.live.leaf.api.ILeafApi;
import com.dallevex.live.leaf.api.ILeafService;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.service.BaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * The leaf service: the open task comes from LeafTaskHelper (LeafProcessorProperties), and each
 * caller tag gets its own LeafReactProcessManager, created once and destroyed on request.
 */
public class LeafService extends BaseService implements ILeafService {
    private static final String TAG = "LeafService";

    /**
     * A plain HashMap with no locking, keyed by caller tag.
     */
    private final Map<String, LeafReactProcessManager> processes = new HashMap<>();

    @Override
    public boolean isOpenVelvaLixLeafTask() {
        return LeafTaskHelper.isOpenVelvaLixLeafTask();
    }

    @Override
    public boolean isOpenLeafTask() {
        return LeafTaskHelper.isOpenLeafTask();
    }

    @Override
    public String getLeafTagName() {
        return LeafTaskHelper.getLeafTagName();
    }

    @Override
    public void initLeafReactProcess(String tag) {
        // A repeated init for the same tag is ignored, so the first manager stays and onCreate
        // runs once per tag.
        if (processes.containsKey(tag)) {
            return;
        }
        L.info(TAG, "initLeafReactProcess: " + tag);
        LeafReactProcessManager manager = new LeafReactProcessManager();
        processes.put(tag, manager);
        manager.onCreate();
    }

    @Override
    public ILeafApi getLeafReactProcess(String tag) {
        return processes.get(tag);
    }

    @Override
    public void onDestroyLeafReactProcess(String tag) {
        // The tag is removed before onDestroy runs; an unknown tag gives null and nothing happens.
        LeafReactProcessManager manager = processes.remove(tag);
        if (manager != null) {
            L.info(TAG, "onDestroyLeafReactProcess: " + tag);
            manager.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        for (LeafReactProcessManager manager : processes.values()) {
            manager.onDestroy();
        }
        // Cleared after the loop, so a later lookup by any tag returns null.
        processes.clear();
        super.onDestroy();
    }
}
