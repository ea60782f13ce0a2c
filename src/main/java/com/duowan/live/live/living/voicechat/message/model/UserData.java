/*
 * Sender fields shared by the chat models. PendantUtil.setData clears and refills both pendant
 * lists, and UiCommon.nickSpan then renders them in order.
 */
package com.duowan.live.live.living.voicechat.message.model;

import com.duowan.live.live.living.voicechat.message.pendant.IPendant;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    public long uid = 0L;
    public String nick = "";
    public String avatar = "";
    public int nobelLevel = 0;
    public List<IPendant> prefixPendants = new ArrayList<>();
    public List<IPendant> suffixPendants = new ArrayList<>();
}
