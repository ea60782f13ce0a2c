/*
 * Checks that the prices in a commodity page's JSON reach the goods posted on the event bus. The
 * test parses the page with Gson, registers a Goods listener with ArkUtils and calls
 * sendCommodityInfo. It then unregisters the listener and reads the first good it collected.
 */
package com.duowan.live.anchor.uploadvideo.ecommerce.jsmodules;

import static org.junit.Assert.assertEquals;

import com.duowan.HUYAVIDEO.VideoGoodDetail;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.event2.SendCommodityInfoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods that the commodity web page sends to the video upload. */
@RunWith(RobolectricTestRunner.class)
public class HYWebECommerceTest {

    public static class Goods {
        final List<VideoGoodDetail> sent = new ArrayList<>();

        @IASlot
        public void onSendCommodityInfo(SendCommodityInfoEvent event) {
            sent.addAll(event.commodityInfos);
        }
    }

    /** Each good keeps the prices the page gave it. */
    @Test
    public void theGoodsKeepTheirPrices() {
        Object page = new Gson().fromJson(
                "{\"param\":[{\"spuId\":\"7\",\"minPrice\":100,\"maxPrice\":300,\"marketPrice\":500}]}", Object.class);
        Goods goods = new Goods();
        ArkUtils.register(goods);
        try {
            new HYWebECommerce().sendCommodityInfo(page, null);
        } finally {
            // Unregistering in finally takes the listener off the shared bus even if
            // sendCommodityInfo throws.
            ArkUtils.unregister(goods);
        }
        // If no event arrived, sent is empty and get(0) throws, failing the test.
        VideoGoodDetail good = goods.sent.get(0);
        assertEquals(100L, good.minPrice);
        assertEquals(300L, good.maxPrice);
        assertEquals(500L, good.marketPrice);
    }
}
