/*
 * Turns a link-stat snapshot into an ordered member list for an interactive game. The room owner,
 * built from the link stat, always comes first, followed by one member per occupied mic seat in
 * seat order.
 */
package com.dallevex.live.link.helper;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;

import java.util.ArrayList;
import java.util.List;

import app.sytato.SytaToStatInfo;
import util.SafeLists;
import util.SafeMaps;

public class GameMemberMapper {
    public static List<InteractGameMember> toGameMembers(SytaToStatInfo sytaToStatInfo) {
        // A null snapshot yields null, not an empty list, so callers must check for it.
        if (sytaToStatInfo == null) {
            return null;
        }

        List<InteractGameMember> gameMembers = new ArrayList<>();
        MVideoSytaToStat linkStat = sytaToStatInfo.linkStat;
        InteractGameMember homeOwner = new InteractGameMember(linkStat.lOwnerUid, linkStat.sOwnerNick, 1, linkStat.sOwnerIcon, 0, SafeMaps.get(linkStat.tContext, "UA", ""));
        SafeLists.add(gameMembers, homeOwner);

        for (MVideoMicSeatStat stat : sytaToStatInfo.seatStats) {
            // Null seats and seats with uid 0 add nothing, so the list can hold fewer members than
            // there are seats.
            if (stat == null || stat.lUid == 0L) {
                continue;
            }
            // Only seat state 1 maps to 1; every other state maps to 0.
            int speaking = stat.iState == 1 ? 1 : 0;
            InteractGameMember member = new InteractGameMember(stat.lUid, stat.sNick, stat.sIcon, speaking, SafeMaps.get(stat.tContext, "UA", ""));
            SafeLists.add(gameMembers, member);
        }
        return gameMembers;
    }
}
