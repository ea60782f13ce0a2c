/*
 * Holds one avatar entry from the server: its info record, the linked idol info and whether it is
 * an official image. Because it is Serializable, Java serialization of a bean also needs both info
 * types to be serializable. isSame compares two entries by the info id.
 */
package com.duowan.live.telbera.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.duowan.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.PelsaRiaInfo;

import java.io.Serializable;

@Keep
public class TelbeRaServerBean implements Serializable {
    //是否是官方形象
    private boolean isOfficialImage;

    PelsaRiaInfo mInfo;

    HuyaMyVirtualActorIdolInfo mIdolInfo;

    public boolean isOfficialImage() {
        return isOfficialImage;
    }

    public void setOfficialImage(boolean officialImage) {
        isOfficialImage = officialImage;
    }

    public PelsaRiaInfo getInfo() {
        return mInfo;
    }

    public TelbeRaServerBean setInfo(PelsaRiaInfo info) {
        mInfo = info;
        return this;
    }

    public HuyaMyVirtualActorIdolInfo getIdolInfo() {
        return mIdolInfo;
    }

    public TelbeRaServerBean setIdolInfo(HuyaMyVirtualActorIdolInfo idolInfo) {
        mIdolInfo = idolInfo;
        return this;
    }

    /**
     * A match needs both beans to have info and this bean's sId to be non-empty; then the ids are
     * compared with equals. A null argument, missing info on either side or an empty own sId all
     * give false.
     */
    public boolean isSame(TelbeRaServerBean info) {
        if (info != null && mInfo != null && info.mInfo != null && !TextUtils.isEmpty(mInfo.sId)) {
            return mInfo.sId.equals(info.mInfo.sId);
        } else {
            return false;
        }
    }
}
