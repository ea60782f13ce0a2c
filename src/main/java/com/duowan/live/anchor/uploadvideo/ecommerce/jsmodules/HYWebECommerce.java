/*
 * Exposes a web bridge module through which a page can pass a list of goods and ask for the view
 * to close. sendCommodityInfo turns each goods entry into a VideoGoodDetail and posts all of them
 * in one SendCommodityInfoEvent through ArkUtils. dismissView posts a DismissViewEvent.
 */
package com.duowan.live.anchor.uploadvideo.ecommerce.jsmodules;

import com.duowan.HUYAVIDEO.VideoGoodDetail;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.google.gson.internal.LinkedTreeMap;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import app.event2.DismissViewEvent;
import app.event2.SendCommodityInfoEvent;
import app.jsbridge.JsParamsHelper;

import java.util.ArrayList;

public class HYWebECommerce extends BaseJsModule {

    private static final String TAG = "HYWebECommerce";
    /**
     * Top-level key whose value must be the list of goods; the keys below are read from each entry
     * of that list.
     */
    public static final String KEY_PARAM = "param";
    static final String KEY_ID = "spuId";
    static final String KEY_PLATFORM = "platform";
    static final String KEY_NAME = "name";
    static final String KEY_IMAGE_URL = "imageUrl";
    static final String KEY_MINPRICE = "minPrice";
    static final String KEY_MAXPRICE = "maxPrice";
    static final String KEY_MARKETPRICE = "marketPrice";

    @JsApi(compatible = true)
    public void sendCommodityInfo(Object object, JsCallback callback) {
        L.info(TAG, "sendCommodityInfo :" + object);
        try {
            @SuppressWarnings("unchecked")
            ArrayList infoList = (ArrayList) ((LinkedTreeMap) object).get(KEY_PARAM);
            // With no "param" entry the call ends silently and posts no event.
            if (infoList == null) {
                return;
            }
            ArrayList<VideoGoodDetail> arrayList = new ArrayList<>();
            for (Object o : infoList) {
                LinkedTreeMap map = (LinkedTreeMap) o;
                VideoGoodDetail info = new VideoGoodDetail();
                info.spuId = JsParamsHelper.parseString(map, KEY_ID);
                info.platform = JsParamsHelper.parseString(map, KEY_PLATFORM);
                info.name = JsParamsHelper.parseString(map, KEY_NAME);
                info.imageUrl = JsParamsHelper.parseString(map, KEY_IMAGE_URL);
                info.minPrice = JsParamsHelper.parseLong(map, KEY_MINPRICE);
                info.maxPrice = JsParamsHelper.parseLong(map, KEY_MAXPRICE);
                info.marketPrice = JsParamsHelper.parseLong(map, KEY_MARKETPRICE);

                arrayList.add(info);
            }
            // Sent once for the whole batch. An empty list still posts an event carrying an empty
            // list.
            ArkUtils.send(new SendCommodityInfoEvent(arrayList));
        } catch (Exception e) {
            // A failure on any single entry drops the whole batch, because the event is only sent
            // after the loop finishes.
            L.error(TAG, "sendCommodityInfo error:", e);
        }
    }

    @JsApi(compatible = true)
    public void dismissView() {
        ArkUtils.send(new DismissViewEvent());
    }

    @Override
    public String getName() {
        // The module name differs from the class name.
        return "HYCommodity";
    }
}
