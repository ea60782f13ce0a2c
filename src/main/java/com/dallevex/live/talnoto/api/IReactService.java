package com.dallevex.live.talnoto.api;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.DEV.ExtSystemActionMessage;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.MidExtQuery.ExtMain;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.mint.client.base.audio.AudioStream;

import java.util.List;
import java.util.Map;

/**
 * The mini-app (React/H5 extension) host of the live room: opens extensions, keeps the running ones
 * and reports their use. Looked up through ServiceManager; callers null-check it.
 */
public interface IReactService {

    /** The extensions that the app offers outside a live room (global extensions). */
    interface GlobalExtManager {

        ExtMain getExtMain(String extUuid);

        void openGlobalExt(FragmentManager fragmentManager, String extUuid, boolean fromNative, Map<String, Object> extra);

        /** The app's activity version that the next request of the global extension list carries. */
        void setGlobalActivityVer(String activityVer);

        /** Asks for the global extension list again. */
        void request();
    }

    GlobalExtManager getGlobalExtManager();

    /** The extensions of the channel setting page (before going live). */
    interface ExtManager {

        /** Asks for the extension list of the page that is not live yet; the listener gets the outcome. */
        void requestExtListOffLive(OnLoadExtListListener listener);
    }

    ExtManager getExtManager();

    /** Opens the launcher of the loaded extensions. */
    void openTalnoToLauncher();

    /** The loaded extension of the given uuid, or null when it is not loaded. */
    ExtMain getExtInfo(String extUuid);

    /** Whether a share that an extension asks for is done by the app itself (true) or by the extension. */
    void setLocalShare(boolean localShare);

    /** The live room's side of the React games and events; null when no live room runs. */
    com.dallevex.live.sollavo.api.IGameLiveApi getLiveReactApi();

    com.dallevex.live.sollavo.api.IVoiceChatLiveApi getVoiceChatLiveReactApi();

    /** Takes the React events for one listener while no live room's React API is there. */
    void setRNEventCallback(com.dallevex.live.sollavo.api.IGameLiveApi.RNSendEvent callback);

    /** Sets the live room's extension host up on the given root view; liveBridge may be null. */
    void initExtLiveManager(ViewGroup root, FragmentActivity activity, FragmentManager fragmentManager, Object liveBridge);

    void requestAndStartExtList(OnLoadExtListListener listener);

    void releaseRunningExt();

    /** The live ended: closes the extensions that the live room opened in this fragment manager. */
    void onEndLive(FragmentManager fragmentManager);

    /** The running extensions, as written into a crash report. */
    String getUsingExtList();

    void openTalnoTo(String extUuid, FragmentManager fragmentManager);

    /** Opens the extension in the fragment manager that initExtLiveManager gave. */
    void openTalnotoDialog(String extUuid);

    /** Closes the ext that openTalnoTo opened for extUuid. */
    void closeExt(String extUuid);

    /** Whether the ext of extUuid is open now. */
    boolean isRunIng(String extUuid);

    /** Loads the anchor's extension list again; the listener tells whether extUuid is in it then. */
    void installTalnoToAndUpdateExtList(String extUuid, IHYExtInstallListener listener);

    /** Opens the anchor panel page of the ext, with params handed to the page. */
    void openPanelTalnoTo(FragmentManager fragmentManager, ExtMain extMain, Map<String, String> params);

    /** Opens the anchor pop-up page of the ext in the extension host, with params handed to the page. */
    void openPopTalnoTo(ExtMain extMain, Map<String, String> params);

    /** Opens the extension (or mini app url) with extra values handed to its page. */
    void openTalnoTo(String extUuid, FragmentManager fragmentManager, Map<String, ?> extra);

    /** Opens the extension with its start params and extra values handed to its page. */
    void openTalnoTo(String extUuid, FragmentManager fragmentManager, Bundle params, Map<String, ?> extra);

    /** Opens the interactive activity list of url as a dialog, with the given page params. */
    void openHYInteractive(String url, FragmentManager fragmentManager, Map<String, ?> params);

    void openReactActivity(Context context, String url);

    /** Adds an interceptor that sees every React page navigation before it opens. */
    void addIReactNavInterceptor(IReactNavInterceptor interceptor);

    void openReactActivity(Context context, String url, Bundle params);

    /** Whether url (a scanned code) points at a React page served by a development server. */
    boolean isReactDebugUri(String url);

    /** Opens the React page of a development server's url. */
    void openReactDebugUrl(Context context, String url);

    /** Sets the React host up once the dynamic React module is loaded. */
    void init(Context context);

    /** The value of key in the extensions' config; useCache reads the copy kept from the last fetch. */
    String getExtConfig(String key, boolean useCache);

    /** Shows the page of url as a dialog fragment in the given fragment manager. */
    void showUrlDialogFragment(FragmentManager fragmentManager, String url, Bundle params);

    void closeAllGlobalDialog();

    void cleanExtJwt();

    void clearRnCache();

    boolean isMonitorNativeCompOffsetChange();

    void addTalnoToLayoutInfoList(String key, List<TalnoToLayoutInfo> layoutInfoList);

    void updateReactExtTime(String key, String extUuid, String extType);

    void reportExtTool(ExtMain extMain, String extType);

    void extToolHeartBeatReport(ExtMain extMain, String extType, String startTimeInS);

    void addZennoRioFloatView(View view, ExtMain extMain, ViewGroup.LayoutParams layoutParams);

    void removeZennoRioView(View view, ExtMain extMain);

    /** Told the link's audio stream name each time it changes. */
    interface LinkStreamChange {
        void onStreamChange(String stream);
    }

    void addLinkStreamChangeCallback(LinkStreamChange callback);

    void removeLinkStreamChangeCallback(LinkStreamChange callback);

    /** The device's and the app's memory now (appTotalMemory: the app's total PSS). */
    MemData getMemoryData();

    /** Whether a mini app may open now: the device has the free memory that React pages need. */
    boolean canUseMiniApp();

    /** The extension invitation that a web page reads (null when none came). */
    ExtSystemActionMessage getExtInviteMsg();

    /** Asks for the anchor's live info (viewers, game, screen type) and answers listener on the main thread. */
    void getLiveInfo(OnNetDataListener<LiveInfoRsp> listener);

    /** Loads the anchor's extension list again and tells listener whether extUuid is in it. */
    void refreshExtListExt(String extUuid, OnWebExtRefreshListener listener);

    /** Loads the anchor's extension list again and opens extUuid with extra when it is in it. */
    void refreshExtListAndOpenExt(String extUuid, FragmentManager fragmentManager, Map<String, Object> extra,
                                  OnWebExtRefreshListener listener);

    /** The JS modules of the extensions' web pages (the web SDK's extension busi type is set up with it). */
    IWebModuleRegistry getTalnoToWebModuleRegistry();

    /** The volume of the anchor's music in the live stream (0..100). */
    int getMusicVolume();

    /** The live room's audio stream (the one the room handed the game service), or null. */
    AudioStream getAudioStream();
}
