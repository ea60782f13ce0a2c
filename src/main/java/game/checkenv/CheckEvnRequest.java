/*
 * Runs the owner-side environment check before a mini game starts. checkGameEvn first validates
 * the game and the mic-seat members locally. It then stores the game, resets the failure list and
 * broadcasts a check notice through ReqSender. Each matching reply passes through onRspNotice,
 * which records the replying uid when the peer reports no support. When every pending member has
 * answered, onAllDeliverySuccess reports failure for the first recorded uid, or success; if the
 * timer fires first, onTimeout reports a timeout instead. gameInfo and uidList are shared by these
 * callbacks and written under the inherited lock.
 */
package game.checkenv;

import android.text.TextUtils;

import com.duowan.HUYA.CheckGameEvnResultNotice;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.game.GameLinkStatus;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;
import com.dallevex.live.interact.game.impl.action.CheckEvnCallback;
import com.dallevex.live.link.helper.LinkVersionHelper;
import game.interact.notice.InteractGameMsgBuilder;
import link.ua.UaLimitProperties;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckEvnRequest extends ReqSender {

    /**
     * Game currently being checked; checkGameEvn sets it, onRspNotice compares reply uuids against
     * it, and it is cleared once all replies have arrived.
     */
    public InteractGameInfo gameInfo;

    /**
     * Uids of members whose reply reported no support for the current check. It is emptied at the
     * start of each check, so an empty list at the end means every member passed.
     */
    public List<Long> uidList;

    /**
     * Local capability check, used for the owner's own pre-check before anything is broadcast.
     */
    public final CheckEvnCallback checkEvnCallback;

    public CheckEvnRequest(CheckEvnCallback checkEvnCallback) {
        super("GameControl/CheckEvnReq");
        this.checkEvnCallback = checkEvnCallback;
    }

    @Override
    public void onAllDeliverySuccess() {
        super.onAllDeliverySuccess();
        synchronized (lock) {
            if (controlCallback != null) {
                // Only the first failed uid names the member in the failure text and the report,
                // while the whole list goes to the callback; e.g. failures [42, 7] produce a
                // message built from uid 42's name. This also runs synchronously from sendMsg when
                // nobody needs asking, in which case uidList is empty and success is reported.
                if (uidList != null && !uidList.isEmpty()) {
                    long uid = SafeLists.get(uidList, 0, 0L);
                    L.error(tag, "handleAllDeliverySuccess: Fail = " + uid);
                    String desc = getMemberName(uid) + "鉴权失败";
                    controlCallback.ownerCheckGameEvnFailed(desc, uidList);
                    if (gameInfo != null) {
                        GameLinkStatus.GameReporter.reportLinkPermission(sessionId, gameInfo.uuid, gameInfo.name, 1, uid, desc);
                    }
                } else {
                    controlCallback.ownerCheckGameEvnSuccess(gameInfo);
                    if (gameInfo != null) {
                        GameLinkStatus.GameReporter.reportLinkPermission(sessionId, gameInfo.uuid, gameInfo.name, 1, 0, null);
                    }
                }
            }
            // Clearing the game ends this check; another check has to go through checkGameEvn
            // again.
            gameInfo = null;
        }
    }

    @Override
    public void onRspNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        super.onRspNotice(response, notice);
        synchronized (lock) {
            CheckGameEvnResultNotice checkGameEvnResultNotice = new CheckGameEvnResultNotice();
            // The notice carries the result as raw bytes, which are decoded into the result
            // structure before any field is read.
            checkGameEvnResultNotice.readFrom(new JceInputStream(notice.vData));

            L.info(tag, "handleRspNotice->checkEvn:" + checkGameEvnResultNotice);

            // A reply whose uuid differs is only logged, but handleNotice still removes its uid
            // from the pending list, so it counts as answered without a failure.
            String checkingUuid = SafeMaps.get(checkGameEvnResultNotice.mapExtInfo, "miniGameUuid", "");
            if (gameInfo.uuid.equals(checkingUuid)) {
                if (checkGameEvnResultNotice.iSupport != 1) { // 失败
                    SafeLists.add(uidList, checkGameEvnResultNotice.lUid);
                }
            } else {
                L.info(tag, "handleGameEvnResult, uuid is not matching. resultUuid = " + checkingUuid + ", checkingUuid = " + gameInfo.uuid);
            }
        }
    }

    @Override
    public void onTimeout(List<Long> uidList) {
        // Runs from timeoutRunnable without the lock; the uidList parameter holds the members that
        // never replied and shadows the field of the same name.
        super.onTimeout(uidList);
        if (controlCallback != null) {
            String desc = "房客鉴权超时";
            controlCallback.ownerCheckGameEvnFailed(desc, uidList);
            // Only the first unanswered uid goes into the report, or 0 when the list is empty.
            long uid = uidList == null || uidList.isEmpty() ? 0 : SafeLists.get(uidList, 0, 0L);
            if (gameInfo != null) {
                GameLinkStatus.GameReporter.reportLinkPermission(sessionId, gameInfo.uuid, gameInfo.name, 1, uid, desc);
            }
        }
    }

    //region 主播之间 检验环境
    public void checkGameEvn(InteractGameInfo gameInfo) {
        // Checks run in order, and each failure reports a message through controlCallback and
        // stops: missing game or uuid, the local capability result, a member still linking, a seat
        // count outside memberLimit, then per-member platform and version limits. The notice goes
        // out only when all of them pass.
        if (gameInfo == null) {
            L.error(tag, "checkGameEvn: gameInfo == null");
            return;
        }

        Map<String, String> mapGameName = new HashMap<>();
        String uuid = gameInfo.uuid;
        if (TextUtils.isEmpty(uuid)) {
            L.error(tag, "checkGameEvn uuid is null");
            return;
        }

        L.info(tag, "checkGameEvn uuid %s name %s", gameInfo.uuid, gameInfo.name);

        // The same map is used for the local check and as the body of the broadcast notice, so
        // members check the same uuid.
        SafeMaps.put(mapGameName, "miniGameUuid", uuid);

        int result = checkEvnCallback.isGameLinkOk(mapGameName, true);
        // A negative result is an error code that InteractGameMsgBuilder turns into the failure
        // text; zero or positive lets the check continue.
        if (result < 0) {
            if (controlCallback != null) {
                controlCallback.ownerCheckGameEvnFailed(InteractGameMsgBuilder.getErrorMessage(result, false), null);
            }
            return;
        }

        InteractGameMember member = getLinkingMember();
        // Any member that getLinkingMember finds blocks the check, and the message names that
        // member.
        if (member != null) {
            if (controlCallback != null) {
                controlCallback.ownerCheckGameEvnFailed("邀请“" + member.name + "”连麦中，请稍后重试", null);
            }
            return;
        }

        List<InteractGameMember> members = controlCallback.onGetMicSeatMember();
        // With no seat members, the count and version checks are skipped and sendMsg finds nobody
        // to ask, so success is reported at once.
        if (members != null && members.size() > 0) {
            int count = members.size();
            // Bounds are inclusive: with min 2 and max 4, counts 2 to 4 pass, while 1 or 5 fail.
            if (gameInfo.memberLimit.getMin() > count) {
                if (controlCallback != null) {
                    controlCallback.ownerCheckGameEvnFailed("连麦人数少于" + gameInfo.memberLimit.getMin() + "人", null);
                }
                return;
            }

            if (gameInfo.memberLimit.getMax() < count) {
                if (controlCallback != null) {
                    controlCallback.ownerCheckGameEvnFailed("连麦人数多于" + gameInfo.memberLimit.getMax() + "人", null);
                }
                return;
            }

            List<LinkVersionHelper.UaLimitData> dataList = UaLimitProperties.getUaLimit();
            // When no limits are configured, the version checks are skipped entirely.
            if (null != dataList) {
                for (InteractGameMember tmp : members) {
                    String platform = tmp.platform;
                    String version = tmp.version;
                    boolean matchLimit = false;
                    for (LinkVersionHelper.UaLimitData data : dataList) {
                        // The first limit whose platform is a substring of the member's platform
                        // decides; the break ignores later entries.
                        if (platform.contains(data.platform)) {
                            matchLimit = true;
                            try {
                                // A member below the limit's version fails the check; e.g. "1.9"
                                // against a limit of "1.10" compares negative. The exception,
                                // thrown for a null version, is only printed and that member
                                // passes.
                                if (compareVersion(version, data.version) < 0) {
                                    if (null != controlCallback) {
                                        controlCallback.ownerCheckGameEvnFailed("主播" + tmp.name + "版本过低", null);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    // A member whose platform matches no limit entry is rejected.
                    if (!matchLimit) {
                        if (null != controlCallback) {
                            controlCallback.ownerCheckGameEvnFailed("主播" + tmp.name + "版本不支持", null);
                            return;
                        }
                    }
                }
            }

        }

        // 请求 告知 成员 环境检测
        synchronized (lock) {
            // The game and the empty failure list are set under the lock, so replies handled in
            // handleNotice see them before the notice is sent.
            this.gameInfo = gameInfo;
            if (uidList != null) {
                SafeLists.clear(uidList);
            } else {
                uidList = new ArrayList<>();
            }
            InteractGameMsgNotice notice = InteractGameMsgBuilder.buildCheckEnvNotice(mapGameName);
            sendReqNotice(notice);
        }
    }

    /**
     * Compares dot-separated parts left to right, first by length and then lexically, so
     * digit-only parts without leading zeros compare numerically: "1.10" vs "1.9" differs in
     * length, 2 - 1, giving 1. If all shared parts match, the longer version is greater; e.g.
     * "1.2" vs "1.2.3" gives 2 - 3 = -1. Only the sign of the result carries meaning, and a null
     * argument throws.
     */
    public final int compareVersion(String v1, String v2) throws Exception {
        if (v1 == null || v2 == null)
            throw new Exception("compareVersion error:illegal params.");
        String[] versionArr1 = v1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArr2 = v2.split("\\.");

        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            diff = SafeArrays.getString(versionArr1, i, "").length() - SafeArrays.getString(versionArr2, i, "").length();//调整高度（即补零）
            if (diff != 0)
                break;
            diff = SafeArrays.getString(versionArr1, i, "").compareTo(SafeArrays.getString(versionArr2, i, ""));
            if (diff != 0)
                break;
        }
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    //endregion

}
