/*
 * Keeps a process-wide record of server-described resources (activity animations, noble effects
 * and pet packages) and makes sure each is present as a local file. The request methods call
 * IResourceWup on the background scheduler, tied to the given lifecycle owner, and store the
 * replies in resources or resourceMap. Noble and pet replies immediately start downloads with no
 * callback. The load methods first ask AppResourceHelper for an existing local file and answer the
 * callback synchronously; otherwise they start an AppResourceDownloader and answer from its
 * callback. loadActivityResource finds entries only after requestActivityEffect has stored a
 * non-empty list.
 */
package com.dallevex.noble;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.ActivitySpecialResource;
import com.duowan.HUYA.ActivitySpecialResourceReq;
import com.duowan.HUYA.ActivitySpecialResourceRsp;
import com.duowan.HUYA.GetAppNobleResourceItem;
import com.duowan.HUYA.GetAppNobleResourceListReq;
import com.duowan.HUYA.GetAppNobleResourceListRsp;
import com.duowan.HUYA.GetMountsListReq;
import com.duowan.HUYA.GetMountsListRsp;
import com.duowan.HUYA.MountsInfo;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.wup.IResourceWup;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.enter.util.StringPair;
import brirolio.BriroLioResources;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeArrays;
import util.SafeMaps;

public class AppResManager {

    /**
     * Activity resources from the last non-empty getActivitySpecialResource reply; empty until one
     * arrives, and replaced as a whole rather than merged.
     */
    public List<ActivitySpecialResource> resources = new ArrayList<>();

    /**
     * Noble resources keyed by type name, replaced as a whole by each non-null
     * requestNobleResource reply; loadNobleResources reads five fixed keys from it.
     */
    public Map<String, GetAppNobleResourceItem> resourceMap = new HashMap<>();

    /**
     * Absolute path of the hyNoble directory, or null if the constructor could not create it.
     */
    public String cacheDir;

    /**
     * Resolves the cache directory at construction, which for the singleton happens on first use;
     * this may create directories on external storage.
     */
    public AppResManager() {
        File file = getNobleCacheDir(ArkValue.gContext);
        if (file != null) cacheDir = file.getAbsolutePath();
    }

    /**
     * Receives the local file and whether the load worked; the file is null on failure, and may
     * also be null with success true when the downloader reports no name or path.
     */
    public interface IAppResLoadCallback {
        void onLoaded(File file, boolean success);
    }

    /**
     * The holder idiom builds instance when InstanceHolder is first initialized, so there is one
     * manager, created on first use.
     */
    public static class InstanceHolder {
        public static AppResManager getInstance() {
            return instance;
        }

        public static AppResManager instance = new AppResManager();
    }

    public static AppResManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Removes three fixed legacy folders under the resource directory, logging only those whose
     * deletion FileUtils2 reports as done.
     */
    public void deleteOldPetFiles() {
        String[] oldPets = {"bigbigpet", "petinfo", "custom_pet"};
        for (int i = 0; i < oldPets.length; i++) {
            String oldFolder = AppResourceHelper.getResourceDir(SafeArrays.getString(oldPets, i, ""));
            boolean deleteResult = FileUtils2.deleteFile(new File(oldFolder));
            if (deleteResult) {
                L.info(AppResManager.class.getSimpleName(), "delete file: " + SafeArrays.getString(oldPets, i, ""));
            }
        }
    }

    /**
     * Answers at once with the cached file when AppResourceHelper has one; otherwise it downloads
     * the first entry in resources whose id matches. If no entry matches, for example because
     * requestActivityEffect has not answered yet, only a log line with res:false is written and
     * the callback is never called.
     */
    public void loadActivityResource(int resourceId, LifecycleOwner lifecycleOwner, IAppResLoadCallback loadCallback) {
        File file = AppResourceHelper.getActivityAnimFile(resourceId);
        boolean isDownload = false;
        if (file == null) {
            for (ActivitySpecialResource re: resources) {
                if (re.iResourceId != resourceId) continue;
                // The pair carries the id as text plus the zip URL; this downloader constructor
                // gets no maxAgeS, unlike the one in loadOrDownloadResource.
                StringPair stringPair = new StringPair();
                stringPair.first = String.valueOf(re.iResourceId);
                stringPair.second = re.sZsZipUrl;
                isDownload = true;
                new AppResourceDownloader(stringPair, lifecycleOwner, new DownloadCallback() {
                    @Override
                    public void onFailed(String resourceType, String resourceName, String resourcePath, Throwable t) {
                        L.error(AppResManager.class.getSimpleName(), "getActivityAnim fail resourceId: " + resourceId);
                        if (loadCallback != null) {
                            loadCallback.onLoaded(null, false);
                        } else {
                            L.error(AppResManager.class.getSimpleName(), "getActivityAnim appResLoadCallback is null! ");
                        }
                    }

                    @Override
                    public void onSuccess(String resourceType, String resourceName, String resourcePath) {
                        L.info(AppResManager.class.getSimpleName(), "getActivityAnim onSuccess resourceId: " + resourceId + ",callback:" + (loadCallback == null));
                        if (loadCallback != null) {
                            // The file is looked up again by id after the download rather than
                            // built from the callback's path.
                            loadCallback.onLoaded(AppResourceHelper.getActivityAnimFile(resourceId), true);
                        } else {
                            L.error(AppResManager.class.getSimpleName(), "getActivityAnim appResLoadCallback is null! ");
                        }
                    }

                    @Override
                    public void onProgress(String resourceType, String resourceName, String resourcePath, int percent, long transferred, long total)
                    {

                    }
                }).startDownload();
                // Only the first matching entry is downloaded.
                break;
            }
            L.info(AppResManager.class.getSimpleName(), "getActivityAnim download " + resourceId + ",res:" + isDownload);
        } else {
            if (loadCallback != null) {
                loadCallback.onLoaded(file, true);
            }
        }
    }

    public String getCacheDirPath() {
        return cacheDir;
    }

    /**
     * Builds <external storage>/Android/data/<package>/hyNoble. Only when the directory must be
     * created does it also add an empty .nomedia file; failing to create that file is just logged,
     * while failing to create the directory returns null.
     */
    public static File getNobleCacheDir(Context context) {
        final String cacheDir = "hyNoble";
        File appCacheDir;

        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appDir = new File(dataDir, context.getPackageName());
        appCacheDir = new File(appDir, cacheDir);

        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.warn("Unable to create external cache directory");
                return null;
            }
            try {
                if (!new File(appCacheDir, ".nomedia").createNewFile()) {
                    L.error("Can't create \".nomedia\" file in application external cache directory");
                }
            } catch (IOException e) {
                L.error("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    public final String getWupGuid() {
        // Empty string when the wup_guid key is not stored.
        return Config.getInstance(ArkValue.gContext).getString("wup_guid", "");
    }

    /**
     * Skips any of the five keys that is absent; hbk_effect_level and marquee are passed 400 as
     * maxAgeS and the other three 200. The same callback is handed to each present key, so it can
     * fire up to five times, once per resource.
     */
    public void loadNobleResources(LifecycleOwner lifecycleOwner, IAppResLoadCallback loadCallback) {
        if (resourceMap == null) return;
        GetAppNobleResourceItem hbk = SafeMaps.get(resourceMap, "hbk_effect_level", null);
        if (hbk != null) {
            loadResource("hbk_effect_level", hbk.sFileURL, 400, lifecycleOwner, loadCallback);
        }

        GetAppNobleResourceItem marqueen = SafeMaps.get(resourceMap, "marquee", null);
        if (marqueen != null) {
            loadResource("marquee", marqueen.sFileURL, 400, lifecycleOwner, loadCallback);
        }

        GetAppNobleResourceItem flowpet = SafeMaps.get(resourceMap, "flowpet", null);
        if (flowpet != null) {
            loadResource("flowpet", flowpet.sFileURL, 200, lifecycleOwner, loadCallback);
        }

        GetAppNobleResourceItem flowbg = SafeMaps.get(resourceMap, "flowbg", null);
        if (flowbg != null) {
            loadResource("flowbg", flowbg.sFileURL, 200, lifecycleOwner, loadCallback);
        }

        GetAppNobleResourceItem guard = SafeMaps.get(resourceMap, "guard", null);
        if (guard != null) {
            loadResource("guard", guard.sFileURL, 200, lifecycleOwner, loadCallback);
        }
    }

    public void loadResource(String resourceType, String sResourceUrl, int maxAgeS,
                             LifecycleOwner lifecycleOwner, IAppResLoadCallback loadCallback) {
        loadOrDownloadResource(resourceType, sResourceUrl, maxAgeS, lifecycleOwner,
                loadCallback, false);
    }

    /**
     * exceptNull is passed straight to AppResourceHelper.getResourceDirFile, and loadResource
     * always passes false. A local hit calls back synchronously on the caller's thread and returns
     * without downloading.
     */
    public void loadOrDownloadResource(String resourceType, String sResourceUrl, int maxAgeS,
                             LifecycleOwner lifecycleOwner, IAppResLoadCallback loadCallback, boolean exceptNull) {
        File file = AppResourceHelper.getResourceDirFile(resourceType, sResourceUrl, exceptNull);
        if (file != null) {
            if (loadCallback != null) {
                loadCallback.onLoaded(file, true);
            }
            return;
        }


        StringPair stringPair = new StringPair();
        stringPair.first = resourceType;
        stringPair.second = sResourceUrl;

        new AppResourceDownloader(stringPair, maxAgeS, lifecycleOwner, new DownloadCallback() {

            @Override
            public void onFailed(String sType, String sName, String sDestPath, Throwable
                    errorInfo) {
                if (loadCallback != null) {
                    loadCallback.onLoaded(null, false);
                }
            }

            @Override
            public void onProgress(String resourceType, String resourceName,
                                   String resourcePath, int percent, long transferred, long total) {

            }

            @Override
            public void onSuccess(String resourceType, String resourceName, String path) {
                if (loadCallback != null) {
                    if (resourceName != null && path != null) {
                        // Name and path are joined by plain string concatenation with no separator
                        // added: name "/a" and path "/b" give "/a/b".
                        final File file = new File(resourceName +
                                path);
                        loadCallback.onLoaded(file, true);

                    } else {
                        // Success is still reported, but with a null file when either value is
                        // missing.
                        loadCallback.onLoaded(null, true);

                    }
                }
            }
        }).startDownload();
    }

    /**
     * Fills the request identity from the login uid, the stored guid and the UA; when no default
     * token exists, the token is sent as an empty string with type 0 instead of failing.
     */
    public final UserId buildUserId() {
        UserId userId = new UserId();
        userId.lUid = LoginProperties.uid.get();
        userId.sGuid = getWupGuid();
        userId.sHuYaUA = WupHelper.getHuYaUA();
        TokenInfo ticket = LoginApi.getDefaultToken();
        if (ticket == null) {
            L.error(AppResManager.class.getSimpleName(), "getUserId ResGetTicket == null...");
            userId.sToken = "";
            userId.iTokenType = 0;
        } else {
            userId.sToken = ticket.getToken();
            userId.iTokenType = ticket.getTokenType();
        }
        return userId;
    }

    /**
     * Subscription and delivery both run on the background scheduler, and RxLife ties the call to
     * lifecycleOwner so it is disposed with that owner's lifecycle.
     */
    public void requestActivityEffect(final LifecycleOwner lifecycleOwner) {
        ActivitySpecialResourceReq req = new ActivitySpecialResourceReq();
        req.tId = buildUserId();
        NS.get(IResourceWup.class).getActivitySpecialResource(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new EmptyObserver<ActivitySpecialResourceRsp>() {

                    @Override
                    public void onNext(ActivitySpecialResourceRsp response) {
                        // A null or empty list keeps the previous resources, so one empty reply
                        // does not wipe known entries.
                        if (response != null && response.vResource != null
                                && response.vResource.size() != 0) {
                            L.debug(AppResManager.class.getSimpleName(), "requestActivityEffect rsp:" + response.vResource);
                            resources = response.vResource;
                        } else {
                            L.error(AppResManager.class.getSimpleName(), "getActivitySpecialResource failed:response error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(AppResManager.class.getSimpleName(), Log.getStackTraceString(e));
                    }
                });
    }

    /**
     * Unlike requestActivityEffect, an empty map is accepted and replaces the old one. The reply
     * then starts the downloads for all present noble keys with no callback, so their results show
     * up only through later loads.
     */
    public void requestNobleResource(final LifecycleOwner lifecycleOwner) {
        L.info(AppResManager.class.getSimpleName(), "requestNobleResource: ");
        GetAppNobleResourceListReq req = new GetAppNobleResourceListReq();
        req.tId = buildUserId();
        NS.get(IResourceWup.class).getAppNobleResourceList(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new EmptyObserver<GetAppNobleResourceListRsp>() {

                    @Override
                    public void onNext(GetAppNobleResourceListRsp response) {
                        if (response != null && response.mResourceList != null) {
                            L.debug(AppResManager.class.getSimpleName(), "requestNobleResource rsp:" + response.mResourceList);
                            resourceMap = response.mResourceList;
                            loadNobleResources(lifecycleOwner, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(AppResManager.class.getSimpleName(), e.getMessage());
                    }
                });
    }

    /**
     * Asks for list type 0 and, for each returned entry, either deletes its local folder or
     * downloads its zip with maxAgeS 200 and no callback.
     */
    public void requestPetResource(final LifecycleOwner lifecycleOwner) {
        L.info(AppResManager.class.getSimpleName(), "requestPetResource");
        GetMountsListReq req = new GetMountsListReq();
        req.tUserId = buildUserId();
        req.iMountsListType = 0;
        NS.get(IResourceWup.class).getMountsList(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new EmptyObserver<GetMountsListRsp>() {
                    @Override
                    public void onNext(GetMountsListRsp response) {
                        if (response != null && response.vMountsInfoList != null) {
                            // BriroLioResources.baseUrl is only replaced when the server sends a
                            // non-empty domain. Otherwise the earlier value stays.
                            if (!TextUtils.isEmpty(response.tExterInfo.sDIYDomain)) {
                                BriroLioResources.BASE_URL = response.tExterInfo.sDIYDomain;
                            }
                            for (MountsInfo petInfo : response.vMountsInfoList) {
                                // status 0: delete the downloaded resource
                                if (petInfo.iStatus == 0) {
                                    // The folder name comes from getPetDirName of the entry id,
                                    // the same name the else branch passes as the resource type
                                    // for its download.
                                    String resourceDir = AppResourceHelper.getResourceDir(AppResourceHelper.getPetDirName(petInfo.lMountsId));
                                    boolean deleteResult = FileUtils2.deleteFile(new File(resourceDir));
                                    if (deleteResult) {
                                        L.info(AppResManager.class.getSimpleName(), "delete file: " + AppResourceHelper.getPetDirName(petInfo.lMountsId));
                                    }
                                } else {
                                    loadResource(AppResourceHelper.getPetDirName(petInfo.lMountsId), petInfo.sZSZipUrl, 200, lifecycleOwner, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base EmptyObserver error handling first, then logs the message.
                        super.onError(e);
                        L.error(AppResManager.class.getSimpleName(), e.getMessage());
                    }
                });
    }
}
