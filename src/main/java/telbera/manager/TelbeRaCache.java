/*
 * Keeps the in-memory list of stored image records from the server, plus the currently selected
 * record, on a single shared instance. fetchAllImages requests the records and, on response,
 * rebuilds the list. The rebuild reverses the server order, decodes each entry's sData into idol
 * info and renames entries by position. updateImages does the same rebuild from a list the caller
 * supplies, removeImage rebuilds without a given sId, and selectImage picks the entry matching an
 * sId. Changes synchronize on the list, but getImageList returns the live list itself, so callers
 * see later changes.
 */
package telbera.manager;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoRsp;
import com.duowan.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.HUYA.PelsaRiaInfo;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.dallevex.live.virtual3d.telbera.helper.ProtoParser;
import com.dallevex.live.virtualbase.proccess.VirtualCommonCallBack;
import app.telbera.callbacks.VirtualLiveConfigHolder;
import app.virtual.delegate.VirtualLogDelegate;
import pelsaria.wup.GetPelsaRiaInfoRequest;

import java.util.ArrayList;

public class TelbeRaCache {

    private final ArrayList<TelbeRaServerBean> imageList = new ArrayList<>();
    private TelbeRaServerBean selectedImage;

    private TelbeRaCache() {
    }

    public static TelbeRaCache getInstance() {
        return CacheHolder.getInstance();
    }

    /**
     * The caller must hold the list lock. Each name is the fixed prefix plus the 1-based position,
     * so index 0 gets prefix + "1" and index 2 gets prefix + "3". Entries without idol info are
     * skipped but still use up a number, so the numbering always follows list position. This must
     * run after every rebuild or reorder.
     */
    private void assignDisplayNames() {
        int size = imageList.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            TelbeRaServerBean bean = imageList.get(i);
            if (bean.getIdolInfo() == null) {
                continue;
            }
            bean.getIdolInfo().setActorName("形象" + (i + 1));
        }
    }

    /**
     * Empties the list but leaves selectedImage set, so getSelectedImage can still return a record
     * that is no longer listed.
     */
    public void clearImages() {
        synchronized (imageList) {
            if (imageList != null) {
                imageList.clear();
            }
            if (imageList != null) {
                imageList.clear();
            }
        }
    }

    /**
     * Copies every entry except those whose info sId equals sId, dropping null or info-less
     * entries too, then swaps the copy in and renumbers. For example, [a, b, c] with b removed
     * becomes [a, c], named prefix + "1" and prefix + "2". An empty sId or an empty list changes
     * nothing.
     */
    public void removeImage(String sId) {
        if (TextUtils.isEmpty(sId)) {
            return;
        }

        synchronized (imageList) {
            ArrayList<TelbeRaServerBean> list = imageList;
            ArrayList<TelbeRaServerBean> updatedList = new ArrayList<>();

            if (list == null || list.isEmpty()) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                TelbeRaServerBean bean = list.get(i);
                if (bean == null || bean.getInfo() == null) {
                    continue;
                }

                if (sId.equals(bean.getInfo().sId)) {
                    continue;
                }

                updatedList.add(bean);
            }

            // replaceImages locks the same list again inside this block; intrinsic locks are
            // reentrant, so this does not deadlock.
            TelbeRaCache.getInstance().replaceImages(updatedList);
        }
    }

    public ArrayList<TelbeRaServerBean> getImageList() {
        return imageList;
    }

    public TelbeRaServerBean getSelectedImage() {
        return selectedImage;
    }

    /**
     * The loop keeps scanning after a match, so if sIds repeat, the last matching entry is
     * selected. An empty or null sId, or no match, leaves the previous selection unchanged.
     */
    public void selectImage(String sId) {
        synchronized (imageList) {
            ArrayList<TelbeRaServerBean> list = imageList;
            int size = list.size();

            for (int i = 0; i < size; i++) {
                TelbeRaServerBean bean = list.get(i);
                if (bean.getInfo() == null) {
                    continue;
                }

                if (TextUtils.isEmpty(sId)) {
                    continue;
                }

                if (!sId.equals(bean.getInfo().sId)) {
                    continue;
                }

                setSelectedImage(bean);
            }
        }
    }

    private void replaceImages(ArrayList<TelbeRaServerBean> list) {
        synchronized (imageList) {
            imageList.clear();
            imageList.addAll(list);
            assignDisplayNames();
        }
    }

    public void setSelectedImage(TelbeRaServerBean bean) {
        selectedImage = bean;
    }

    /**
     * Null or empty input leaves the current list untouched rather than clearing it.
     */
    public void updateImages(ArrayList<PelsaRiaInfo> infos) {
        if (infos == null || infos.size() <= 0) {
            return;
        }

        synchronized (imageList) {
            buildImages(infos);
            assignDisplayNames();
        }
    }

    /**
     * The caller must hold the list lock.
     */
    private void buildImages(ArrayList<PelsaRiaInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }

        // reverse the server order
        ArrayList<PelsaRiaInfo> reversed = new ArrayList<>(infos.size());
        // Server order [A, B, C] becomes [C, B, A] in the cache.
        for (int i = 0; i < infos.size(); i++) {
            reversed.add(infos.get(infos.size() - i - 1));
        }

        int size = infos.size();
        // Cleared here, so each call fully replaces the list rather than adding to it.
        imageList.clear();

        for (int i = 0; i < size; i++) {
            TelbeRaServerBean bean = new TelbeRaServerBean();
            PelsaRiaInfo info = reversed.get(i);

            bean.setInfo(info);

            Object parsed = ProtoParser.parse(info.sData, HuyaMyVirtualActorIdolInfo.class);
            // An entry whose sData does not decode to idol info is still listed with its raw info,
            // but with null idol info. Naming then skips it.
            if (parsed instanceof HuyaMyVirtualActorIdolInfo) {
                bean.setIdolInfo((HuyaMyVirtualActorIdolInfo) parsed);
            } else {
                bean.setIdolInfo(null);
            }

            imageList.add(bean);
        }
    }

    /**
     * Sends the request for the current user, with the second id left null. The callback may be
     * null. On an error, onFail() is called. A null response, or one with no info list, calls
     * neither success() nor onFail().
     */
    public void fetchAllImages(final VirtualCommonCallBack callback) {
        GetPelsaRiaInfoReq req = new GetPelsaRiaInfoReq();
        req.setTId(VirtualLiveConfigHolder.getUserId());
        req.setVId(null);

        VirtualLogDelegate.info("VirtualCloudDataCacheMa", "VirtualCloudDataCacheMa  UpdateTelbeRaIdol");
        long startTime = System.currentTimeMillis();

        new GetPelsaRiaInfoRequest(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onResponse(GetPelsaRiaInfoRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);

                long offset = System.currentTimeMillis();
                Log.i("VirtualCloudDataCacheMa", "updateAllTelbeRaData onResponse: offsetTime=" + (offset - startTime));

                if (rsp == null) {
                    return;
                }

                if (rsp.vPelsaRiaInfo != null) {
                    synchronized (TelbeRaCache.this.imageList) {
                        // This explicit clear matters because buildImages returns early on an
                        // empty list. Without it, an empty server result would leave the old
                        // records cached instead of emptying the cache.
                        TelbeRaCache.this.imageList.clear();

                        ArrayList<PelsaRiaInfo> infos = rsp.vPelsaRiaInfo;
                        TelbeRaCache.this.buildImages(infos);

                        Log.i("VirtualCloudDataCacheMa",
                                "updateAllTelbeRaData onResponse translatItem offsetTime =" + (System.currentTimeMillis() - offset));

                        TelbeRaCache.this.assignDisplayNames();
                    }

                    if (callback != null) {
                        callback.success();
                    }
                }
            }
        }.execute();
    }

    private static class CacheHolder {
        private static TelbeRaCache instance = new TelbeRaCache();

        public static TelbeRaCache getInstance() {
            return instance;
        }
    }
}
