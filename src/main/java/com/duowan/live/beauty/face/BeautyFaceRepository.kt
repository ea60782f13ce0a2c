/*
 * Fetches presenter resources of a given type and turns them into BeautyFaceConfigBean entries on
 * the io scheduler. The request passes fixed arguments, device params and the app's gameId, and
 * convertToBeanList maps each response. Only entries with a local file path, a terminal content
 * that passes the AI match check and a thinFace value of "1" are kept.
 */
package com.duowan.live.beauty.face

import android.text.TextUtils
import android.util.Log
import beautyfile.BeautyFileHelper
import app.device.AppConfig
import app.device.MatchResHelper
import aimodule.AiModuleHelper
import beauty3.StickerManager
import io.reactivex.Observable as WupCall
import com.duowan.HUYA.GetPresenterResourceRsp
import com.duowan.HUYA.PresenterResourceConf
import com.duowan.auk.util.L
import com.dallevex.live.beauty.base.bean.BeautyFaceConfigBean
import schedulers.RxSchedulers
import org.json.JSONObject
import presenter.resource.PresenterResourceApi

object BeautyFaceRepository {

    fun fetchPresenterResources(resourceType: Int): WupCall<List<BeautyFaceConfigBean>> {
        // Subscribes on RxSchedulers.io(), so the request and the mapping run off the main thread;
        // BeautyFaceManager observes the result on the main thread.
        return PresenterResourceApi.getResource(
                resourceType,
                2,
                "",
                AiModuleHelper.buildDeviceParams(),
                AppConfig.getInstance().gameId
        )
                .subscribeOn(RxSchedulers.io())
                .map { rsp -> convertToBeanList(rsp) }
    }

    private fun convertToBeanList(rsp: GetPresenterResourceRsp?): MutableList<BeautyFaceConfigBean> {
        val beanList = mutableListOf<BeautyFaceConfigBean>();
        // A null response or a null vConf gives an empty list, which the manager treats as an
        // empty config list.
        if (rsp == null) {
            return beanList;
        }
        val confList: List<PresenterResourceConf>? = rsp.vConf;
        if (confList == null) {
            return beanList;
        }
        // The sticker settings are read once per response and shared by every entry.
        val aiMatchFlag = StickerManager.getInstance().stickerSetting.aiMatchFlag;
        val aiMatchMap = StickerManager.getInstance().stickerSetting.aiMatchMap;
        for (conf in confList) {
            val bean = BeautyFaceConfigBean();
            bean.id = conf.iId.toString();
            bean.name = conf.sName
            bean.iconUrl = conf.sIconUrl
            bean.fileUrl = conf.sFileUrl
            bean.fileMd5 = conf.sFileMD5
            // The path is derived from the URL and id; an entry with no path is skipped.
            bean.filePath = BeautyFileHelper.getFilePath(bean.fileUrl, bean.id);
            if (TextUtils.isEmpty(bean.filePath)) {
                continue
            }
            // When the terminal content is empty, the match and JSON steps are skipped and keyName
            // and isThinFace keep the bean's defaults.
            if (!TextUtils.isEmpty(conf.sTerminalContent)) {
                val isResMatch = MatchResHelper.isAiMatch(conf.sTerminalContent, aiMatchFlag, aiMatchMap)
                if (!isResMatch) {
                    L.info("BeautyFace/FaceRepositoryCenter", "isResMatch false," + conf.sName + ":" + conf.sTerminalContent)
                    continue
                }
                // Both fields are read before either is assigned, so a missing key makes getString
                // throw and leaves both untouched; the error is logged and the bean goes on to the
                // thin-face check.
                try {
                    // the terminal content is JSON holding the key name and the thin-face flag
                    val `object` = JSONObject(conf.sTerminalContent)
                    val keyName = `object`.getString("keyName");
                    val tf = `object`.getString("thinFace");
                    bean.keyName = keyName;
                    // Only the exact string "1" counts as thin face; "true" or "01" give false.
                    bean.isThinFace = "1" == tf;
                } catch (e: Exception) {
                    L.error("BeautyFace/FaceRepositoryCenter", "requestFilterInfo: " + Log.getStackTraceString(e))
                }
            }
            // Only thin-face entries are returned.
            if (bean.isThinFace) {
                beanList.add(bean)
            }
        }
        return beanList
    }
}
