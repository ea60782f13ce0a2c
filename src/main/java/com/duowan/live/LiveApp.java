/*
 * Sets up the application differently per process: onCreate finds the running process with its own
 * pid and runs doAppInit in the process named exactly like the package and doServiceInit in any
 * other. In the main process this sets up tables, the YY SDK and Properties, starts and binds the
 * PC link service, and loads the bundled game list off the UI thread. A game list, from the asset
 * or from GameListHandler, lands in Properties.gameAppKeys, and cacheInstalledGames filters it
 * down to installed third-party apps in Properties.cachedGameAppKeys. The shared
 * "key.download.game.list" flag, cleared once a list is stored, makes later starts skip the asset
 * and only rebuild that cache.
 */
package com.duowan.live;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.duowan.live.base.JApplication;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.data.DataCenter;
import com.duowan.live.data.Jsons;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.http.bean.DwUserInfoBean;
import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.utils.JDebugUtils;
import com.duowan.mobile.YYApp;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yyproto.base.YYSdkService;
import com.yyproto.outlet.IProtoMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveApp extends JApplication {
    /**
     * Set only by the main-process paths; getPcLinkBinder returns null while it is false.
     */
    private boolean mainProcess = false;
    /**
     * Soft references let the VM reclaim icons under memory pressure, and the concurrent map
     * tolerates access from several threads.
     */
    public Map<String, SoftReference<Drawable>> iconCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
    /**
     * Null until onServiceConnected runs and again after a disconnect; getPcLinkBinder treats null
     * as the cue to rebind.
     */
    private IPCLinkBinder pcLinkBinder;
    private int state = 0;
    private int shareTipCount = 0;
    /**
     * getUnsharedVideos returns this list itself, so callers change it in place.
     */
    private final List<String> unsharedVideos = new ArrayList<String>();
    private DwUserInfoBean userInfo;
    /**
     * Created only in doAppInit, so getGamePackages returns null in a service process.
     */
    private List<String> gamePackages;
    private ServiceConnection pcServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The stale binder is dropped and a new binding is requested right away, so the link
            // comes back when the service restarts.
            pcLinkBinder = null;
            bindPcLinkService();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pcLinkBinder = IPCLinkBinder.Stub.asInterface(service);
            try {
                // A binding that hands no binder (no PC link service answers it) leaves the app unlinked.
                if (pcLinkBinder != null && pcLinkBinder.isConnected()) {
                    Intent connectIntent = new Intent("com.duowan.live.broadcast.pc.connect.status");
                    connectIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                    // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at
                    // runtime, not manifest ones; nothing is sent while the PC is not connected.
                    connectIntent.putExtra("key.pc.connected", true);
                    sendBroadcast(connectIntent);
                }
            } catch (RemoteException e) {
                JLog.error(Developer.Jagle, "call isPCConnect error", e);
            }

        }
    };

    private void bindPcLinkService() {
        Intent connectServ = new Intent("com.duowan.live.PCLinkService");
        // A service intent must name its package (Android 5 and later).
        connectServ.setPackage(getPackageName());
        // BIND_AUTO_CREATE creates the service if needed; the connection callbacks above then fill
        // or clear pcLinkBinder.
        bindService(connectServ, pcServiceConnection, BIND_AUTO_CREATE);
    }

    public static LiveApp getLiveApp() {
        // The cast assumes the JApplication instance is a LiveApp.
        return (LiveApp) JApplication.getInstance();
    }

    public static LiveApp getInstance() {
        return getLiveApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Only the entry with this pid counts; if none matches, neither init path runs.
            if (info.pid == pid) {
                if (getPackageName().equals(info.processName)) {
                    mainProcess = true;
                    doAppInit(info.processName);
                } else {
                    doServiceInit(info.processName);
                }
            }
        }
    }


    /**
     * Starts this app object as the main process's (the live app calls it where its own
     * Application runs, see JApplication.getInstance).
     */
    public void startMainProcess() {
        // Setting the flag here is what lets getPcLinkBinder hand out the binder.
        mainProcess = true;
        doAppInit(getPackageName());
    }

    /**
     * 1. 和ui相关的初始 启动process:主process
     *
     * @param processName
     */
    protected void doAppInit(String processName) {
        JLog.info(Developer.Jagle, "doAppInit");
        // The process name as log tag keeps log lines from the different processes apart.
        setLogTag(processName);
        userInfo = new DwUserInfoBean();
        gamePackages = new ArrayList<>();
        getOrmliteHelper().initTables();

        initYYSdk();
        Properties.init();
        Intent connectServ = new Intent("com.duowan.live.PCLinkService");
        connectServ.setPackage(getPackageName());
        // Starting the service as well as binding keeps it alive on its own, not only while bound.
        startService(connectServ);

        bindPcLinkService();

        // Reading and parsing the asset runs on the thread pool, off the UI thread, after
        // Properties.init has run, since it writes Properties.gameAppKeys.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                loadAssetGameList("gamelist.txt");
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * 2. 和service相关的初始 启动process: 非主process
     *
     * @param processName
     */
    protected void doServiceInit(String processName) {
        JLog.info(Developer.Jagle, "doServiceInit");
        setLogTag(processName);
        ScreenRecorder.getInstance().init();
        // The recorder must be initialized before its manager's resolution mask is read and
        // stored.
        AppPreferences.putInt3("resolution.mask", ScreenRecorder.getInstance().getRecorderManager().getResolutionMask());
        Configures.loadConfig();
    }

    public static IPCLinkBinder getPcLinkBinder() {
        // Outside the main process nothing is ever bound, so the result is null.
        if (getLiveApp().mainProcess) {
            IPCLinkBinder binder = getLiveApp().pcLinkBinder;
            if (binder == null) {
                JLog.error(Developer.Jagle, "PC Service not binder");
                JDebugUtils.logText("restart PCLinkService");
                // A lost binding triggers a rebind, but this call still returns null, so callers
                // must handle null and try again later.
                getLiveApp().bindPcLinkService();
            } else {
                return binder;
            }
        }
        return null;
    }

    public void cacheInstalledGames() {
        //Cache installed games
        List<Tables.GameApp> keys = Properties.gameAppKeys.getValue();
        // With no keys the previous cache stays as it was.
        if (keys != null && keys.size() > 0) {
            PackageManager packageManager = getPackageManager();
            // Flags 0 asks for every installed application.
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
            HashMap<String, ApplicationInfo> appPackages = new HashMap<String, ApplicationInfo>();
            for (ApplicationInfo info : packages) {
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {//Only cache the third-party apps
                    appPackages.put(info.packageName, info);
                }
            }
            // Keeps keys whose package is installed, e.g. keys A, B and C with only B installed as
            // a non-system app give a cache of just B; the map gives constant-time lookups.
            ArrayList<Tables.CacheGameApp> list = new ArrayList<>();
            for (Tables.GameApp key : keys) {
                if (appPackages.containsKey(key.packageName)) {
                    list.add(new Tables.CacheGameApp(key.packageName));
                }
            }
            Properties.cachedGameAppKeys.setAll(list);
        }
    }

    public void loadAssetGameList(String filename) {
        // The flag defaults to true, so the first run loads the asset; once cleared, or when
        // filename is null, only a delayed cache rebuild happens.
        if (AppPreferences.getBooleanOrDefault("key.download.game.list", true) &&
                filename != null) {
            try {
                InputStream inputStream = getAssets().open(
                        filename);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies the asset in 1 KB chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.close();
                inputStream.close();
                byte[] result = outputStream.toByteArray();
                ObjectMapper mapper = new ObjectMapper();
                Jsons.GameListRespond respond = mapper.readValue(result, Jsons.GameListRespond.class);
                List<Jsons.GameAppInfo> list = respond.data.list;
                if (list != null && list.size() > 0) {
                    ArrayList<Tables.GameApp> keyList = new ArrayList<Tables.GameApp>();
                    for (Jsons.GameAppInfo info : list) {
                        if (!TextUtils.isEmpty(info.packageName)) {
                            Tables.GameApp key = new Tables.GameApp(info.packageName, info.gameName);
                            keyList.add(key);
                        }
                    }
                    Properties.gameAppKeys.setAll(keyList);
                    // The flag is cleared through DataCenter.post, so later calls take the else
                    // branch and skip the asset.
                    DataCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            AppPreferences.putBoolean3("key.download.game.list", false);
                        }
                    });
                    // The cache is rebuilt before the report, so the reported count is the number
                    // of installed matches, not the size of the list.
                    cacheInstalledGames();
                    JReport.reportEventWithIntValue("game list update", "count", Properties.cachedGameAppKeys.getValue().size());
                }
            } catch (JsonParseException e) {
                JLog.error(Developer.Jagle, "Json parse failed", e);
            } catch (JsonMappingException e) {
                JLog.error(Developer.Jagle, "Json mapping failed", e);
            } catch (IOException e) {
                JLog.error(Developer.Jagle, "Json io failed", e);
            }
        } else {
            // The rebuild runs through DataCenter 500 ms later rather than on the calling thread.
            DataCenter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cacheInstalledGames();
                }
            }, 500);
        }
    }

    public DwUserInfoBean getUserInfo() {
        return userInfo;
    }

    private void initYYSdk() {
        // The YY SDK is initialized before its service is started and before IProtoMgr is set up.
        new YYApp(this, null, true).init();
        Intent intent = new Intent(this, YYSdkService.class);
        getLiveApp().startService(intent);

        byte[] appName = "YOUR_APP_KEY".getBytes();
        // The same byte array is passed for both name arguments.
        IProtoMgr.getInstance().init(this, appName, appName, 0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getGamePackages() {
        return gamePackages;
    }

    /** How many uploaded videos are not yet shared: the badge on the main screen's "my records" tab. */
    public int getShareTipCount() {
        return shareTipCount;
    }

    public void setShareTipCount(int shareTipCount) {
        this.shareTipCount = shareTipCount;
    }

    /** Names of the videos uploaded and not yet shared (UploadCenter adds them, sharing one removes it). */
    public List<String> getUnsharedVideos() {
        return unsharedVideos;
    }
}
