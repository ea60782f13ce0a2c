/*
 * Keeps a cached list of interactive games fetched from the presenter-resource API and shares it
 * with GameControlManager for uuid lookups. requestGameList answers from the cache unless a
 * refresh is needed. Otherwise it fetches on the io scheduler and rebuilds the list on the main
 * thread, installs missing exts for type-1 games, and publishes the list to the interactive game
 * service. The subscription is registered through the inherited add, and clear calls the inherited
 * clear before nulling the service list.
 */
package app.interact.game;

import android.text.TextUtils;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.util.L;
import com.dallevex.live.game.api.IGameListCallback;
import com.dallevex.live.game.api.IInteractGameService;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.FP;

import app.core.LiveConfigManager;
import app.rx.DisposableManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import schedulers.RxSchedulers;
import presenter.resource.PresenterResourceApi;
import util.SafeLists;

import java.util.ArrayList;

public class GameListManager extends DisposableManager {

    /**
     * Sequence number recorded on the last cache answer; fetches do not update it, so a forced
     * request still fetches unless a cached answer recorded the same number.
     */
    public long lastRequestUid = 0;
    /**
     * The cache path passes this list itself to the callback, while the fetch path passes a copy.
     */
    public final ArrayList<InteractGameInfo> gameList = new ArrayList<>();
    public RenbeRiaControl gameHandler;

    public GameListManager(RenbeRiaControl gameHandler) {
        this.gameHandler = gameHandler;
    }

    @Override
    public void clear() {
        super.clear();
        updateServiceGameList(null);
    }

    /**
     * Forces a request and installs any missing ext for the type-1 games it receives.
     */
    public void preloadGames() {
        requestGameList(true, new IGameListCallback() {
            @Override
            public void onGameListCallback(ArrayList<InteractGameInfo> games) {
                if (games != null && !games.isEmpty()) {
                    for (InteractGameInfo g : games) {
                        if (g.type == 1) {
                            gameHandler.installExtIfMissing(g.uuid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Linear search by uuid; a null uuid matches a game whose uuid is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    public InteractGameInfo findGameByUuid(String uuid) {
        synchronized (gameList) {
            for (InteractGameInfo games : gameList) {
                if (TextUtils.equals(uuid, games.uuid)) {
                    return games;
                }
            }
            return null;
        }
    }

    public void requestGameList(boolean forceRequest, IGameListCallback gameListCallback) {
        //请求列表
        L.info("GameControl/List", "requestGameListData: forceRequest=" + forceRequest);
        long uid = LiveConfigManager.getInstance().getSeqNo();
        // Example: an unforced request with a non-empty cache returns the cache; a forced request
        // with sequence 5 and lastRequestUid 5 also returns it; a forced request with sequence 6
        // fetches. An empty cache always fetches.
        if ((!forceRequest || uid == lastRequestUid) && !FP.isCollectionEmpty(gameList)) {
            lastRequestUid = uid;
            if (gameListCallback != null) {
                gameListCallback.onGameListCallback(gameList);
            }
            return;
        }

        // The sequence number is narrowed to int for the request, and a failing call is retried up
        // to three times before the error consumer runs.
        add(PresenterResourceApi.getPresenterResource((int) uid, 2, "17")
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
                .subscribe(new Consumer<GetPresenterResourceRsp>() {
                    @Override
                    public void accept(GetPresenterResourceRsp getPresenterResourceRsp) {
                        synchronized (gameList) {
                            // The list is replaced wholesale, so games the server no longer
                            // returns disappear from lookups.
                            SafeLists.clear(gameList);
                            for (PresenterResourceConf games : getPresenterResourceRsp.vConf) {
                                SafeLists.add(gameList, new InteractGameInfo(games));
                            }
                            L.info("GameControl/List", getPresenterResourceRsp.toString());
                            if (gameListCallback != null) {
                                // The callback receives a copy, so later refreshes do not change a
                                // list it holds.
                                gameListCallback.onGameListCallback(new ArrayList<>(gameList));
                            }

                            for (InteractGameInfo g : gameList) {
                                if (g.type == 1) {
                                    gameHandler.installExtIfMissing(g.uuid);
                                }
                            }
                            updateServiceGameList(gameList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.error("GameControl/List", throwable.toString());
                    }
                }));
    }

    /**
     * A null list clears the service's games, which is how clear uses it.
     */
    public final void updateServiceGameList(ArrayList<InteractGameInfo> interactGameInfos) {
        IInteractGameService gameService = ServiceManager.getInstance().getService(IInteractGameService.class);
        if (gameService != null) {
            gameService.setInteractGameList(interactGameInfos);
        }
    }
}
