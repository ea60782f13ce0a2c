/*
 * Describes groups of downloadable resources, checks the files on disk against the MD5 values in
 * that description, and downloads whatever is missing or wrong. loadRes is the entry point. It
 * fills mDyResInfo from the bundled asset or the saved JSON file, and if that data is empty or
 * built for another versionCode it fetches it over the network with a blocking wrapper around an
 * async query. For each requested group it deletes stray files, runs checkIsJsonMatchResFile,
 * reports ready businessIds to LoadResCallBack and passes missing zips to downloadRes. Shared maps
 * track businessIds in flight and already verified, and a static counter bounds retries across
 * every download.
 */
package com.dallevex.dynamicres.impl.data;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.google.gson.Gson;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.callback.NewDownloadCallback;
import com.dallevex.dynamicres.impl.download.NewDownloadComponent;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.hyex.MapEx;
import com.dallevex.dynamicres.impl.utils.Utils;
import com.dallevex.dynamicres.impl.wup.GetDynamicResourceReq;
import com.dallevex.dynamicres.impl.wup.GetDynamicResourceRsp;
import com.duowan.HUYA.UserId;
import com.dallevex.dynamicres.impl.wup.getDynamicResource;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地缓存Json分析与网络请求，
 *
 *  - loadRes 判断是否满足加载条件，若不满足，则通过网络更新， 错误从onFailed()中回调
 */
public class ResLoadMgr {
    private static final String TAG = "ResLoadMgr";
    /**
     * Key under which each download's extra Bundle carries its businessId, so the download
     * callbacks can tell which businessId a finished file belongs to.
     */
    private static final String BUSINESS_ID = "business_id";
    /**
     * 300_000 ms, which is five minutes, used as the postDelayed delay in beginWatchTimeOut.
     */
    private static final long TIMEOUT_TH = 300_000;



    public static final String DY_RES_DIR = "DyRes";
    /**
     * Path relative to the assets root read by loadJsonInfoByCacheUnCheck; with a "/" separator it
     * is "DyRes/dynamic_res_info.json".
     */
    public static final String DY_RES_JSON_FILE_PATH = DY_RES_DIR + File.separator + "dynamic_res_info.json" ;

    private Application mApplication;
    /**
     * Copied into the request's UserId by doQueryResJsonInfo.
     */
    private String mHuyaUa = "";
    private final int mVersionCode; // 当前apk的versionCode
    private final String mProjectCode;
    private final String mResJsonPathName; // 保存动态Json的文件路径
    /**
     * Becomes true after the first successful network fetch and is never reset, so later calls to
     * loadJsonInfoByNetUncheck return true without querying again.
     */
    private volatile boolean isLoadJsonFromNet = false;
    /**
     * Volatile so that reads outside the synchronized loaders, such as in downloadRes and the
     * download callbacks, see the latest assignment.
     */
    private volatile DyResInfo mDyResInfo; // 从assets、本地文件或网络设置
    /**
     * Group name to the businessIds whose download is in flight. A group's list is created in
     * loadRes only when absent. genRealDeduplicateMap adds ids, the DownloadResCallBack success
     * and failure paths remove them, and the timeout watcher tests for presence.
     */
    private Map<String,List<String>> mCurDownLoadGroup2BusinessIdMap = new ConcurrentHashMap<>(); //每次loadRes时会赋初值
    /**
     * Group name to the businessIds that passed the MD5 check after a download. It is a plain
     * HashMap, so every access here is wrapped in synchronized on the map itself.
     */
    private Map<String,Set<String>> mSuccessfulDownLoadGroup2BusinessIdMap = new HashMap<>(); //仅记录下载完成后check md5通过的zip
    /**
     * Looked up by group name to find the directory that a group's files are checked in, cleaned
     * and downloaded into; an unknown group yields null.
     */
    private Map<String,File> mGroupName2SaveDir;   //构造时传入
    /**
     * Used for the timeout watcher and the one-second delayed re-downloads.
     */
    private Handler mCallBackHandler; //构造时传入
    /**
     * Joins businessId and zipName into a download id, for example "b1###a.zip".
     */
    private String idSeparator = "###";

    /**
     * Number of blocking network queries loadJsonInfoByNetUncheck makes before giving up.
     */
    private static final int QUERY_JSON_BY_NET_LIMIT = 10;
    private static final int MAX_RETRY_CNT = 50;
    /**
     * Static, so one count is shared by every instance, group and businessId. It is incremented by
     * download failures and by failed checks after a download, and it is reset to 0 only when
     * loadRes sees ERR_VERSION or ERR_JSON_DATA.
     */
    private static final AtomicInteger mRetryCnt = new AtomicInteger(0);

    /**
     * Keeps the given groupName2SaveDir map object itself, so later changes made by the caller are
     * seen here.
     */
    public ResLoadMgr(Application application, String resJsonPathName, int versionCode, String projectCode,Map<String,File> groupName2SaveDir, String huyaUa,Handler callBackHandler) {
        this.mApplication = application;
        this.mResJsonPathName = resJsonPathName;
        this.mVersionCode = versionCode;
        this.mProjectCode = projectCode;
        this.mGroupName2SaveDir=groupName2SaveDir;
        this.mHuyaUa=huyaUa;
        this.mCallBackHandler=callBackHandler;
     }

    /**
     * After TIMEOUT_TH, if the businessId is still listed as in flight for the group, neither the
     * success path nor the failure path has removed it, so onFailed is reported. The entry is not
     * removed here; the loadRes callback's onFailed removes it and may schedule a retry.
     */
    private void beginWatchTimeOut(final String mGroupName,final String mBusinessId, DownloadResCallBack mDownloadResCallBack) {
        mCallBackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ListEx.contains(MapEx.get(mCurDownLoadGroup2BusinessIdMap,mGroupName,null),mBusinessId)) //没有被删除掉，说明还未完成或未出错，则执行超时清除动作
                {
                    if(mDownloadResCallBack!=null)
                    {
                        MTPApi.LOGGER.info(TAG,"WatchTimeOut!!! mGroupName:%s,mBusinessId:%s",mGroupName, mBusinessId);
                        mDownloadResCallBack.onFailed(mGroupName,mBusinessId,"download process timeout");
                    }else
                    {
                        MTPApi.DEBUGGER.crashIfDebug(TAG,new RuntimeException("error!!! mDownloadResCallBack is null"));
                    }

                }
            }
        },TIMEOUT_TH);
    }

    /**
     * 清理本地多余的资源
     */
    private void clearUnusedCache( String mGroupName,File mWorkDir) {
        // Uses the same data checks as checkIsJsonMatchResFile, so nothing is deleted while the
        // description is empty or missing this group.
        if(mDyResInfo == null || ListEx.empty(mDyResInfo.groupList) || mDyResInfo.groupDetailMap ==null || MapEx.keySet(mDyResInfo.groupDetailMap).isEmpty()){ //本地缓存数据异常，则不可清理
            return;
        }
        // A description for another versionCode may list different files, so no cleanup is done
        // until matching data is loaded.
        if (mDyResInfo.versionCode != mVersionCode) {
            return;
        }
        DyResInfo.GroupDetailBean mGroupDetailBean=MapEx.get(mDyResInfo.groupDetailMap,mGroupName,null);
        if(mGroupDetailBean==null || ListEx.empty(mGroupDetailBean.groupZipList))//对应group下没有所需原始信息
        {
            return;
        }
        MTPApi.LOGGER.info(TAG, "loadRes clearUnusedCache start mGroupName:%s mWorkDir:%s", mGroupName, mWorkDir);

        // Builds the names to keep. Entries checked by unpacked file keep the name without ".zip",
        // and entries checked by zip keep the zip name. For example, "a.zip" of the file type
        // keeps "a", so a leftover "a.zip" next to it is deleted.
        List<String> mFileNameList = new ArrayList<>();
        for (DyResInfo.GroupDetailBean.GroupZipListBean groupZipList : mGroupDetailBean.groupZipList) {
            String fileName = groupZipList.zipName;
            // The part before the first ".zip" is the unpacked name, so "a.zip" gives "a". A
            // zipName without ".zip" is used whole.
            String removeParFileName = fileName.contains(".zip") ? fileName.substring(0, fileName.indexOf(".zip")) : fileName;
            // An entry without a checkType is treated as "checkZipMd5".
            String checkType = MapEx.get(groupZipList.ItemExtraInfo,"checkType","checkZipMd5");
            switch ("checkZipMd5".equals(checkType) ? CheckType.TYPE_ZIP_FILE_MD5 : CheckType.TYPE_RES_FILE_MD5) {
                case TYPE_RES_FILE_MD5:
                    ListEx.add(mFileNameList, removeParFileName);
                    break;

                case TYPE_ZIP_FILE_MD5:
                    ListEx.add(mFileNameList, fileName);
                    break;
            }
        }

        // clear the files except the cur files
        if (mWorkDir != null) {
            // Only direct children are compared by exact name, and any child not in the keep list
            // is removed with Utils.deleteFile; listFiles gives null when the path is not a
            // readable directory.
            File[] files = mWorkDir.listFiles();

            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    if (!ListEx.contains(mFileNameList, fileName)) {
                        Utils.deleteFile(file);
                        MTPApi.LOGGER.info(TAG, "clearUnusedCache fileName:%s", fileName);
                    }
                }
            }
        }
        MTPApi.LOGGER.info(TAG, "loadRes clearUnusedCache end end end");
    }

    /**
     * Calls onQueryStart before enqueueing, then each of the three NS outcomes calls onQueryDone
     * once. queryResJsonInfoSync counts both calls down, so both must keep happening for its wait
     * to end.
     */
    private void doQueryResJsonInfo(OnQueryListener cb) {
        MTPApi.LOGGER.info(TAG, "doQuerySoJsonInfo, curVersion: %s, pjId:%s", mVersionCode, mProjectCode);
        if (cb != null) {
            cb.onQueryStart();
        }

        // The request carries the project code and the current versionCode as the build number, so
        // the server answers for this exact build.
        GetDynamicResourceReq getDynamicSoReq = new GetDynamicResourceReq();
        UserId userId = new UserId();
        userId.sHuYaUA = mHuyaUa;
        getDynamicSoReq.setTId(userId);
        getDynamicSoReq.setSProjectCode(mProjectCode);
        getDynamicSoReq.setLBuildNum(mVersionCode);
        MTPApi.LOGGER.info(TAG, "doQueryResJsonInfo, start, req:" + getDynamicSoReq);

        NS.get(getDynamicResource.class)
                .getDynamicResource(getDynamicSoReq)
                .enqueue(new NSCallback<GetDynamicResourceRsp>() {
                    @Override
                    public void onCancelled() {
                        if (cb != null) {
                            cb.onQueryDone(new QueryResInfoResult(false, null, null));
                        }
                    }

                    @Override
                    public void onError(NSException e) {
                        MTPApi.LOGGER.warn(TAG, "getDynamicSoInfo.onError() err:%s", e);
                        if (cb != null) {
                            String errMsg = e == null ? null : e.getMessage();
                            QueryResInfoResult res = new QueryResInfoResult(false, errMsg, null);
                            cb.onQueryDone(res);
                        }
                    }

                    @Override
                    public void onResponse(NSResponse<GetDynamicResourceRsp> response) {
                        // An empty sResource is treated as failure even when a response arrives;
                        // QueryResInfoResult.isOk applies the same rule again.
                        String info = response == null ? "" : response.getData().sResource;
                        boolean isOkVal = true;
                        if (TextUtils.isEmpty(info)) {
                            isOkVal = false;
                            MTPApi.LOGGER.error(TAG, "doQueryResJsonInfo, onResponse() Error: sResource is Empty!");
                        }
                        MTPApi.LOGGER.info(TAG, "doQueryResJsonInfo, onResponse() response:%s | isOk:%s", response, isOkVal);

                        if (cb != null) {
                            // The server's sMessage is passed along as errMsg for both success and
                            // failure.
                            String errMsg = response == null ? null : response.getData().sMessage;
                            QueryResInfoResult res = new QueryResInfoResult(isOkVal, errMsg, info);
                            cb.onQueryDone(res);
                        }
                    }
                });
    }

    /**
     * Drops businessIds already in flight for the group and marks the rest as in flight before any
     * download starts, which keeps a second request from starting the same download. For example,
     * with ["b1"] in flight, a request {b1, b2} returns {b2} and the list becomes ["b1", "b2"].
     * Null or empty input returns null; otherwise the result may be an empty map.
     */
    private Map<String,List<String>> genRealDeduplicateMap(String mGroupName, Map<String,List<String>> mNeedDownLoadZipNameMap) {
        if (mNeedDownLoadZipNameMap == null || MapEx.size(mNeedDownLoadZipNameMap) == 0) {
            return null;
        }
        Map<String,List<String>> mRealDownLoadZipNameMap = new HashMap<>();
        for(Map.Entry<String,List<String>> stringListEntry:MapEx.entrySet(mNeedDownLoadZipNameMap))
        {
            if(!ListEx.contains(MapEx.get(mCurDownLoadGroup2BusinessIdMap, mGroupName, null),stringListEntry.getKey())) //说明该task还未下载
            {
                MapEx.put(mRealDownLoadZipNameMap,stringListEntry.getKey(),stringListEntry.getValue());
                ListEx.add(MapEx.get(mCurDownLoadGroup2BusinessIdMap, mGroupName, null),stringListEntry.getKey());  //记录为正在下载
            }
        }
       return mRealDownLoadZipNameMap;
    }

    /**
     * Keeps only the entries whose key is in the list. Unlike checkIsJsonMatchResFile, where an
     * empty list means every businessId, here a null or empty list gives an empty map.
     */
    private Map<String, List<String>> genRealMapByBusinessIdList(List<String> mDeduplicateBusinessIdList, Map<String, List<String>> matchResPathListMap) {
        Map<String,List<String>> mRealMap = new HashMap<>();
        if(!ListEx.empty(mDeduplicateBusinessIdList))
        {
            for(Map.Entry<String,List<String>> mapEntry : MapEx.entrySet(matchResPathListMap))
            {
                if(ListEx.contains(mDeduplicateBusinessIdList,mapEntry.getKey()))
                {
                    MapEx.put(mRealMap,mapEntry.getKey(),mapEntry.getValue());
                }
            }
        }
        return mRealMap;
    }

    /**
     * Turns the async query into a blocking call. The latch starts at 2 and is counted down by
     * onQueryStart and onQueryDone, so await returns only after the result has been copied into
     * info. If the wait is interrupted, info keeps its failed initial state.
     */
    private QueryResInfoResult queryResJsonInfoSync() {
        final QueryResInfoResult info = new QueryResInfoResult();
        final CountDownLatch countDownLatch = new CountDownLatch(2);
        querySoJsonInfoAsync(new OnQueryListener() {
            @Override
            public void onQueryStart() {
                countDownLatch.countDown();
            }

            @Override
            public void onQueryDone(QueryResInfoResult resInfoResult) {
                MTPApi.LOGGER.info(TAG, "queryResJsonInfoSync onQueryDone:res = %s", resInfoResult);
                QueryResInfoResult.copyVal(resInfoResult, info);
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            MTPApi.LOGGER.warn(TAG, "querySoJsonInfo, await E:" + e, e);
        }
        return info;
    }


    // 检测并筛选出哪些文件存在且正确，哪些文件不存在不正确
    public ResMissMatchInfo checkIsJsonMatchResFile(List<String> mDuplicateCheckBusinessIds,String mGroupName,File mWorkDir) {
        if (mDyResInfo == null || ListEx.empty(mDyResInfo.groupList) || mDyResInfo.groupDetailMap==null || MapEx.keySet(mDyResInfo.groupDetailMap).isEmpty()) { //数据为空
            return new ResMissMatchInfo(DyResLoadErrCode.ERR_JSON_DATA,null,null);
        }
        //版本号对不上
        if (mDyResInfo.versionCode != mVersionCode) {
            return new ResMissMatchInfo(DyResLoadErrCode.ERR_VERSION,null,null);
        }
        //组号对应数据不存在
        DyResInfo.GroupDetailBean mGroupDetailBean=MapEx.get(mDyResInfo.groupDetailMap,mGroupName,null);
        if(mGroupDetailBean==null || ListEx.empty(mGroupDetailBean.groupZipList))//对应group下没有所需原始信息
        {
            return new ResMissMatchInfo(DyResLoadErrCode.ERR_JSON_DATA,null,null);
        }
        Map<String,List<DyResInfo.GroupDetailBean.GroupZipListBean>> tmpGroupZipListBeanMap = new HashMap<>();
        for(DyResInfo.GroupDetailBean.GroupZipListBean groupZipListBean:mGroupDetailBean.groupZipList)
        {
            // A null or empty list checks every businessId in the group; otherwise only the listed
            // ones are checked.
            if(ListEx.empty(mDuplicateCheckBusinessIds)||ListEx.contains(mDuplicateCheckBusinessIds,groupZipListBean.businessId)) //若需要校验的listTmp为空或当前groupZipList中的businessId存在于该List中
            {
                //根据businessId分组
                List<DyResInfo.GroupDetailBean.GroupZipListBean> mTmpGroupZipListBeanList = MapEx.get(tmpGroupZipListBeanMap,groupZipListBean.businessId,new ArrayList<>());
                ListEx.add(mTmpGroupZipListBeanList,groupZipListBean);
                MapEx.put(tmpGroupZipListBeanMap,groupZipListBean.businessId,mTmpGroupZipListBeanList);

            }

        }
        Map<String, List<String>> missResZipNameMap = new HashMap<>();
        Map<String, List<String>> matchResPathListMap = new HashMap<>();
        for(Map.Entry<String,List<DyResInfo.GroupDetailBean.GroupZipListBean>> tmpGroupZipListBeanListEntry:MapEx.entrySet(tmpGroupZipListBeanMap))
        {
            //校验时已经对Group分好组
            MTPApi.LOGGER.info(TAG, "checkIsJsonMatchResFile prepare check group:%s | businessId:%s | mWorkDir\uff1a%s", mGroupName, tmpGroupZipListBeanListEntry.getKey(), mWorkDir.getAbsolutePath());
            List<DyResInfo.GroupDetailBean.GroupZipListBean> groupZipList = tmpGroupZipListBeanListEntry.getValue();
            if(!ListEx.empty(groupZipList))
            {
                // Example: b1 lists a.zip, which matches, and c.zip, which does not; the miss map
                // gets b1 -> ["c.zip"], and b1 is left out of the match map entirely.
                List<String> subMissResZipNameList = new ArrayList<>();
                List<String> subMatchResPathList = new ArrayList<>();
                for (DyResInfo.GroupDetailBean.GroupZipListBean temp : groupZipList ) {
                    String mZipName = temp.zipName; // xxx.zip or xxxxxx
                    String removeParFileName = mZipName.contains(".zip") ? mZipName.substring(0, mZipName.indexOf(".zip")) : mZipName;

                    File file;
                    String mFileMd5;
                    String realFileMd5;
                    String checkType = MapEx.get(temp.ItemExtraInfo,"checkType","checkZipMd5");
                    switch ("checkZipMd5".equals(checkType) ? CheckType.TYPE_ZIP_FILE_MD5 : CheckType.TYPE_RES_FILE_MD5){
                        case TYPE_RES_FILE_MD5:
                            // The expected hash for an unpacked file is stored in ItemExtraInfo
                            // under the zipName itself, and the file checked is the work directory
                            // plus the name before ".zip", for example workDir/a for "a.zip".
                            mFileMd5 = MapEx.get(temp.ItemExtraInfo,mZipName, "");
                            String mFilePath = mWorkDir.getAbsolutePath() + File.separator + removeParFileName;
                            MTPApi.LOGGER.info(TAG, "checkIsJsonMatchResFile check FILE FILE FILE check zipName:%s | fileName\uff1a%s | md5 recordMd5:%s | realFileMd5:%s", mZipName, removeParFileName, mFileMd5, (realFileMd5 = Utils.calcMd5(file = new File(mFilePath))));
                            // The zipName, not the unpacked name, is recorded as missing so that
                            // downloadRes can match it against entry zipNames; deleting the bad
                            // file means the next check does not pass on stale content.
                            if (!realFileMd5.equalsIgnoreCase(mFileMd5)) {
                                ListEx.add(subMissResZipNameList, mZipName);
                                Utils.deleteFile(file); // 删除错误文件
                            }else // md5匹配后直接添加
                            {
                                ListEx.add(subMatchResPathList,mFilePath);
                            }
                            break;

                        case TYPE_ZIP_FILE_MD5:
                            // Zip-type entries are checked against zipMd5 on the downloaded
                            // archive itself at workDir/zipName.
                            mFileMd5 = temp.getZipMd5();
                            String mZipFilePath = mWorkDir.getAbsolutePath() + File.separator + mZipName;
                            MTPApi.LOGGER.info(TAG, "checkIsJsonMatchResFile check ZIP ZIP ZIP check zipName:%s | fileName\uff1a%s | md5 recordMd5:%s | realFileMd5:%s", mZipName, removeParFileName, mFileMd5, (realFileMd5 = Utils.calcMd5(file = new File(mZipFilePath))));
                            if (!realFileMd5.equalsIgnoreCase(mFileMd5)) {
                                ListEx.add(subMissResZipNameList, mZipName);
                                Utils.deleteFile(file); // 删除错误文件
                            }else
                            {
                                ListEx.add(subMatchResPathList,mZipFilePath);
                            }
                            break;
                    }
                }
                if(!ListEx.empty(subMissResZipNameList))
                {
                    MapEx.put(missResZipNameMap,tmpGroupZipListBeanListEntry.getKey(),subMissResZipNameList);
                }else
                {
                    MapEx.put(matchResPathListMap,tmpGroupZipListBeanListEntry.getKey(),subMatchResPathList);
                }
            }
        }
        if (!missResZipNameMap.isEmpty()) { // 存在任何缺少的资源文件
            return new ResMissMatchInfo(DyResLoadErrCode.ERR_RES_FILE,matchResPathListMap,missResZipNameMap);
        }
        return new ResMissMatchInfo(DyResLoadErrCode.ALL_OK,matchResPathListMap);
    }

    /**
    * 下载缺失的资源文件
    */
    public void downloadRes(Map<String,List<String>> mNeedDownLoadZipNameMap, Handler callBackHandler, String mGroupName, File mWorkDir, DownloadResCallBack mDownloadResCallBack) {
        Map<String,List<String>> mRealDownLoadZipNameMap = genRealDeduplicateMap(mGroupName,mNeedDownLoadZipNameMap);
        MTPApi.LOGGER.info(TAG, "downloadRes mNeedDownLoadZipNameMap:%s | mGroupName:%s | mWorkDir:%s | mRealDownLoadZipNameMap:%s | mCurDownLoadGroup2BusinessIdMap:%s", mNeedDownLoadZipNameMap, mGroupName, mWorkDir, mRealDownLoadZipNameMap, mCurDownLoadGroup2BusinessIdMap);
        if(mRealDownLoadZipNameMap==null||MapEx.size(mRealDownLoadZipNameMap) == 0||mWorkDir==null ||TextUtils.isEmpty(mGroupName)){
            return;
        }
        //组号对应数据不存在
        DyResInfo.GroupDetailBean mGroupDetailBean=MapEx.get(mDyResInfo.groupDetailMap,mGroupName,null);
        if(mGroupDetailBean== null || ListEx.empty(mGroupDetailBean.groupZipList)) {
            return;
        }
        // mNeedDownLoadMap and mCntDownLoadMap are captured by the callback below, so every
        // download and retry started from this call shares the same remaining count per
        // businessId.
        Map<String,List<DyResInfo.GroupDetailBean.GroupZipListBean>> mNeedDownLoadMap = new HashMap<>();
        Map<String,List<DyResInfo.GroupDetailBean.GroupZipListBean>> tmpGroupZipListBeanMap = new HashMap<>();
        Map<String,Integer> mCntDownLoadMap = new HashMap<>(); // 计数有哪几组需要下载

        // Indexes the whole group by businessId so each requested businessId can be resolved to
        // its full entry list.
        for(DyResInfo.GroupDetailBean.GroupZipListBean groupZipListBean:mGroupDetailBean.groupZipList)
        {
            List<DyResInfo.GroupDetailBean.GroupZipListBean> mGroupZipList = MapEx.get(tmpGroupZipListBeanMap,groupZipListBean.businessId,new ArrayList<>());
            ListEx.add(mGroupZipList,groupZipListBean);
            MapEx.put(tmpGroupZipListBeanMap,groupZipListBean.businessId,mGroupZipList);
        }
        MTPApi.LOGGER.info(TAG, "downloadRes mRealDownLoadZipNameMap:%s ", mRealDownLoadZipNameMap);

        for(Map.Entry<String,List<String>> mNeedDownLoadZipNameEntry:MapEx.entrySet(mRealDownLoadZipNameMap))
        {
            //校验实际需要下载的
            String mNeedDownBusinessId = mNeedDownLoadZipNameEntry.getKey();
            List<String> mNeedDownLoadZipNameList = mNeedDownLoadZipNameEntry.getValue();
            if(!TextUtils.isEmpty(mNeedDownBusinessId)&&!ListEx.empty(mNeedDownLoadZipNameList))
            {
                List<DyResInfo.GroupDetailBean.GroupZipListBean> mGroupZipListBeanList =  MapEx.get(tmpGroupZipListBeanMap,mNeedDownBusinessId,null);
                for(DyResInfo.GroupDetailBean.GroupZipListBean groupZipListBean:(mGroupZipListBeanList))
                {
                    {
                        // Only entries whose zipName was requested are downloaded, so a businessId
                        // with two zips where one is missing downloads only that one and gets a
                        // count of 1.
                        if (ListEx.contains(mNeedDownLoadZipNameList, groupZipListBean.zipName)) {
                            List<DyResInfo.GroupDetailBean.GroupZipListBean> sub_mNeedDownLoadMap = MapEx.get(mNeedDownLoadMap,groupZipListBean.businessId,new ArrayList<>());
                            int subNeedDownLoadCnt = MapEx.get(mCntDownLoadMap,groupZipListBean.businessId,0);
                            ListEx.add(sub_mNeedDownLoadMap,groupZipListBean);
                            MapEx.put(mNeedDownLoadMap,groupZipListBean.businessId,sub_mNeedDownLoadMap);
                            MapEx.put(mCntDownLoadMap,groupZipListBean.businessId,subNeedDownLoadCnt + 1);
                        }
                    }

                }
            }
            else
            {
                MTPApi.LOGGER.error(TAG,"downloadRes error!!! needDownLoadItem contains null key or value!!!!");
            }
        }
        MTPApi.LOGGER.info(TAG, "downloadRes mCntDownLoadMap = %s | mNeedDownLoadMap = %s", mCntDownLoadMap, mNeedDownLoadMap);

        // Only onStart, onSuccess, onFailed and onFileAlreadyExist do work; the other events are
        // ignored.
        NewDownloadCallback downloadCallback = new NewDownloadCallback() {
            @Override
            public void onStart(NewDownloadInfo info, boolean isChunkEnable) {
                MTPApi.LOGGER.info(TAG, "downloadRes onStart info = %s", info);

            }

            @Override
            public void onConnecting(NewDownloadInfo info) {

            }

            @Override
            public void onConnected(NewDownloadInfo info, long total, boolean isRangeSupport) {

            }

            @Override
            public void onProgress(NewDownloadInfo info, long soFarBytes, long totalBytes) {

            }

            @Override
            public void onSuccess(NewDownloadInfo info, String filePath, String fileName, long fileSize) {
                if(info==null || TextUtils.isEmpty(filePath)|| TextUtils.isEmpty(fileName))
                {
                    MTPApi.LOGGER.error(TAG,"downloadRes onSuccess not known error!!!info or downloadDirPath or downloadFileName is null!!!");
                    MTPApi.DEBUGGER.crashIfDebug(TAG,new RuntimeException("error!!! mDownloadResCallBack is null"));
                }
                File mFile = new File(filePath,fileName);
                // The businessId is read back from the extra Bundle; a download without a Bundle
                // is treated as businessId "".
                String mBusinessId = info.getExtraBundle()!=null?info.getExtraBundle().getString(BUSINESS_ID):"";
                List<DyResInfo.GroupDetailBean.GroupZipListBean> mNeedDownList = MapEx.get(mNeedDownLoadMap,mBusinessId,new ArrayList<>());
                Integer mLastNeedDownCnt =  MapEx.get(mCntDownLoadMap,mBusinessId,0);
                // The run continues after this log, so progress is still reported for a businessId
                // with nothing left to do.
                if(ListEx.empty(mNeedDownList)||mLastNeedDownCnt == 0) {//若需要的都处理完了，其他都是无效
                    MTPApi.LOGGER.error(TAG,"downloadRes onSuccess not known error!!!mNeedDownList is empty!!!");
                }
                MTPApi.LOGGER.info(TAG, "downloadRes onSuccess info = %s | mFileName = %s | mFileSize = %s | mNeedDownList.size = %s | mLastNeedDownCnt = %s", info.getId(), fileName, mFile.length(), mNeedDownList.size(),mLastNeedDownCnt);

                for(DyResInfo.GroupDetailBean.GroupZipListBean groupZipListBean:mNeedDownList )
                {
                    // The finished download is matched to its entry by URL, and the breaks below
                    // stop after the first match.
                    if (groupZipListBean.url.equals(info.getUrl())) {
                        // The entry is unpacked only when ItemExtraInfo has isUnZip "1"; a missing
                        // value defaults to "0".
                        if("1".equals(MapEx.get(groupZipListBean.ItemExtraInfo,"isUnZip","0"))){  //资源为压缩包
                            // Both names are cut at ".zip", for example "/w/a.zip" gives the
                            // directory name "a" and the target path "/w/a", so an entry that is
                            // unpacked needs a file name containing ".zip".
                            String mUnZipDirExpand = mFile.getName().substring(0,mFile.getName().indexOf(".zip"));
                            String mUnZiWorkDirExpand = mFile.getAbsolutePath().substring(0,mFile.getAbsolutePath().indexOf(".zip"));

                            boolean isNeed2UnZip = true;
                            synchronized (mSuccessfulDownLoadGroup2BusinessIdMap)
                            {
                                // A businessId already verified for this group skips unpacking and
                                // counts as done at once.
                                if(MapEx.containsKey(mSuccessfulDownLoadGroup2BusinessIdMap,mGroupName,false))  //已校验通过的businessId无需再解压
                                {
                                    Set<String> tmpSet = MapEx.get(mSuccessfulDownLoadGroup2BusinessIdMap,mGroupName,new HashSet<>());
                                    isNeed2UnZip=!tmpSet.contains(mBusinessId);
                                    MTPApi.LOGGER.info(TAG, "downloadRes onSuccess info  isNeed2UnZip \uff1a%s | mBusinessId = %s | tmpSet = %s",isNeed2UnZip,mBusinessId,tmpSet);

                                }
                            }
                            boolean unZipSpecialFile_isOk = false;
                            // Up to three unpack attempts. On success the count drops by one and
                            // the archive is deleted, leaving the unpacked copy for entries
                            // checked by file.
                            for (int i = 0; i < 3; i++) {
                                if(isNeed2UnZip)
                                {
                                    unZipSpecialFile_isOk = Utils.unZipSpecialFile(mFile.getAbsolutePath(),mUnZipDirExpand, mUnZiWorkDirExpand);  //解压
                                }else
                                {
                                    unZipSpecialFile_isOk = true;
                                }

                                if (unZipSpecialFile_isOk) {
                                    mLastNeedDownCnt--;
                                    MapEx.put(mCntDownLoadMap,mBusinessId,mLastNeedDownCnt);  //解压完-1
                                    mFile.delete();
                                    break;
                                }
                            }
                            //3次都未解压成功，则重新下载
                            if(!unZipSpecialFile_isOk)
                            {
                                mFile.delete(); // 删除资源包文件
                                NewDownloadComponent.getInstance().download(getRetryDownLoadInfo(info, callBackHandler, this));
                            }
                            break;
                        }else{  //直接为小包（不用解压）
                            mLastNeedDownCnt--;
                            MapEx.put(mCntDownLoadMap,mBusinessId,mLastNeedDownCnt);  //无需解压，直接-1
                            break;
                        }
                    }
                }

                int allFileCnt = mNeedDownList.size();
                // Percentage of this businessId's zips that are done: 10000F * done / (all * 100).
                // For example, 4 zips with 1 left gives 30000 / 400 = 75. An empty list gives 0/0,
                // whose NaN casts to 0.
                int process = (int) (10000F * (allFileCnt - mLastNeedDownCnt) / (allFileCnt * 100));
                MTPApi.LOGGER.info(TAG, "downloadRes onProgress allFileCnt = %s | mLastNeedDownCnt = %s", allFileCnt,mLastNeedDownCnt);
                //避免因为解压问题把callback都没回调到而导致流程中断
                if(mDownloadResCallBack!=null)
                {
                    // Progress is reported on every onSuccess call, even when no entry matched the
                    // URL.
                    mDownloadResCallBack.onProgress(mGroupName, mBusinessId, process);

                    // Completion is reported once the shared count reaches zero; with two zips
                    // this happens on the second one processed.
                    if(mLastNeedDownCnt == 0) //该businessId下的zip均已处理完成
                    {
                        mDownloadResCallBack.onSuccess(mGroupName,mBusinessId);
                    }
                }else
                {
                    MTPApi.DEBUGGER.crashIfDebug(TAG,new RuntimeException("error!!! mDownloadResCallBack is null"));

                }


            }

            @Override
            public void onFailed(NewDownloadInfo info, String detailFailedMsg) {
                MTPApi.LOGGER.info(TAG, "downloadRes onFailed info = %s | reason = %s", info, detailFailedMsg);
                String mBusinessId = info.getExtraBundle()!=null?info.getExtraBundle().getString(BUSINESS_ID):"";
                if (mRetryCnt.incrementAndGet() <= MAX_RETRY_CNT) {
                    NewDownloadInfo retryDownLoadInfo = getRetryDownLoadInfo(info, callBackHandler, this);
                    NewDownloadComponent.getInstance().download(retryDownLoadInfo);
                }else {
                    //避免因为下载问题把callback都没回调到而导致流程中断
                    if(mDownloadResCallBack!=null)
                    {
                        mDownloadResCallBack.onFailed(mGroupName, mBusinessId, detailFailedMsg);
                    }else
                    {
                        MTPApi.DEBUGGER.crashIfDebug(TAG,new RuntimeException("error!!! mDownloadResCallBack is null"));
                    }

                }
            }

            @Override
            public void onCancel(NewDownloadInfo info) {

            }

            @Override
            public void onPause(NewDownloadInfo info) {

            }

            @Override
            public void onFileAlreadyExist(NewDownloadInfo info, String filePath, String fileName) { //文件已存在，直接回调成功
                MTPApi.LOGGER.info(TAG, "downloadRes onFileAlreadyExist info = %s | downloadFileName = %s", info,fileName);
                // A file that already exists goes through the normal success path; onSuccess never
                // reads fileSize, so passing 0 changes nothing.
                onSuccess(info,filePath,fileName,0);
            }
        };

        for(Map.Entry<String,List<DyResInfo.GroupDetailBean.GroupZipListBean>> mNeedDownLoadMapEntry:MapEx.entrySet(mNeedDownLoadMap))
        {
            // One watcher per businessId rather than per zip, since the timeout and the in-flight
            // list both work per businessId.
            if(!ListEx.empty(mNeedDownLoadMapEntry.getValue()))  //解决一个businessId下多资源的同个beginWatcher问题
            {
                String mBusinessId = ListEx.get(mNeedDownLoadMapEntry.getValue(),0,null).businessId;
                List<NewDownloadInfo> needDownList = new ArrayList<>();
                for (DyResInfo.GroupDetailBean.GroupZipListBean groupZipList : (mNeedDownLoadMapEntry.getValue())) {
                    if (TextUtils.isEmpty(groupZipList.url)) {
                        continue;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(BUSINESS_ID, groupZipList.businessId); // 设置key-value
				   // The id is businessId + "###" + zipName, the zipMd5 is handed to the
				   // downloader, and first attempts use priority 4 while retries use priority 5.
				   ListEx.add(needDownList, new NewDownloadInfo.Builder(groupZipList.url,mWorkDir.getAbsolutePath(),groupZipList.zipName)
                            .setId(groupZipList.businessId + idSeparator + groupZipList.zipName).setExtraBundle(bundle).setFileMd5(groupZipList.zipMd5).setNeedClearOldFile(false).setPriority2(4).setHandlerAndCallback(callBackHandler, downloadCallback).setCheckLocalFile(true).setSource2("dynamic_res").build());
                }
                beginWatchTimeOut(mGroupName,mBusinessId,mDownloadResCallBack);
                NewDownloadComponent.getInstance().download(needDownList);
            }else{
                MTPApi.LOGGER.error(TAG,"downloadRes" + mNeedDownLoadMapEntry.getKey() + "null!!!");
            }


        }
    }

    /**
     * Rebuilds a download with the same URL, directory, file name, id, Bundle and MD5, so the
     * retried file lands in the same place and still carries its businessId; only the priority,
     * handler and callback are set anew.
     */
    private static NewDownloadInfo getRetryDownLoadInfo(NewDownloadInfo info, Handler callBackHandler, NewDownloadCallback downloadCallback) {
        MTPApi.LOGGER.info(TAG, "downloadRes onFailed getRetryDownLoadInfo oldInfo = %s ", info);
        Bundle bundle = info.getExtraBundle();
        return new NewDownloadInfo.Builder(info.getUrl(), info.getDownloadDirPath(), info.getDownloadFileName()).setId(info.getId()).setExtraBundle(bundle).setFileMd5(info.getFileMd5()).setNeedClearOldFile(false).setPriority2(5).setHandlerAndCallback(callBackHandler, downloadCallback).setCheckLocalFile(true).setSource2("dynamic_res").build();
    }


    public DyResInfo getDyResInfo() {
        return mDyResInfo;
    }

    /**
     * Does nothing when a description is already loaded. Otherwise the bundled asset is tried
     * first, and the saved network file only if the asset is missing or fails to parse. The
     * version is not checked here, so loadRes still has to check the result. It shares this
     * object's monitor with loadJsonInfoByNetUncheck and loadRes.
     */
    public synchronized void loadJsonInfoByCacheUnCheck(){
        if(mDyResInfo != null){ //数据存在
            return;
        }
        MTPApi.LOGGER.info(TAG, "loadJsonInfoByCacheUnCheck");

        //通过assets，转化为字符串
        try (InputStreamReader inputStreamReader = new InputStreamReader(mApplication.getAssets().open(DY_RES_JSON_FILE_PATH))) {
            mDyResInfo = new Gson().fromJson(inputStreamReader, DyResInfo.class);
        } catch(Throwable t) {
            MTPApi.LOGGER.error(TAG, "genResInfoFromAssets, Exception", t);
        }

        if(mDyResInfo != null){ //数据存在,这一步优先级从高到低
            return;
        }

        /**********************---文件操作---******************************/
        File mJsonInfoFile = new File(getResJsonInfoPathName()); // 保存动态Json的文件路径
        // genResInfoFromFile turns a read or parse failure into an empty DyResInfo instead of
        // throwing.
        mDyResInfo = genResInfoFromFile(mJsonInfoFile);
        MTPApi.LOGGER.info(TAG, "cur loadJsonInfo from filePath:%s | fileIsExists: %s | result: %s",getResJsonInfoPathName(),mJsonInfoFile.exists(),mDyResInfo);
    }

    /**
     * Makes up to ten blocking queries while holding this object's monitor, so other synchronized
     * calls wait for it. The first result that passes isOk replaces mDyResInfo, is saved in the
     * background and sets isLoadJsonFromNet. A JSON that fails to parse still counts as success,
     * because genResInfoFromString returns an empty DyResInfo.
     */
    public synchronized boolean loadJsonInfoByNetUncheck(){
        if (isLoadJsonFromNet) {
            return true;
        }
        for (int i = 0; i < QUERY_JSON_BY_NET_LIMIT; i++) { //最多请求QUERY_JSON_BY_NET_LIMIT次
            QueryResInfoResult result = queryResJsonInfoSync();
            if (result.isOk()) {
                mDyResInfo = genResInfoFromString(result.getInfo());

                // The raw JSON is written on its own thread so the caller does not wait for file
                // I/O; this is the file loadJsonInfoByCacheUnCheck falls back to when no asset
                // parses.
                ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.writeStr2File(result.getInfo(), getResJsonInfoPathName());
                    }
                }, "writeFile_ResLoadMgr", "\u200bcom.huya.dynamicres.impl.data.ResLoadMgr"),"\u200bcom.huya.dynamicres.impl.data.ResLoadMgr").start();
                MTPApi.LOGGER.info(TAG, "loadJsonInfoByNet : %s", mDyResInfo);
                isLoadJsonFromNet = true;
                return true;
            }
            MTPApi.LOGGER.error(TAG, "loadJsonInfoByNet failed!!!: %s", mDyResInfo);
        }
        return false;
    }

    //区分磁盘Json数据是否存在问题，分为如下; 版本不匹配，如果匹配，Json所配置的映射文件未存在，存在但md5匹配有误，存在且md5匹配所有正确
    //三个回调，分别是, 流程开始，过程error，成功,同时每组数据的下载都会走process
    public synchronized void loadRes( Map<String,List<String>> mDownLoadResInfoMap, LoadResCallBack mLoadResCallBack) {
        if(mLoadResCallBack==null)
        {
            MTPApi.LOGGER.error(TAG, "loadRes err!!! WTF!!!!mLoadResCallBack is null!!!!");
            return;
        }
        MTPApi.LOGGER.info(TAG, "loadRes mDownLoadResInfoMap:%s",mDownLoadResInfoMap);

        loadJsonInfoByCacheUnCheck(); //初始化Json及结构数据（内置或本地）

        // Adapts downloadRes's reports into LoadResCallBack calls. It also verifies each finished
        // businessId again and schedules delayed re-downloads until the shared retry limit is
        // passed.
        DownloadResCallBack downloadCallback = new DownloadResCallBack(){
            @Override
            public void onFailed(String mGroupName, String mBusinessId, String msg) {
                MTPApi.LOGGER.info(TAG, "downloadRes onFailed mGroupName:%s | mBusinessId:%s | mCurDownLoadGroup2BusinessIdMap:%s | mRetryCnt:%s", mGroupName,mBusinessId, mCurDownLoadGroup2BusinessIdMap,mRetryCnt.get());
                // Past the limit, the failure is reported only if the businessId is still in
                // flight, so a late timeout after success or an earlier final report is not
                // reported twice.
                if(mRetryCnt.incrementAndGet()>MAX_RETRY_CNT){
                    if(ListEx.contains(MapEx.get(mCurDownLoadGroup2BusinessIdMap,mGroupName,null),mBusinessId)) { //还存在
                        MTPApi.LOGGER.warn(TAG, "this apk upload dynamic res may error because failed cnt more than %s!!! error businessId:%s please check network",MAX_RETRY_CNT,mBusinessId);
                        ListEx.remove(MapEx.get(mCurDownLoadGroup2BusinessIdMap,mGroupName,null),mBusinessId);
                        mLoadResCallBack.onFailed(mGroupName,mBusinessId,msg);
                    }else{
                        MTPApi.LOGGER.error(TAG, "downloadRes onFailed but not callback");
                    }

                } else if(ListEx.contains(MapEx.get(mCurDownLoadGroup2BusinessIdMap,mGroupName,null),mBusinessId)){
                    // The id is removed from the in-flight list before the delayed downloadRes,
                    // otherwise genRealDeduplicateMap would drop it as a duplicate. The re-check
                    // also deletes bad files before they are downloaded again.
                    ListEx.remove(MapEx.get(mCurDownLoadGroup2BusinessIdMap,mGroupName,null),mBusinessId);
                    File mWorkDir = MapEx.get(mGroupName2SaveDir,mGroupName,null);
                    //个体判断，则校验需判断
                    ResMissMatchInfo tmpResMissMatchInfo = checkIsJsonMatchResFile(Collections.singletonList(mBusinessId), mGroupName, mWorkDir);
                    MTPApi.LOGGER.info(TAG, "downloadRes onFailed but go to retry! retryResMissMatchInfo:tmpResMissMatchInfo:%s", tmpResMissMatchInfo);


                    DownloadResCallBack tmpDownloadResCallBack = this;
                    mCallBackHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadRes(tmpResMissMatchInfo.getMissResZipNameMap(),mCallBackHandler,mGroupName,MapEx.get(mGroupName2SaveDir,mGroupName,null),tmpDownloadResCallBack);
                        }
                    },1000);
                }else{
                    MTPApi.LOGGER.error(TAG, "downloadRes onFailed but not go to retry");
                }

            }

            @Override
            public void onProgress(String mGroupName, String mBusinessId, int process) {

                mLoadResCallBack.onProgress(mGroupName,mBusinessId,process);
            }

            @Override
            public void onSuccess(String mGroupName, String mBusinessId) {  //还是通过checkIsJsonMatchResFile去判断，如果除区分个体判断还需区分整体判断
                MTPApi.LOGGER.info(TAG, "downloadRes onSuccess mGroupName:%s | mBusinessId:%s | mCurDownLoadGroup2BusinessIdMap:%s", mGroupName,mBusinessId, mCurDownLoadGroup2BusinessIdMap);
                // Removed from the in-flight list first, which also makes a later timeout for this
                // businessId do nothing.
                ListEx.remove(MapEx.get(mCurDownLoadGroup2BusinessIdMap,mGroupName,null),mBusinessId);
                File mWorkDir = MapEx.get(mGroupName2SaveDir,mGroupName,null);
                ResMissMatchInfo tmpResMissMatchInfo = checkIsJsonMatchResFile(Collections.singletonList(mBusinessId),mGroupName,mWorkDir);
                // Only a businessId that passes the check is recorded as verified, which lets
                // later downloads of its zips skip unpacking, and its matched paths are reported
                // with isNetWork true.
                if(tmpResMissMatchInfo.getErrCode()==DyResLoadErrCode.ALL_OK){
                    synchronized (mSuccessfulDownLoadGroup2BusinessIdMap)
                    {
                        if(!MapEx.containsKey(mSuccessfulDownLoadGroup2BusinessIdMap, mGroupName,false)){
                            MapEx.put(mSuccessfulDownLoadGroup2BusinessIdMap, mGroupName,new HashSet<>());
                        }
                        Set<String> set=MapEx.get(mSuccessfulDownLoadGroup2BusinessIdMap, mGroupName,new HashSet<>());
                        set.add(mBusinessId);
                    }
                    mLoadResCallBack.onSuccess(true,mGroupName,tmpResMissMatchInfo.getMatchResPathListMap());
                }else
                {
                    MTPApi.LOGGER.error(TAG, "DownloadResCallBack onSuccess but md5 check error!! upload error!!! tmpResMissMatchInfo:%s",tmpResMissMatchInfo);
                    // A failed check after download counts against the same shared retry limit;
                    // below it, the missing zips are downloaded again after one second.
                    if(mRetryCnt.incrementAndGet()>MAX_RETRY_CNT){
                        MTPApi.DEBUGGER.crashIfDebug("this apk upload dynamic res error!!! error businessId:%s", mBusinessId);
                        mLoadResCallBack.onFailed(mGroupName,mBusinessId,"md5 check error");
                    }else {
                        DownloadResCallBack tmpDownloadResCallBack = this;
                        mCallBackHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downloadRes(tmpResMissMatchInfo.getMissResZipNameMap(),mCallBackHandler,mGroupName,MapEx.get(mGroupName2SaveDir,mGroupName,null),tmpDownloadResCallBack);
                            }
                        },1000);
                    }

                }

            }
        };

        for(Map.Entry<String,List<String>> mDownLoadResInfoMapEntry:MapEx.entrySet(mDownLoadResInfoMap)) //group循环
        {
            String tmpGroupName = mDownLoadResInfoMapEntry.getKey();
            List<String> mDuplicateCheckList = mDownLoadResInfoMapEntry.getValue(); //去重前两个数据的空指针检测在内部代码处理了
            // A group's list is created only once and then reused across calls.
            // CopyOnWriteArrayList lets the handler-thread callbacks and this loop change it
            // without further locking.
            if(!MapEx.containsKey(mCurDownLoadGroup2BusinessIdMap,tmpGroupName,false))
            {
                MapEx.put(mCurDownLoadGroup2BusinessIdMap,tmpGroupName,new CopyOnWriteArrayList<>());  //多线程访问，故采用线程安全的方案
            }
            File mWorkDir = MapEx.get(mGroupName2SaveDir,tmpGroupName,null);
            /* 检测当前Json所描述的数据是否正确，分别是版本号验证与res文件的md5验证 */
            clearUnusedCache(tmpGroupName,mWorkDir);//清除无用文件
            // Stray files are removed before checking so that the check sees only files the
            // description names.
            ResMissMatchInfo resMissMatchInfo = checkIsJsonMatchResFile(mDuplicateCheckList, tmpGroupName, mWorkDir);
            DyResLoadErrCode mDyResLoadErrCode = resMissMatchInfo.getErrCode();
            MTPApi.LOGGER.info(TAG, "loadRes use cache json mDyResLoadErrCode:%s",mDyResLoadErrCode);
            switch (mDyResLoadErrCode) {
                case ERR_VERSION:
                case ERR_JSON_DATA:

                    // Resetting the static counter also restores the retry allowance of downloads
                    // already running for other groups.
                    mRetryCnt.set(0);  //重新计数
                    if(loadJsonInfoByNetUncheck()) //本地出问题，网络json数据参与
                    {
                        clearUnusedCache(tmpGroupName,mWorkDir);//清除无用文件
                        resMissMatchInfo = checkIsJsonMatchResFile(mDuplicateCheckList, tmpGroupName,mWorkDir); //(本地json、网络json)校验动态库正确性
                        if (resMissMatchInfo.getErrCode() == DyResLoadErrCode.ALL_OK) {//已存在
                            MTPApi.LOGGER.info(TAG, "loadRes, pass opt may cause versionCode changed but no res need update.");
                            //为了保证结构统一，此时需要将结果去除下载结构
                            Map<String,List<String>> mNewMatchResPathListMap = genRealMapByBusinessIdList(mDuplicateCheckList,resMissMatchInfo.getMatchResPathListMap());
                            mLoadResCallBack.onSuccess(true,tmpGroupName,mNewMatchResPathListMap);

                        } else if (resMissMatchInfo.getErrCode() == DyResLoadErrCode.ERR_RES_FILE) {
                            //为了保证结构统一，此时需要将结果去除下载结构
                            Map<String,List<String>> mNewMatchResPathListMap = genRealMapByBusinessIdList(mDuplicateCheckList,resMissMatchInfo.getMatchResPathListMap());
                            int newCount = MapEx.size(mNewMatchResPathListMap);
                            if(newCount>0) //部分资源已可用，先回调
                            {
                                mLoadResCallBack.onSuccess(true,tmpGroupName,mNewMatchResPathListMap);
                            }
                            // The missing map is limited to the requested businessIds; an empty
                            // request list makes it empty, and downloadRes then returns without
                            // downloading.
                            downloadRes(genRealMapByBusinessIdList(mDuplicateCheckList,resMissMatchInfo.getMissResZipNameMap()),mCallBackHandler, tmpGroupName,mWorkDir, downloadCallback);
                        } else {//逻辑不会到达此处，当前网络数据也无法执行到此处，所以原则上不可能出现此种问题
                            MTPApi.LOGGER.error(TAG, "loadRes, WTF: resInfo updated but it's dirtyData! missMatchInfo:%s", resMissMatchInfo);
                            if(!ListEx.empty(mDuplicateCheckList))
                            {
                                for(String str:mDuplicateCheckList){
                                    mLoadResCallBack.onFailed(tmpGroupName,str, resMissMatchInfo.getErrCode().toString());
                                }
                            }
                        }
                    }else //网络json数据获取失败
                    {
                        // The network description could not be fetched in ten attempts, so each
                        // requested businessId fails with ERR_JSON_NET.
                        MTPApi.LOGGER.error(TAG, "loadRes, WTF: resInfo updated but it's dirtyData! missMatchInfo:%s", resMissMatchInfo);
                        if(!ListEx.empty(mDuplicateCheckList))
                        {
                            for(String str:mDuplicateCheckList){
                                mLoadResCallBack.onFailed(tmpGroupName,str,DyResLoadErrCode.ERR_JSON_NET.toString());
                            }
                        }
                    }
                    break;

                case ERR_RES_FILE:
                    //为了保证结构统一，此时需要将结果去除下载结构
                    Map<String,List<String>> mNewMatchResPathListMap = genRealMapByBusinessIdList(mDuplicateCheckList,resMissMatchInfo.getMatchResPathListMap());
                    int newCount = MapEx.size(mNewMatchResPathListMap);
                    if(newCount>0) //部分资源已可用，先回调
                    {
                        // Ready businessIds are reported before the download of the rest starts,
                        // so onSuccess can come once here and again per businessId after
                        // downloading.
                        mLoadResCallBack.onSuccess(false,tmpGroupName,mNewMatchResPathListMap);     //告诉那些不需要下载的库进行复用
                    }
                    downloadRes(genRealMapByBusinessIdList(mDuplicateCheckList,resMissMatchInfo.getMissResZipNameMap()), mCallBackHandler,tmpGroupName, mWorkDir, downloadCallback);
                    break;

                case ALL_OK:
                    MTPApi.LOGGER.info(TAG, "loadRes, pass because cache useful!!");
                    Map<String,List<String>> mcheckResPathInfoall = genRealMapByBusinessIdList(mDuplicateCheckList,resMissMatchInfo.getMatchResPathListMap());
                    mLoadResCallBack.onSuccess(false,tmpGroupName,mcheckResPathInfoall);
                    break;
            }
        }
    }

    // 保存动态Json的文件路径
    private String getResJsonInfoPathName() {
        return mResJsonPathName;
    }


    /**
     * A parse exception yields an empty DyResInfo instead of throwing.
     */
    public static DyResInfo genResInfoFromString(String info) {
        try {
            return new Gson().fromJson(info, DyResInfo.class);
        } catch (Throwable t) {
            MTPApi.LOGGER.warn(TAG, "genResInfoFromString, Exception: "+t, t);
            return new DyResInfo();
        }
    }

    /**
     * Static synchronized, so it locks the class rather than the instance; a missing file throws
     * FileNotFoundException, which becomes an empty DyResInfo.
     */
    public static synchronized DyResInfo genResInfoFromFile(File file) {
        try (FileReader ir = new FileReader(file)) {
            return new Gson().fromJson(ir, DyResInfo.class);
        }catch (Throwable t) {
            MTPApi.LOGGER.warn(TAG, "genResInfoFromFile, Exception: "+t, t);
            return new DyResInfo();
        }
    }

    // 下面是查询配置文件的动作 callback
    public interface OnQueryListener {
        void onQueryStart();
        void onQueryDone(QueryResInfoResult res);
    }

    /**
     * How downloadRes reports per businessId: onProgress gives 0 to 100, onSuccess comes when all
     * requested zips of the businessId are handled, and onFailed comes on a timeout or once the
     * retry limit is passed.
     */
    public interface DownloadResCallBack {
        void onSuccess(String groupName,String businessId);
        void onFailed(String groupName,String businessId, String msg);
        void onProgress(String groupName,String businessId, int process);
    }

    public interface LoadResCallBack{
        void onSuccess(boolean isNetWork,String mGroupName,Map<String,List<String>> resFilePath);
        void onFailed(String mGroupName, String businessId, String msg);
        void onProgress(String mGroupName, String businessId, int process); //当一个业务块下的多zip包有一个校验有误后便会触发Failed，故会触发多次Failed
    }

    // 在子线程中异步查询配置文件
    public void querySoJsonInfoAsync(OnQueryListener cb) {
        ShadowThread.setThreadName(new ShadowThread(new Runnable() {
            @Override
            public void run() {
                doQueryResJsonInfo(cb);
            }
        }, "queryRes_ResLoadMgr", "\u200bcom.huya.dynamicres.impl.data.ResLoadMgr"),"\u200bcom.huya.dynamicres.impl.data.ResLoadMgr").start();
    }

    /**
     * Result of one network query: the success flag, the server message and the raw JSON text.
     */
    public static class QueryResInfoResult {
        private boolean isOk;
        private String errMsg;
        private String info;


        public QueryResInfoResult() {
            initEmpty();
        }

        /**
         * Copies into an existing holder so the latch-based wait can return an object created
         * before the query; a null source resets the holder to failure.
         */
        public static void copyVal(QueryResInfoResult s, QueryResInfoResult d) {
            if (s == null) {
                d.isOk = false;
                d.errMsg = null;
                d.info = null;
                return;
            }
            d.isOk = s.isOk;
            d.errMsg = s.errMsg;
            d.info = s.info;
        }

        private void initEmpty() {
            isOk = false;
            errMsg = null;
            info = null;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getInfo() {
            return info;
        }


        /**
         * A result also needs non-empty info, so a reply flagged ok but with no JSON is treated as
         * failure.
         */
        public boolean isOk() {
            return isOk && !TextUtils.isEmpty(info);
        }

        @Override
        public String toString() {
            return "QueryResInfoResult{" +
                    "isOk=" + isOk +
                    ", errMsg='" + errMsg + '\'' +
                    ", info='" + info + '\'' +
                    '}';
        }

        public QueryResInfoResult(boolean isOk, String errMsg, String info) {
            this.isOk = isOk;
            this.errMsg = errMsg;
            this.info = info;
        }
    }

    /**
     * Chosen from ItemExtraInfo "checkType": "checkZipMd5", also the default, checks the
     * downloaded zip against zipMd5, and any other value checks the unpacked file against the hash
     * stored under the zipName.
     */
    public enum CheckType{
        TYPE_RES_FILE_MD5, TYPE_ZIP_FILE_MD5
    }

}
