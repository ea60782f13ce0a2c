package com.dallevex.live.talnoto.common.base;

import androidx.lifecycle.MutableLiveData;

import com.duowan.MidExtQuery.ExtMain;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Shared state of the mini-app (talnoto) extensions: addLiveData carries the extension that is to be
 * added to the live screen (IxteRenManager2 sets the anchor task extension once the server knows it).
 */
public class TalnoToStore {
    public static final MutableLiveData<ExtMain> addLiveData = new MutableLiveData<>();

    private static final TalnoToStore INSTANCE = new TalnoToStore();

    /** The ext ids that run as a floating window; the float window adds and removes its ext here. */
    public final Set<String> runningFloatExts = new CopyOnWriteArraySet<>();

    public static TalnoToStore getInstance() {
        return INSTANCE;
    }

    public boolean isRunningFloatExt(String extUuid) {
        return extUuid != null && runningFloatExts.contains(extUuid);
    }
}
