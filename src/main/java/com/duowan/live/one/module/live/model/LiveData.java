/*
 * Groups the runtime state of a live session as public fields that callers read and change
 * directly, with no methods of its own. Each collection is created empty at construction, so none
 * is null unless a caller reassigns it.
 */
package com.duowan.live.one.module.live.model;

import android.util.LruCache;

import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LiveData {
    public boolean mLiving = false;
    public int mHeartBeatErrorTimes = 0;
    public long mLastGiftTime = 0;
    public long mLastChatTime = 0;
    public HashMap<Long, Byte> mOnlineUserCache = new HashMap<>();
    public long mContributionScore = 0;
    public String mBadgeName;
    public ArrayList<LocalPropInfo> mPropInfoList = new ArrayList<>();
    public int mPropsNum = 0;
    public ArrayList<UserInfo> mWeekPropInfoList = new ArrayList<>();
    /**
     * The anchor's weekly love and hate gift ranks by uid (BaseLiveManager replaces all entries on
     * each fill); no size bound, like mWeekPropInfoList.
     */
    public LruCache<Long, UserInfo> mWeekLovePresentList = new LruCache<>(Integer.MAX_VALUE);
    public LruCache<Long, UserInfo> mWeekHatePresentList = new LruCache<>(Integer.MAX_VALUE);
    /**
     * LinkedHashMap keeps entries in the order their uids were first inserted; putting an existing
     * uid again replaces its value without moving it.
     */
    public LinkedHashMap<Long, LocalPropInfo> mPropUserList = new LinkedHashMap<>();
    public ArrayList<UserInfo> mVipBarList = new ArrayList<UserInfo>();
    public boolean mIsVipBarListSet = false;
}
