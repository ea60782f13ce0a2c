/*
 * Loads virtual model resource responses, has VirtualDataStore parse them into bean lists, and
 * pushes those lists into a 2D cache and a 3D cache. Both caches are created by reflection and
 * kept in static fields. fetchCombined and fetchResources each send a request through a helper. On
 * success they parse the response, fill whichever caches could be created, then pass the response
 * on to the caller's callback; on failure they only pass on onFail. clearCaches empties both
 * caches and both list groups in the store, then drops the cache references, so the next
 * get2DCache or get3DCache call builds new instances.
 */
package app.pelsaria.data;

import android.util.Log;

import com.duowan.HUYA.UserId;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.virtualbase.inner.IVirtualData2DCacheSDK;
import com.dallevex.live.virtualbase.inner.IVirtualData3DCacheSDK;
import com.dallevex.live.pelritia.wup.callback.IVirtualDataCombineCallBack;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCallBack;

import java.util.List;

import app.pelritia.PelriTiaHelper;
import app.pelritia.PelriTiaNewHelper;

public class VirtualCommonDataService {

    private static final String TAG = "VirtualCommonDataServic";

    /**
     * Created lazily by get2DCache and get3DCache and reset to null by clearCaches; being public
     * and static, they can be read or replaced from anywhere.
     */
    public static IVirtualData2DCacheSDK cache2D;
    public static IVirtualData3DCacheSDK cache3D;

    /**
     * Creates an instance through the class's no-argument constructor, found by fully qualified
     * name at runtime. It returns null if the class is missing, or if the constructor is
     * inaccessible or cannot be run (for example on an abstract class), after printing the stack
     * trace. An exception thrown by the constructor itself is not caught here and propagates to
     * the caller.
     */
    public static Object instantiateByName(String className) {
        try {
            Class<?> cls = Class.forName(className);
            Object instance = cls.newInstance();
            return instance;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 清除
     * */
    public static void clearCaches() {
        if (cache2D != null) {
            cache2D.setModel2DBeanList(null);
            cache2D.setVirtualBKG2DBeanList(null);
        }
        if (cache3D != null) {
            cache3D.setModel3DBeanList(null);
            cache3D.clearEditingServerBean();
        }
        // Nulling the fields makes the next getter call instantiate new cache objects instead of
        // reusing these.
        cache2D = null;
        cache3D = null;
        VirtualDataStore.clearLists(true);
        VirtualDataStore.clearLists(false);
    }


    /*
     * 获取virtual2cache
     * */
    public static IVirtualData2DCacheSDK get2DCache() {
        // If reflective creation fails the field stays null, so every later call repeats the
        // lookup and returns null again; callers must null-check the result.
        if (cache2D == null) {
            // If the loaded class does not implement the interface, this cast throws
            // ClassCastException instead of yielding null.
            cache2D = (IVirtualData2DCacheSDK) instantiateByName("com.dallevex.virtual2dsession.business.data.Virtual2DDataCacheSdk");
        }
        return cache2D;
    }

    /**
     * Same lazy reflective creation as get2DCache, applied to the 3D cache.
     */
    public static IVirtualData3DCacheSDK get3DCache() {
        if (cache3D == null) {
            cache3D = (IVirtualData3DCacheSDK) instantiateByName("com.dallevex.live.virtual3d.business.data.Virtual3DDataCacheSdk");
        }
        return cache3D;
    }

    /**
     * 加载合并的资源数据，解析后更新 2D/3D 缓存
     */
    public static void fetchCombined(final UserId user, final int headCount, final List<String> tags, final IVirtualDataCombineCallBack callback) {
        // Requests the combined data with the caller's user, head count and tags, wrapping the
        // caller's callback so that the caches are filled before the caller is notified.
        PelriTiaNewHelper.loadAllModelListData(user, headCount, tags, new IVirtualDataCombineCallBack() {

            @Override
            public void onSuccess(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, GetPelsaRiaCommResourceRsp getPelsaRiaCommResourceRsp, GetPelsaRiaResourceConfigRsp getPelsaRiaResourceConfigRsp, GetPelsaRiaRandomSwitchableActorRsp varagioRsp) {
                // Only the common-resource response is parsed, and always in non-edit mode, which
                // clears and refills models2D, models3D, bkg2D and bkg3D; bkg3D is not handed to
                // either cache below.
                VirtualDataStore.parseCommResource(getPelsaRiaCommResourceRsp, false);
                // get2DCache is called again for each step; once the first call has set the field,
                // every later call returns that same instance.
                if (VirtualCommonDataService.get2DCache() != null) {
                    VirtualCommonDataService.get2DCache().setModel2DBeanList(VirtualDataStore.getModels2D());
                    VirtualCommonDataService.get2DCache().setVirtualBKG2DBeanList(VirtualDataStore.getBkg2D());
                    {
                        // Each check is timed separately, for example a start of 1200 ms and an
                        // end of 1450 ms logs 250.
                        long startTime = System.currentTimeMillis();
                        VirtualCommonDataService.get2DCache().checkHasDownloadModel();
                        Log.i(TAG, "VirtualCommonDataService onResponse: checkHasDownloadModel offsetTime =" + String.valueOf(System.currentTimeMillis() - startTime));
                        startTime = System.currentTimeMillis();
                        VirtualCommonDataService.get2DCache().checkHasDownloadBkg();
                        Log.i(TAG, "VirtualCommonDataService onResponse: checkHasDownloadBkg offsetTime =" + String.valueOf(System.currentTimeMillis() - startTime));
                    }
                }

                // The 3D cache first receives models3D, then loads the full resource response (the
                // first callback argument, not the parsed common response), then initialises its
                // edit-model data, in that order.
                if (get3DCache() != null) {
                    get3DCache().setModel3DBeanList(VirtualDataStore.getModels3D());
                    long offsetTime = System.currentTimeMillis();
                    get3DCache().loadVirtualResourceRsp(getPelsaRiaResourceRsp, false);
                    Log.i(TAG, "VirtualCommonDataService onResponse: loadVirtualResourceUE4Rsp offsetTime =" + String.valueOf(System.currentTimeMillis() - offsetTime));
                    offsetTime = System.currentTimeMillis();
                    get3DCache().initEditModelData();
                    Log.i(TAG, "getPelsaRiaResource initEditModelData onResponse: offsetTime=" + String.valueOf(System.currentTimeMillis() - offsetTime));
                }


                // The caller is told only after both caches are updated, and all four responses
                // are passed through unchanged.
                if (callback != null) {
                    callback.onSuccess(getPelsaRiaResourceRsp, getPelsaRiaCommResourceRsp, getPelsaRiaResourceConfigRsp, varagioRsp);
                }

            }

            @Override
            public void onFail() {

                Log.i(TAG, "VirtualCommonDataService failed: offsetTime =");
                // Failure leaves the store and the caches as they were.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Requests the resource list and, on success, parses it with the same isEdit flag. In non-edit
     * mode the flow matches fetchCombined. In edit mode the 2D cache still receives models2D and
     * bkg2D, which an edit parse neither clears nor fills, so they keep what the last non-edit
     * parse left; the download checks and the 3D cache update are skipped. The edit lists filled
     * by the parse are not passed to any cache here.
     */
    public static void fetchResources(GetPelsaRiaResourceReq getPelsaRiaResourceReq, boolean isEdit, final VirtualDataCallBack callback) {
        // Taken before the request, so both the success log and the failure log report the
        // round-trip time.
        final long startTime = System.currentTimeMillis();
        PelriTiaHelper.loadPelsaRiaResource(getPelsaRiaResourceReq, isEdit, new VirtualDataCallBack() {
            @Override
            public void onSuccess(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp) {
                Log.i(TAG, "VirtualCommonDataService success: offsetTime=" + String.valueOf(System.currentTimeMillis() - startTime));
                VirtualDataStore.parseAllResources(getPelsaRiaResourceRsp, isEdit);
                if (VirtualCommonDataService.get2DCache() != null) {
                    VirtualCommonDataService.get2DCache().setModel2DBeanList(VirtualDataStore.getModels2D());
                    VirtualCommonDataService.get2DCache().setVirtualBKG2DBeanList(VirtualDataStore.getBkg2D());
                    if (!isEdit) {
                        {
                            // This block-local startTime shadows the request start captured above,
                            // so only the check durations are measured here, while onFail still
                            // uses the outer value.
                            long startTime = System.currentTimeMillis();
                            VirtualCommonDataService.get2DCache().checkHasDownloadModel();
                            Log.i(TAG, "VirtualCommonDataService onResponse: checkHasDownloadModel offsetTime =" + String.valueOf(System.currentTimeMillis() - startTime));
                            startTime = System.currentTimeMillis();
                            VirtualCommonDataService.get2DCache().checkHasDownloadBkg();
                            Log.i(TAG, "VirtualCommonDataService onResponse: checkHasDownloadBkg offsetTime =" + String.valueOf(System.currentTimeMillis() - startTime));
                        }
                    }
                }
                // The 3D cache is only updated in non-edit mode, so the isEdit passed to
                // loadVirtualResourceRsp is always false here.
                if (!isEdit && get3DCache() != null) {
                    get3DCache().setModel3DBeanList(VirtualDataStore.getModels3D());
                    long offsetTime = System.currentTimeMillis();
                    get3DCache().loadVirtualResourceRsp(getPelsaRiaResourceRsp, isEdit);
                    Log.i(TAG, "VirtualCommonDataService onResponse: loadVirtualResourceUE4Rsp offsetTime =" + String.valueOf(System.currentTimeMillis() - offsetTime));
                    offsetTime = System.currentTimeMillis();
                    get3DCache().initEditModelData();
                    Log.i(TAG, "getPelsaRiaResource initEditModelData onResponse: offsetTime=" + String.valueOf(System.currentTimeMillis() - offsetTime));
                }
                // As in fetchCombined, the caller is notified only after the caches have been
                // updated.
                if (callback != null) {
                    callback.onSuccess(getPelsaRiaResourceRsp);
                }
            }

            @Override
            public void onFail() {
                Log.i(TAG, "VirtualCommonDataService failed: offsetTime =" + String.valueOf(System.currentTimeMillis() - startTime));
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
