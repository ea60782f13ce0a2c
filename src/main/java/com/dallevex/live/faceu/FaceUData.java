/*
 * Holds one queued face effect entry: item type, sender, group, index, the optional
 * SendItemPresenterNotify, and the animation data the players read before playing it.
 */
package com.dallevex.live.faceu;

import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.auk.NoProguard;

public class FaceUData implements NoProguard {
    public int iItemType;
    public long lSenderUid;
    public int iItemGroup;
    public int iIndex;
    public SendItemPresenterNotify notify;
    /**
     * Stays null until setFaceUAnimData; FaceUAnimTrack skips an entry whose data is null.
     */
    public FaceUView.FaceUAnimData mFaceUAnimData = null;

    public FaceUData(int itemType, long from, int itemGroup, int index, SendItemPresenterNotify notify) {
        iItemType = itemType;
        lSenderUid = from;
        iItemGroup = itemGroup;
        iIndex = index;
        this.notify = notify;
    }

    public FaceUView.FaceUAnimData getFaceUAnimData() {
        return mFaceUAnimData;
    }

    public void setFaceUAnimData(FaceUView.FaceUAnimData faceUAnimData) {
        mFaceUAnimData = faceUAnimData;
    }

    @Override
    public String toString() {
        String str = "{";
        str = str + "iItemType=" + iItemType + ", ";
        str = str + "lSenderUid=" + lSenderUid + ", ";
        str = str + "iItemGroup=" + iItemGroup + ", ";
        str = str + "iIndex=" + iIndex;
        str = str + "}";
        return str;
    }
}
