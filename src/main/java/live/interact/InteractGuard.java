/*
 * Decides whether a new effect game may start by combining InteractHelper's conflict check with
 * the sticker-background, vote and game-service checks.
 */
package live.interact;

import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;

import java.util.Arrays;

import app.base.LiveRoomComponent;
import app.sticker7.StickerRepository;

public class InteractGuard {

    /**
     * 是否可以开启新的特效游戏
     */
    public static boolean canStartNewGame(LiveRoomComponent component) {
        // Asks as type 11 with no toast, so running types 1, 8, 15 and 9 are excluded and do not
        // block.
        boolean ret = !InteractHelper.hasOtherGameRunning(component, Arrays.asList(
                1,
                8,
                15,
                9
        ), 11, false);
        ret &= !StickerRepository.hasStickerBg();
        // Checked separately because getRunningGameType reports only its first match, so a vote
        // under a running PK is hidden by the exclusion above.
        if (ret && InteractHelper.isVoteRunning(component)) {
            return false;
        }

        return ret && !isSollaVoRunning();
    }

    /**
     * 当前时候是否有RN游戏在进行中
     */
    public static boolean isSollaVoRunning() {
        IRenbeRiaService gameService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        return gameService != null && gameService.isRunningSollaVo();
    }
}
