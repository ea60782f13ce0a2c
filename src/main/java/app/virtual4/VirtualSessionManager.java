/*
 * Creates, caches and releases the 2D and 3D virtual sessions, and fetches model resources with
 * timing logs. Sessions are built by reflection from fixed class names, so the implementations are
 * looked up only at runtime; the getOrCreate methods cache the instance in a static field.
 * Resource fetches go through VirtualCommonDataService and hand the results to the caller's
 * callback after logging the elapsed time. releaseSessions tears down both sessions and then
 * clears the shared data caches.
 */
package app.virtual4;

import android.util.Log;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.dallevex.live.virtualbase.proccess.IVirtualSession;
import com.dallevex.live.pelritia.wup.callback.IVirtualDataCombineCallBack;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCallBack;

import java.util.List;

import app.virtual.common.ModelPaths;
import app.pelsaria.data.VirtualCommonDataService;
import app.pelsaria.data.VirtualDataStore;
import dalretia.TelbeRaConfigUtil;

public class VirtualSessionManager {

    /**
     * Cached instances; null means not yet created, creation failed, or released.
     */
    public static IVirtualSession session2D;
    public static IVirtualSession session3D;

    public static IVirtualSession create2DSession(){
        return createSession("com.dallevex.virtual2dsession.session.proccess.Virtual2DSessionImpl");
    }

    public static IVirtualSession create3DSession(){
        return createSession("com.dallevex.live.virtual3d.session.proccess.Virtual3DSessionImpl");
    }

    public static IVirtualSession createSession(String className){
        try {
            // newInstance needs an accessible no-argument constructor; a missing class, an
            // inaccessible constructor or a failed instantiation is printed and yields null.
            return (IVirtualSession) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void fetchModelResource(GetPelsaRiaResourceReq request, boolean useLocal, VirtualDataCallBack callBack) {
        // The start time is taken before the request so both callbacks can log the elapsed
        // milliseconds.
        long startTime = System.currentTimeMillis();

        VirtualCommonDataService.fetchResources(request, useLocal, new VirtualDataCallBack() {
            @Override
            public void onSuccess(GetPelsaRiaResourceRsp rsp) {
                Log.i("VirtualSession", "getModelList getPelsaRiaResource onResponse: offsetTime=" + (System.currentTimeMillis() - startTime));
                // A null callback is allowed; the result is then only logged.
                if (callBack != null) {
                    callBack.onSuccess(rsp);
                }

            }

            @Override
            public void onFail() {
                Log.i("VirtualSession", "getModelList getPelsaRiaResource onFail: offsetTime=" + (System.currentTimeMillis() - startTime));
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * 组合拉取资源
     *
     * @param request      {@link GetPelsaRiaResourceReq}请求
     * @param combCallBack 组合拉取回调
     */
    public static void fetchCombinedResource(GetPelsaRiaResourceReq request, IVirtualDataCombineCallBack combCallBack) {
        long startTime = System.currentTimeMillis();
        // Only the request's tId and iGameId are passed on; no other request field is read here.
        VirtualCommonDataService.fetchCombined(request.tId, request.iGameId, null, new IVirtualDataCombineCallBack() {
            @Override
            public void onSuccess(GetPelsaRiaResourceRsp virtualResRsp, GetPelsaRiaCommResourceRsp commResourceRsp, GetPelsaRiaResourceConfigRsp resConfigRsp, GetPelsaRiaRandomSwitchableActorRsp randomActorRsp) {
                Log.i("VirtualSession", "getModelList getPelsaRiaResource onResponse: offsetTime=" + (System.currentTimeMillis() - startTime));
                if (combCallBack != null) {
                    combCallBack.onSuccess(virtualResRsp, commResourceRsp, resConfigRsp, randomActorRsp);
                }
            }

            @Override
            public void onFail() {
                Log.i("VirtualSession", "getModelList getPelsaRiaResource onFail: offsetTime=" + (System.currentTimeMillis() - startTime));
                if (combCallBack != null) {
                    combCallBack.onFail();
                }
            }
        });
    }

    /**
     * Returns ModelPaths.getVersionConfigName() as is; each of the four getters here forwards to a
     * different ModelPaths method.
     */
    public static String getModelBaseUrl() {
        return ModelPaths.getVersionConfigName();
    }

    public static String getResourceBaseUrl() {
        return ModelPaths.getModelDir();
    }

    public static String getConfigBaseUrl() {
        return ModelPaths.getModel3dDir();
    }

    public static String getAssetBaseUrl() {
        return ModelPaths.getBackgroundDir();
    }

    /**
     * 获取虚拟人形象数据集合
     *
     * @return 虚拟人形象数据
     */
    public static List<VirtualModel3DBean> getVirtualModelList(){
        return VirtualDataStore.getEditModels3D();
    }

    public static IVirtualSession getOrCreate2DSession() {
        // Returns the cached session. If creation fails the field stays null, so the next call
        // tries reflection again.
        if(session2D != null){
            return session2D;
        }
        session2D = create2DSession();
        return session2D;
    }

    public static IVirtualSession getOrCreate3DSession() {
        if(session3D != null){
            return session3D;
        }
        session3D = create3DSession();
        return session3D;
    }


    public static void releaseSessions() {
        // Because this goes through the getter, a session is created here if none is cached and
        // then unInit at once. The field is cleared afterwards so the next getter call builds a
        // fresh instance.
        if(getOrCreate3DSession()!=null){
            getOrCreate3DSession().unInit(null);
            session3D = null;
        }

        // The 2D session is released after the 3D one, along the same create-if-missing path.
        if(getOrCreate2DSession()!=null){
            getOrCreate2DSession().unInit(null);
            session2D = null;
        }

        // The shared resource caches and update configs are cleared only after both sessions are
        // released.
        VirtualCommonDataService.clearCaches();
        TelbeRaConfigUtil.clearUpdateConfigs();
    }
}
