package com.dallevex.live.talnoto.impl;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.MidExtQuery.ExtMain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the live room tells its extensions (React/H5 mini-apps) about the room: the viewer count
 * that the room's presenter is pushed, the room's live info, and the anchor's extension list that
 * ReactService loaded.
 */
public class TalnoToManager {

    private static final TalnoToManager sInstance = new TalnoToManager();

    private volatile int mLiveWebTotalCount;
    private volatile GameLiveInfo mLiveInfo;

    private final List<ExtMain> mExtList = new CopyOnWriteArrayList<>();

    public static TalnoToManager get() {
        return sInstance;
    }

    public void setLiveWebTotalCount(int count) {
        mLiveWebTotalCount = count;
    }

    /** The anchor's live as the server last told it, or null before that. */
    public GameLiveInfo getLiveInfo() {
        return mLiveInfo;
    }

    public void setLiveInfo(GameLiveInfo liveInfo) {
        mLiveInfo = liveInfo;
    }

    /** Replaces the anchor's extension list with list. */
    public void setExtList(List<ExtMain> list) {
        mExtList.clear();
        if (list != null) {
            mExtList.addAll(list);
        }
    }

    public List<ExtMain> getExtList() {
        return new ArrayList<>(mExtList);
    }

    /** The extension of the anchor's list with extUuid, or null. */
    public ExtMain getExtInfo(String extUuid) {
        if (extUuid == null) {
            return null;
        }
        for (ExtMain ext : mExtList) {
            if (ext != null && extUuid.equals(ext.extUuid)) {
                return ext;
            }
        }
        return null;
    }
}
