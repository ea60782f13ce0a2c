/*
 * Turns live interaction data into nested maps of strings, numbers and lists. The two member
 * getters fetch a member list from the IReactService found through ServiceManager and pass it to
 * buildMemberList, which converts each uid into a union id for the given game key.
 * getLiveMeetingMicStatus and buildRectInfo reshape incoming lists of maps, giving defaults for
 * absent values. getLongValue and getFloatValue read a typed value with 0 as the fallback.
 */
package renberia;

import android.graphics.Point;

import com.duowan.auk.util.L;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;
import com.dallevex.live.rn.utils.ReactUDBHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

public class ReactInteractHelper {
    /**
     * Static synchronized, so this and getGamingMembers share the class lock and never run at
     * once. Returns null, not an empty map, when the service or its live API is missing, so
     * callers must check for null.
     */
    public static synchronized Map<String, Object> getGameMembers(String gameKey) {
        IReactService ext = ServiceManager.getInstance().getService(IReactService.class);
        if (null != ext && null != ext.getLiveReactApi()) {
            return buildMemberList(ext.getLiveReactApi().getInteractGameMembers(), gameKey);
        } else {
            L.info("ExtInteractHelper", "start lua IReactService is null");
            return null;
        }
    }

    /**
     * Same as getGameMembers but reads the list of members currently gaming.
     */
    public static synchronized Map<String, Object> getGamingMembers(String gameKey) {
        IReactService ext = ServiceManager.getInstance().getService(IReactService.class);
        if (null != ext && null != ext.getLiveReactApi()) {
            return buildMemberList(ext.getLiveReactApi().getInteractGamingMembers(), gameKey);
        } else {
            L.info("ExtInteractHelper", "start lua IReactService is null");
            return null;
        }
    }

    public static Map<String, Object> buildMemberList(List<InteractGameMember> interactGameMembers, String gameKey) {
        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> members = new ArrayList<>();
        // Empty input still yields a map with an empty members list under the "members" key.
        if (FP.isCollectionEmpty(interactGameMembers)) {
            resultMap.put("members", members);
            return resultMap;
        }
        for (InteractGameMember member : interactGameMembers) {
            Map<String, Object> map = new HashMap<>();
            // The uid is converted into a union id for gameKey; name, role and avatar URL are
            // copied as they are.
            map.put("unionId", String.valueOf(ReactUDBHelper.getUnionId(member.uid, gameKey)));
            map.put("name", member.name);
            map.put("role", member.memberRole);
            map.put("avatarUrl", member.avatarUrl);
            members.add(map);
        }
        resultMap.put("members", members);
        return resultMap;
    }

    public static Map<String, Object> getLiveMeetingMicStatus(ArrayList<Map<String, Object>> rectList){
        L.info("ExtInteractHelper", "getLiveMeetingMicStatus: rectList="+rectList);
        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> members = new ArrayList<>();

        // A null or empty rectList gives a map whose status list is empty.
        if (rectList != null && rectList.size() > 0) {
            for (Map<String, Object> map : rectList) {
                L.info("ExtInteractHelper", "getLiveMeetingMicStatus: map="+map);
                Map<String, Object> rectMap = new HashMap<>();
                // lUid is turned into a string, so the passed default 0 becomes "0"; iPos and
                // iMicState pass -1 and 0 as their defaults.
                rectMap.put("lUid", SafeMaps.get(map,"lUid",0).toString());
                rectMap.put("iPos", SafeMaps.get(map,"iPos",-1));
                rectMap.put("iMicState", SafeMaps.get(map,"iMicState",0));
                members.add(rectMap);
            }
        }
        resultMap.put("status", members);
        return resultMap;

    }

    /**
     * Returns the value only when it is stored as a Long; an absent key or any other type gives
     * 0L, so an entry of 5 boxed as an Integer returns 0L.
     */
    public static Long getLongValue(Map<String, Object> map, String key) {
        if (SafeMaps.containsKey(map, key, false)) {
            Object obj = SafeMaps.get(map, key, null);
            if (obj instanceof Long) {
                return (Long) obj;
            }
        }
        return 0L;
    }

    /**
     * Same rule for Float: a Double such as 1.5 is not accepted and gives 0f.
     */
    public static Float getFloatValue(Map<String, Object> map, String key) {
        if (SafeMaps.containsKey(map, key, false)) {
            Object obj = SafeMaps.get(map, key, null);
            if (obj instanceof Float) {
                return (Float) obj;
            }
        }
        return 0f;
    }

    /**
     * Builds one entry per rect with nickname, union id and a nested putRect map of left, top,
     * right and bottom. A null outputSize gives 0 for outputW and outputH, and a null or empty
     * rectInfos gives an empty infoList.
     */
    public static Map<String, Object> buildRectInfo (Point outputSize, List<Map<String, Object>> rectInfos, String gameKey) {
        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> members = new ArrayList<>();

        if (rectInfos != null && rectInfos.size() > 0) {
            for (Map<String, Object> map : rectInfos) {
                Map<String, Object> rectMap = new HashMap<>();
                // A missing or non-Long uid becomes 0 before it is converted into a union id.
                long huyaUid = getLongValue(map, "uid");
                String uid = ReactUDBHelper.getUnionId(huyaUid, gameKey);
                Object obj = SafeMaps.get(map, "nickName", "");
                String nickName = "";
                // The null check keeps nickName empty if get returns null instead of the default.
                if (obj != null) {
                    nickName = obj.toString();
                }
                rectMap.put("nickName", nickName);
                rectMap.put("unionId", uid);

                Map<String, Object> rect = new HashMap<>();
                // Each edge goes through getFloatValue, so a missing or non-Float edge becomes 0f.
                rect.put("left", getFloatValue(map, "left"));
                rect.put("top", getFloatValue(map, "top"));
                rect.put("right", getFloatValue(map, "right"));
                rect.put("bottom", getFloatValue(map, "bottom"));
                rectMap.put("putRect", rect);
                members.add(rectMap);
            }
        }

        resultMap.put("outputW",outputSize != null ? outputSize.x : 0);
        resultMap.put("outputH", outputSize != null ? outputSize.y : 0);
        resultMap.put("infoList", members);
        return resultMap;
    }

}
