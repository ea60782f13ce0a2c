/*
 * Drives interactive extensions: each extension is looked up by uuid, first in the service's local
 * list and then in the global extension manager, and the result decides whether to install, hand
 * off resources or open it. Game actions and commands go to the live React API taken from
 * ServiceManager, and are dropped silently when the service or that API is absent. The class keeps
 * no state; most methods take the IReactService from the caller, while sendGameAction,
 * sendGameCommand and installExtIfMissing fetch it themselves.
 */
package app.interact.game;

import androidx.fragment.app.FragmentManager;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.util.L;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.talnoto.api.IHYExtInstallListener;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.utils.ReactExtHelper;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;

import app.gamehelper.GameHelper;

import java.util.HashMap;
import java.util.Map;

public class RenbeRiaControl {

    public RenbeRiaControl() {
    }

    public void release() {
    }

    /**
     * Returns true when either the local list or the global manager knows the extension.
     * mRenbeRiaService is never read.
     */
    public boolean hasExt(String extUuid ,IReactService reactService,IRenbeRiaService mRenbeRiaService) {
        // reactService is dereferenced without a check, so callers must pass a non-null service.
        ExtMain extMain = reactService.getExtInfo(extUuid);
        extMain = extMain == null ? reactService.getGlobalExtManager().getExtMain(extUuid) : extMain;
        if (extMain != null) {
            return  true;
        }
        return false;

    }

    public void sendGameAction(int action) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().onGameAction(action);
        }
    }

    public void sendGameCommand(String data) {


        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().onGameCommand(data);
        }
    }

    /**
     * Installation starts only when neither lookup finds extUuid; the listener only logs the
     * outcome, so callers get no completion signal.
     */
    public void installExtIfMissing( final  String extUuid){
        final IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService == null) {
            return;
        }
        ExtMain extMain = reactService.getExtInfo(extUuid);
        extMain = extMain == null ? reactService.getGlobalExtManager().getExtMain(extUuid) : extMain;
        if (extMain == null) {
            L.info("GameControl/RN", "start install extUuid " + extUuid);

            reactService.installTalnoToAndUpdateExtList(extUuid, new IHYExtInstallListener() {
                @Override
                public void onInstallFail() {
                    L.info("GameControl/RN", "install " + extUuid + " onInstallFail");
                }

                @Override
                public void onInstallSuccess() {
                    L.info("GameControl/RN", "install " + extUuid + " onInstallSuccess");
                }
            });
        }


    }

    public void openExtInfo(String extUuid ,IReactService reactService) {

        ExtMain extMain = reactService.getExtInfo(extUuid);
        boolean isGlobal = false;
        // isGlobal becomes true whenever the local lookup misses, even if the global lookup then
        // also returns null.
        if (extMain == null) {
            extMain = reactService.getGlobalExtManager().getExtMain(extUuid);
            isGlobal = true;
        }
        // Nothing is downloaded when neither list knows the uuid; otherwise the entry is passed
        // with a flag telling which list it came from.
        if (extMain != null) {
            GameHelper.downloadSollaVoRes(extMain, isGlobal);
        }
    }

    /**
     * Same as startGameWithInfo with no game info, so no min params are sent.
     */
    public void startGame(FragmentManager fragmentManager ,IReactService reactService, String uuid) {
        startGameWithInfo(fragmentManager ,reactService, uuid, null);
    }


    public void startGameWithInfo(FragmentManager fragmentManager ,IReactService reactService, String uuid, InteractGameInfo interactGameInfo) {
        // A missing fragmentManager is only logged, and nothing opens.
        if (fragmentManager == null) {
            L.info("GameControl/RN", "bug bug bug startGame mFragmentManger == null");
            return;
        }
        ExtMain extMain = reactService.getExtInfo(uuid);
        boolean isGlobal = false;
        if (extMain == null) {
            extMain = reactService.getGlobalExtManager().getExtMain(uuid);
            isGlobal = true;
        }

        // Reached on every local miss, so the global manager is asked to open the uuid without
        // checking that the global lookup found it; it receives containerWidth 0.5 and
        // hadNativeNavBar "false" as extras.
        if (isGlobal) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("containerWidth", 0.5);
            extra.put("hadNativeNavBar", "false");
            reactService.getGlobalExtManager().openGlobalExt(fragmentManager, uuid, true, extra);
            return;
        }


        // interactGameInfo may be null, as startGame passes it; minParams is then null too.
        Map<String, String> minParams = interactGameInfo != null ? interactGameInfo.minParams : null;
        // Only local entries reach here, and ReactExtHelper chooses panel first, then pop-up.
        if (ReactExtHelper.isPanelExt(extMain)) {
            reactService.openPanelTalnoTo(fragmentManager, extMain, minParams);
        } else if (ReactExtHelper.isPopUpExt(extMain)) {
            reactService.openPopTalnoTo(extMain, minParams);
        } else {
            // An extension that is neither panel nor pop-up is only logged and never opened.
            L.info("GameControl/RN", "bug bug bug no method to start game!");
        }
    }


}
