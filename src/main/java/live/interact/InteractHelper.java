/*
 * Works out which interactive activity is running in a live room and whether a requested one
 * conflicts with it. getRunningGameType probes the activities in a fixed priority order and
 * returns one numeric type, named through gameTypeNames. The conflict checks compare that type
 * with the requested type and optional excluded types, then return a flag or a result map, or show
 * a toast built from the same message format. The probes read the component's optional APIs, each
 * behind an availability check, plus global singletons and services.
 */
package live.interact;

import android.util.SparseArray;
import android.widget.Toast;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.guess.IGuess;
import com.duowan.live.live.living.vote.api.IVoteLiving;
import com.dallevex.live.api.INewPkManager;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.link.api.ILink;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.room.api.ILiveApiOption;
import com.dallevex.live.room.api.LiveApiOptionHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.mtp.utils.FP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.LiveRoomComponent;
import carousel.MultiDeviceHelper;
import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import app.live.multilive.MultiLiveManager2;

/**
 * 互动功能（PK/连麦/你画我猜/礼物投票/多手机开播等）之间的互斥关系定义在这个类
 */
public class InteractHelper {

    /**
     * Display names keyed by activity type, used to fill the conflict messages; types 13 and 14
     * share one name.
     */
    public static SparseArray<String> gameTypeNames = new SparseArray<>(9);

    static {
        gameTypeNames.put(1, "PK");
        gameTypeNames.put(3, "你画我猜");
        gameTypeNames.put(4, "礼物投票");
        gameTypeNames.put(5, "3D虚拟形象");
        gameTypeNames.put(6, "多手机开播");
        gameTypeNames.put(7, "变脸功能");
        gameTypeNames.put(8, "主播连麦");
        gameTypeNames.put(9, "大乱斗");
        gameTypeNames.put(10, "团战");
        gameTypeNames.put(11, "leaf加工");
        gameTypeNames.put(12, "粉丝连麦");
        gameTypeNames.put(13, "小游戏");
        gameTypeNames.put(14, "小游戏");
        gameTypeNames.put(15, "乱斗");
    }

    /**
     * 开始连麦 和 pk 点击时需要检查是否允许
     */
    public static void clickLinkComponent(LiveRoomComponent component, String linkType) {
        // A busy multi-device session blocks linking: a warning tip event is posted and the link
        // API is never called.
        if (!MultiLiveManager2.getInstance().isSingleUser()) {
            String toastMessage = ArkValue.gContext.getString(R.string.hyzs_device_live_mutex_other);
            ArkUtils.send(new MultiLiveEvent.TipEvent(toastMessage, TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        // getApi is only called once the option reports ILink as available.
        if(LiveApiOptionHelper.isApiOptionAvailable(component,ILink.class)) {
            component.getApi(ILink.class).onLinkComponentClick(linkType);
        }
    }

    public static void openPkGuide(LiveRoomComponent component) {
        // The guide is shown only when the PK manager API is unavailable on this component.
        if (!LiveApiOptionHelper.isApiOptionAvailable(component,INewPkManager.class)) {
            MultiDeviceHelper.showPkGuide(ArkValue.gContext);
        }
    }

    /**
     * Returns the first running activity in this order, so only one type is reported even when
     * several are active; 0 means none. Types 7, 10 and 13 are never returned here.
     */
    public static int getRunningGameType(ILiveApiOption apiOption) {
        if (isPkRunning(apiOption)) {
            return 1;
        } else if (isAnchorLinkRunning(apiOption)) {
            // The LinkConfig flag picks which link type is reported: 15 when set, 8 otherwise.
            return LinkConfig.linkGalveBex.get() ? 15 : 8;
        } else if (isGuessRunning(apiOption)) {
            return 3;
        } else if (isVoteRunning(apiOption)) {
            return 4;
        } else if (isVirtualLivingCombine()) {
            return 5;
        } else if (isDeviceLiveBusy()) {
            return 6;
        } else if (isBigMeleeEnabled()) {
            return 9;
        } else if (isFansLinkEnabled()) {
            return 12;
        } else if (isLeafTaskOpen()) {
            return 11;
        } else if (isSingleGameScene()) {
            return 14;
        } else {
            return 0;
        }
    }

    /**
     * SparseArray returns null for a key not in the table, such as 0, and String.format then
     * prints "null".
     */
    public static String getGameTypeName(int gameType) {
        return gameTypeNames.get(gameType);
    }

    /**
     * Type 11 takes its display name from LeafTaskHelper instead of the table; e.g. req 3 with
     * running 1 gives "正在使用PK,无法开启你画我猜".
     */
    public static String buildConflictMessage(int reqGameType, int runningGameType) {
        String msg;
        if (reqGameType == 11) {
            msg = String.format("正在使用%s,无法开启%s", getGameTypeName(runningGameType), LeafTaskHelper.getLeafTagName());
        } else if (runningGameType == 11) {
            msg = String.format("正在使用%s,无法开启%s", LeafTaskHelper.getLeafTagName(), getGameTypeName(reqGameType));
        } else {
            msg = String.format("正在使用%s,无法开启%s", getGameTypeName(runningGameType), getGameTypeName(reqGameType));
        }

        return msg;
    }

    /**
     * 检查是否与正在进行的活动冲突
     *
     * @param reqGameType：请求的活动类型
     * @param excludeType：排除的互斥活动类型
     * @return true:请求活动与正在进行的活动冲突
     */
    public static boolean checkGameConflict(LiveRoomComponent component, int reqGameType, int excludeType, boolean showTips) {
        // A conflict needs a different type running that is not excludeType; e.g. req 3, running
        // 1, exclude 1 returns false, while exclude 4 returns true and may toast.
        int runningGameType = getRunningGameType(component);
        boolean hasRunningGame = false;
        boolean isSameType = false;
        //如果没有正在运行的活动，或者正在进行的对战是请求的类型
        if (runningGameType != 0 && runningGameType != reqGameType) {
            hasRunningGame = true;
        }
        //有运行的活动并且是来自被排除的类型
        if (hasRunningGame && runningGameType == excludeType) {
            isSameType = true;
        }
        if (showTips && hasRunningGame && !isSameType) {
            showConflictToast(reqGameType, runningGameType);
        }
        return hasRunningGame && !isSameType;
    }

    /**
     * 检查是否和已有活动互斥
     * @params gameTypesExcluded：与这次需要启动的活动不需要冲突的已有活动
     *         report：true：冲突时弹出提示，false：不弹出提示
     */
    public static boolean hasOtherGameRunning(LiveRoomComponent component, List<Integer> gameTypesExcluded, int reqGameType, boolean report) {
        int runningGameType = getRunningGameType(component);
        boolean hasRunningGame = false;
        boolean isSameType = false;
        //如果没有正在运行的活动，或者正在进行的对战是请求的类型
        //返回正在进行的活动
        if (runningGameType != 0) {
            hasRunningGame = true;
        }
        //有运行的活动并且是来自被排除的类型
        if (hasRunningGame && !FP.isCollectionEmpty(gameTypesExcluded)) {
            for (int gameType : gameTypesExcluded) {
                if (runningGameType == gameType) {
                    hasRunningGame = false;
                    break;
                }
            }
        }
        // Running the same type as requested is not a conflict, e.g. running 11 when 11 is
        // requested.
        if (hasRunningGame && runningGameType == reqGameType) {
            isSameType = true;
        }

        boolean hasRunningGameResult = hasRunningGame && !isSameType;

        // The logged hasRunningGame is taken after the exclusions but before the same-type check,
        // so it can differ from the returned result.
        L.info("InteractHelper", "hasOtherGameRunning reqType:" + reqGameType +
                " runningGameType:" + runningGameType +
                " hasRunningGame:" + hasRunningGame +
                " showTips:" + report);

        if (report && hasRunningGameResult) {
            showConflictToast(reqGameType, runningGameType);
        }

        return hasRunningGameResult;
    }

    /**
     * 构建当前进行的活动信息
     * @params gameTypesExcluded：与这次需要启动的活动不需要冲突的已有活动
     */
    public static Map<String,String> buildOtherGameRunningResult(LiveRoomComponent component, List<Integer> gameTypesExcluded, int reqGameType) {
        // Repeats the decision of hasOtherGameRunning step for step, so the two must be changed
        // together to stay consistent.
        int runningGameType = getRunningGameType(component);
        boolean hasRunningGame = false;
        boolean isSameType = false;
        //如果没有正在运行的活动，或者正在进行的对战是请求的类型
        //返回正在进行的活动
        if (runningGameType != 0) {
            hasRunningGame = true;
        }
        //有运行的活动并且是来自被排除的类型
        if (hasRunningGame && !FP.isCollectionEmpty(gameTypesExcluded)) {
            for (int gameType : gameTypesExcluded) {
                if (runningGameType == gameType) {
                    hasRunningGame = false;
                    break;
                }
            }
        }
        if (hasRunningGame && runningGameType == reqGameType) {
            isSameType = true;
        }

        boolean hasRunningGameResult = hasRunningGame && !isSameType;

        // msg stays empty when there is no conflict, so callers read result "0" with an empty
        // message.
        String runningGame = "";
        if (hasRunningGameResult) {
            runningGame = buildConflictMessage(reqGameType, runningGameType);
        }

        L.info("InteractHelper", "hasOtherGameRunning reqType:" + reqGameType +
                " runningGameType:" + runningGameType +
                " hasRunningGame:" + hasRunningGame +
                " result:" + hasRunningGameResult +
                " msg:" + runningGame);

        Map<String,String> map = new HashMap<>();
        // The result is encoded as the string "1" or "0" rather than a boolean.
        map.put("result", hasRunningGameResult ? "1" : "0");
        map.put("msg", runningGame);
        return map;
    }

    /**
     * 检查是否与正在进行的活动冲突
     *
     * @param reqGameType:请求的活动类型
     * @return true:请求活动与正在进行的活动冲突
     */
    public static boolean checkGameConflictByOption(int reqGameType, ILiveApiOption apiOption, boolean showTips) {
        // Unlike checkGameConflict, this version has no exclusion, so any different running type
        // counts as a conflict.
        int runningGameType = getRunningGameType(apiOption);
        boolean hasRunningGame = false;
        boolean isSameType = false;
        //如果没有正在运行的活动，或者正在进行的对战是请求的类型
        if (runningGameType != 0) {
            hasRunningGame = true;
        }
        //有运行的活动并且是请求的类型
        if (hasRunningGame && runningGameType == reqGameType) {
            isSameType = true;
        }
        if (showTips && hasRunningGame && !isSameType) {
            showConflictToast(reqGameType, runningGameType);
        }
        return hasRunningGame && !isSameType;
    }

    public static boolean isVirtualLivingCombine() {
        return VirtualLiveHelper.is3DLivingCombine();
    }

    public static boolean isAnchorLinkRunning(ILiveApiOption apiOption) {
        // Friend-channel rooms report no link, guess or vote activity, whatever the API state.
        if (isExcludedRoom()) {
            return false;
        }

        if (!LiveApiOptionHelper.isApiOptionAvailable(apiOption,ILink.class)) {
            return false;
        }

        return apiOption.getApi(ILink.class).isAnchorLinkStarted();
    }

    public static boolean isBigMeleeEnabled() {
        // Big melee is read from LinkSwitch's layerLink flag, not from a component API, so the
        // friend-room exclusion does not apply.
        return LinkSwitch.getInstance().layerLink.get();
    }

    public static boolean isGuessRunning(ILiveApiOption apiOption) {
        if (isExcludedRoom()) {
            return false;
        }

        if (!LiveApiOptionHelper.isApiOptionAvailable(apiOption,IGuess.class)) {
            return false;
        }

        // Separate-audio mode counts as a running guess even when the guess API is inactive, but
        // only after the room and API checks pass.
        return apiOption.getApi(IGuess.class).isActive() || LiveConfigManager.getInstance().isSeparateAudio();
    }

    public static boolean isDeviceLiveBusy() {
        // Busy whenever MultiLiveManager2 does not report a single user; the same condition blocks
        // clickLinkComponent.
        return !MultiLiveManager2.getInstance().isSingleUser();
    }

    public static boolean isLeafTaskOpen() {
        return LeafTaskHelper.isOpenLeafTask();
    }

    public static boolean isPkRunning(ILiveApiOption apiOption) {
        if (!LiveApiOptionHelper.isApiOptionAvailable(apiOption,INewPkManager.class)) {
            return false;
        }

        return apiOption.getApi(INewPkManager.class).isPkStarted();
    }

    public static boolean isFansLinkEnabled() {
        // Read from LinkSwitch's reactLink flag, with no room or API check.
        return LinkSwitch.getInstance().reactLink.get();
    }

    public static boolean isSingleGameScene() {
        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        // A missing game service means no single game scene.
        return service != null && service.getLuaGameApi().isSingleGameScenes();
    }

    public static boolean isExcludedRoom() {
        return ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo());
    }

    public static boolean isVoteRunning(ILiveApiOption apiOption) {
        if (isExcludedRoom()) {
            return false;
        }

        if(!LiveApiOptionHelper.isApiOptionAvailable(apiOption,IVoteLiving.class)) {
            return false;
        }

        return apiOption.getApi(IVoteLiving.class).isVoteStarted();
    }

    /**
     * Builds the same text as buildConflictMessage and shows it as a long toast.
     */
    public static void showConflictToast(int reqGameType, int runningGameType) {
        String msg;
        if (reqGameType == 11) {
            msg = String.format("正在使用%s,无法开启%s", getGameTypeName(runningGameType), LeafTaskHelper.getLeafTagName());
        } else if (runningGameType == 11) {
             msg = String.format("正在使用%s,无法开启%s", LeafTaskHelper.getLeafTagName(), getGameTypeName(reqGameType));
        } else {
            msg = String.format("正在使用%s,无法开启%s", getGameTypeName(runningGameType), getGameTypeName(reqGameType));
        }
        ArkToast.show(msg, false, Toast.LENGTH_LONG);
    }
}
