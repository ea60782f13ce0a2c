/*
 * Keeps the uids picked for a link-mic or link-video invite and caps how many can be picked by the
 * slots still free. addUser reports each refusal with a toast and returns false.
 */
package com.duowan.live.live.living.invite;

import com.duowan.live.R;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.util.ToastUtil;

import java.util.ArrayList;

public class InviteUserHolder {
    public static int TYPE_LINK_MIC = 1;
    public static int TYPE_LINK_VIDEO = 2;
    private ArrayList<Long> mUidList = new ArrayList<Long>();
    private int mType;

    public InviteUserHolder(int type) {
        mType = type;
    }

    public boolean addUser(long uid) {
        // When only one slot is free, the old pick is cleared first so a new uid replaces it.
        // Example: with a maximum of 3 and one user seated, the limit is 2 and a third add is
        // refused; the toast shows the maximum, not the remaining limit.
        boolean result = false;
        if(getLimitNum()==1)
            mUidList.clear();
        if(mUidList.size()>=getLimitNum()) {
            ToastUtil.showToast(String.format("最多只能邀请%d个",getMaxNum()));
        }else if (!mUidList.contains(uid)) {
            mUidList.add(uid);
            result = true;
        } else {
            ToastUtil.showToast(R.string.live_had_checked);
        }
        return result;
    }

    private int getLimitNum() {
        int num = getMaxNum();
        if(mType== TYPE_LINK_MIC)
            num = num-LinkManager.getInstance().getSytaToManger().getHadSeatedNum();
        else if(mType==TYPE_LINK_VIDEO && LinkManager.getInstance().getLinkVideoManger().hasVideoLink())
            num = num -1;
        return num;
    }

    private int getMaxNum() {
        int num = 0;
        if (mType == TYPE_LINK_MIC)
            num =  LiveConstants.MAX_SYTATO_USER;
        else if(mType == TYPE_LINK_VIDEO)
            num =  LiveConstants.MAX_LINKVIDEO_USER;
        return num;
    }

    public void removeUser(long uid) {
        // The long argument is boxed to Long, so this removes by value, not by index.
        mUidList.remove(uid);
    }

    public ArrayList<Long> getUidList() {
        return mUidList;
    }

    public boolean containsUid(long uid) {
        return mUidList.contains(uid);
    }
}
