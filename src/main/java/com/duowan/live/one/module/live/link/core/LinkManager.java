/*
 * Holds the two link managers and a bounded recent-user cache behind a static instance that each
 * constructor call overwrites. getInstance therefore returns the most recently constructed object,
 * or null before any. onStart creates and starts both managers; the query methods check them for
 * null, but onStop calls them directly and needs onStart first.
 */
package com.duowan.live.one.module.live.link.core;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.link.SytaToManager;
import com.duowan.live.one.module.live.link.LinkVideoManager;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 连麦管理类
 */
public class LinkManager {

    protected static final String TAG = LiveConstants.TAG;

    private SytaToManager mSytaToManger;
    private LinkVideoManager mLinkVideoManger;

    //缓存最近连麦列表
    protected LinkedHashMap<Long, UserInfo> mSytaToUserCache = new LinkedHashMap<>();


    private static class LinkHolder{
        private static LinkManager instance;
    }

    public LinkManager(){
        LinkHolder.instance = this;
    }

    public static LinkManager getInstance() {
        return LinkHolder.instance;
    }

    public void onStart(){
        L.info(TAG, "onStart");
        mSytaToManger = new SytaToManager();
        mLinkVideoManger = new LinkVideoManager();
        mSytaToManger.onStart();
        mLinkVideoManger.onStart();
    }

    public void onStop(){
        L.info(TAG, "onStop");
        mSytaToManger.onStop();
        mLinkVideoManger.onStop();
    }

    public boolean hasLinkOpen(){
        return isSytaToOpen()||isLinkVideoOpen();
    }

    public boolean isSytaToOpen(){
        return mSytaToManger!=null&&mSytaToManger.isSytaToOpen();
    }

    public boolean isLinkVideoOpen(){
        return mLinkVideoManger!=null&&mLinkVideoManger.isSytaToOpen();
    }

    public boolean hasVideoLink(){
        return mLinkVideoManger!=null&&mLinkVideoManger.hasVideoLink();
    }

    /**
     * With syta-to open the answer depends on the uid; otherwise it is whether any video link
     * exists, whatever the uid.
     */
    public boolean hadSeated(long uid){
        return isSytaToOpen()?mSytaToManger.hadSeated(uid):hasVideoLink();
    }

    public SytaToManager getSytaToManger() {
        return mSytaToManger;
    }

    public LinkVideoManager getLinkVideoManger() {
        return mLinkVideoManger;
    }

    /**
     * Keeps at most MAX_RENCENT_SYTATO_USER_LIST users ordered by last add. A new uid arriving
     * when full evicts the oldest first; a known uid is removed and re-put, so it moves to the end
     * with no eviction.
     */
    public void addUserCache(UserInfo userInfo) {
        if (!mSytaToUserCache.containsKey(userInfo.uid)
                && mSytaToUserCache.size() >= LiveConstants.MAX_RENCENT_SYTATO_USER_LIST) {
            long firstUid = mSytaToUserCache.keySet().iterator().next();
            mSytaToUserCache.remove(firstUid);
        }
        mSytaToUserCache.remove(userInfo.uid);
        mSytaToUserCache.put(userInfo.uid, userInfo);
    }

    /**
     * Copies the cache oldest first into a new list, capped at the same maximum.
     */
    public ArrayList<UserInfo> getSytaToUserList() {
        L.info(TAG, "mSytaToUserCache size:%d", mSytaToUserCache.size());

        ArrayList<UserInfo> sytaToUserList = new ArrayList<>();
        for (Map.Entry<Long, UserInfo> e : mSytaToUserCache.entrySet()) {
            sytaToUserList.add(e.getValue());
            if (sytaToUserList.size() >= LiveConstants.MAX_RENCENT_SYTATO_USER_LIST) {
                break;
            }
        }
        return sytaToUserList;
    }

    /**
     * Returns the live map itself, so changes by callers alter the cache.
     */
    public HashMap<Long, UserInfo> getSytaToUserCache(){
        return mSytaToUserCache;
    }
}
