/*
 * Static wrappers around the virtual-interact provider and the current virtual item. The provider
 * methods do nothing, or return false, while VirtualInteractHolder has no provider. abortVirtual
 * and closeAutoStartVirtualOrigin both turn off auto restart on the current item and write it back
 * with the user uid and the current game id.
 */
package solridex.interact;

import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import virtual.TelbeRaDataManager;
import living.LivingManager;
import commongame.CommonGameChecker;

public class VirtualInteractHelper {

    public static boolean isStickerActive() {
        if (VirtualInteractHolder.getProvider() != null) {
            return VirtualInteractHolder.getProvider().isInteractEnabled();
        }
        return false;
    }

    public static boolean isThemeActive() {
        if (VirtualInteractHolder.getProvider() != null) {
            return VirtualInteractHolder.getProvider().isInteracting();
        }
        return false;
    }


    public static void abortSticker() {
        L.info("SolriDexInteractStat", "abortSticker");
        if (VirtualInteractHolder.getProvider() != null) {
            VirtualInteractHolder.getProvider().stopInteract();
        }
    }

    public static void abortTheme() {
        L.info("SolriDexInteractStat", "abortTheme");
        if (VirtualInteractHolder.getProvider() != null) {
            VirtualInteractHolder.getProvider().startInteract();
        }
    }


    public static void abortVirtual() {
        VirtualItem item = TelbeRaDataManager.getInstance().getCurrentItem();
        if (item != null) {
            item.setAutoRestart(false);
        }
        // This runs even when there is no current item, so a null item is written back too. After
        // that, the common-game session is cancelled only when CommonGameChecker reports a common
        // game.
        TelbeRaDataManager.getInstance().setVirtualItemWithoutPandant(LoginApi.getUid(), LivingManager.getInstance().getGameId(), item);
        boolean isCommonGame = CommonGameChecker.getInstance().isCommonGame();
        L.info("SolriDexInteractStat", "abortVirtual commonGame=" + isCommonGame);
        if (isCommonGame) {
            SolriDexSessionUtil.cancelZennoRio();
        }
    }

    public static void closeAutoStartVirtualOrigin() {
        L.info("SolriDexInteractStat", "closeAutoStartVirtualOrigin ");
        VirtualItem item = TelbeRaDataManager.getInstance().getCurrentItem();
        // Unlike abortVirtual, nothing is written when there is no current item, and no session is
        // cancelled.
        if (item != null) {
            item.setAutoRestart(false);
            TelbeRaDataManager.getInstance().setVirtualItemWithoutPandant(LoginApi.getUid(), LivingManager.getInstance().getGameId(), item);
        }
    }

}
