/*
 * Builds a snapshot of the current user's noble status for the script side, read from the values
 * held in AvatarConfig. UserInfo embeds this snapshot.
 */
package com.dallevex.live.rn.modules;

import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.live.rn.data.JsStruct;

import userinfo.AvatarConfig;

public class NobleInfo extends JsStruct {

    /**
     * 是否贵族
     */
    public boolean isNoble;

    public long uid;
    public long validDate;
    public String nobleName;
    public int nobleLevel;
    public String nobleNick;

    public static NobleInfo getNobleInfo() {
        NobleInfo nobleInfo = new NobleInfo();
        com.duowan.HUYA.NobleInfo stNobleInfo = AvatarConfig.nobleInfo.get();
        // When no noble record is stored, only isNoble is set to false. The other fields keep
        // their Java defaults: 0 for the numbers and null for the strings.
        if (stNobleInfo == null) {
            nobleInfo.isNoble = false;
        } else {
            nobleInfo.isNoble = NobleResUtils.isNobleLevel(stNobleInfo.iNobleLevel);
            nobleInfo.uid = stNobleInfo.lUid;
            nobleInfo.validDate = stNobleInfo.lValidDate;
            nobleInfo.nobleName = stNobleInfo.sNobleName;
            nobleInfo.nobleLevel = stNobleInfo.iNobleLevel;
            nobleInfo.nobleNick = AvatarConfig.nickName.get();
        }
        return nobleInfo;
    }
}
