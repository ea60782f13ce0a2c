package app.gamehelper;

import android.text.TextUtils;

import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.util.L;
import com.dallevex.live.game.api.IInteractGameService;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.interact.game.impl.InteractGameService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;

import app.download2.DownloadCallback2;
import download.DownloadKey2;

import java.io.File;
import java.util.ArrayList;

/**
 * Helpers of the link's interactive games: whether a uuid is one of the loaded games, and the
 * download of a game extension's resources.
 */
public class GameHelper {

    private static final String TAG = "GameControl/Helper";

    /** Whether uuid is a game of the interactive game list that the game service holds now. */
    public static boolean isInInteractGameList(String uuid) {
        IInteractGameService service = ServiceManager.getInstance().getService(IInteractGameService.class);
        if (!(service instanceof InteractGameService) || TextUtils.isEmpty(uuid)) {
            return false;
        }
        ArrayList<InteractGameInfo> games = ((InteractGameService) service).getInteractGameList();
        if (games == null) {
            return false;
        }
        synchronized (games) {
            for (InteractGameInfo game : games) {
                if (TextUtils.equals(uuid, game.uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Downloads the resources of each anchor endpoint of the game extension ahead of its start;
     * isGlobal tells that it came from the global extension list.
     */
    public static void downloadSollaVoRes(final ExtMain extMain, final boolean isGlobal) {
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (extMain == null || renbeRiaService == null || renbeRiaService.getResourceManager() == null
                || extMain.extVersionDetail == null || extMain.extVersionDetail.extEndpoints == null) {
            L.error(TAG, "downloadSollaVoRes: nothing to download");
            return;
        }
        for (ExtComEndpoint endpoint : extMain.extVersionDetail.extEndpoints) {
            if (endpoint == null || !TextUtils.equals("anchor_zs", endpoint.endpointType)) {
                continue;
            }
            renbeRiaService.getResourceManager().requestDownload(extMain, endpoint, new DownloadCallback2<DownloadKey2<?>>() {
                @Override
                public void onSuccess(DownloadKey2<?> key, File file) {
                    L.info(TAG, "downloadSollaVoRes " + extMain.extUuid + " global=" + isGlobal + " done: " + file);
                }

                @Override
                public void onFailed(DownloadKey2<?> key, File file, Exception exception) {
                    L.error(TAG, "downloadSollaVoRes " + extMain.extUuid + " global=" + isGlobal + " failed: " + exception);
                }

                @Override
                public void onProgress(DownloadKey2<?> key, int current, int max) {
                }
            });
        }
    }
}
