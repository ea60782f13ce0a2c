/*
 * Full-height dialog hosting a web view where the user picks goods for a video. The page opens
 * with the IDs of goods already chosen appended to its address. show records a tracking event,
 * builds the comma-separated ID list and then displays the fragment, and initViews loads the page
 * from that list. The page's answers arrive as events: a dismiss event closes the dialog, and a
 * send event forwards the selected goods to the listener set with setCommodityInfoSelectListener.
 */
package com.duowan.live.anchor.uploadvideo.ecommerce;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYAVIDEO.VideoGoodDetail;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.VideoBaseDialogFragment;
import com.duowan.live.anchor.uploadvideo.webview.oak.OakWebView;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

import app.report4.ReportUtils2;

import app.tracking2.TrackingPaths;

import app.event2.DismissViewEvent;
import app.event2.SendCommodityInfoEvent;

public class ECommerceDialogFragment extends VideoBaseDialogFragment {

    private static final String TAG = "ECommerceDialogFragment";

    /**
     * The address is picked once, at class load, from the debuggable flag; the ID list is
     * concatenated onto its end as-is.
     */
    private static final String ECOMMERCE_SELECT_URL = ArkValue.debuggable() ?
            "https://test-m-shop.example/h5/ecommerce/test/index.html#/consumer/sns-pick?spuIds=" :
            "https://m-shop.example/index.html#/consumer/sns-pick?spuIds=";

    private OakWebView oakWebView;
    /**
     * Stays empty unless this class's show overload runs first, so the page then loads with no
     * IDs.
     */
    private String spuIds = "";
    /**
     * May be null; the send event is then only logged and reported.
     */
    private CommodityInfoSelectListener commodityInfoSelectListener;

    public interface CommodityInfoSelectListener {
        void onCommoditySelected(ArrayList<VideoGoodDetail> commodityInfos);
    }

    public void setCommodityInfoSelectListener(CommodityInfoSelectListener commodityInfoSelectListener) {
        this.commodityInfoSelectListener = commodityInfoSelectListener;
    }

    /**
     * Example: goods with spuIds 11 and 22 give "11,22", a single item gives just its ID, and a
     * null or empty list gives "".
     */
    private String buildSpuIds(List<VideoGoodDetail> goodDetails) {
        if (null == goodDetails || goodDetails.isEmpty()) {
            return "";
        }

        StringBuilder spuIds = new StringBuilder();
        for (int i = 0; i < goodDetails.size(); i++) {
            // A comma goes before every item except the first, so the result never has a leading
            // or trailing comma.
            if (0 != i) {
                spuIds.append(",");
            }
            spuIds.append(SafeLists.get(goodDetails, i, null).spuId);
        }
        return spuIds.toString();
    }

    public static ECommerceDialogFragment getInstance() {
        ECommerceDialogFragment eCommerceDialogFragment = new ECommerceDialogFragment();
        return eCommerceDialogFragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void show(FragmentManager fragmentManager, List<VideoGoodDetail> goodDetails) {
        ReportUtils2.reportEventWithValue(TrackingPaths.clickReleaseGoods, TrackingPaths.clickReleaseGoodsButtonLabel);
        // spuIds is set before super.show because initViews reads it when the view is built.
        spuIds = buildSpuIds(goodDetails);
        super.show(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.VeWidget_GrayBackgroundDialog);
    }

    @Override
    public int getLayout() {
        return R.layout.hyzs_fragment_ecommerce_view;
    }

    @Override
    public void initViews() {
        oakWebView = (OakWebView) findViewById(R.id.web_view);
        // Transparent, matching the window background set in onViewCreated, so see-through parts
        // of the page show what lies behind the dialog.
        oakWebView.setHYBackgroundColor(Color.TRANSPARENT);
        oakWebView.loadUrl(ECOMMERCE_SELECT_URL + spuIds);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog() && null != getDialog().getWindow()) {
            // Animation 0 turns off the window's enter and exit animations.
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @IASlot(executorID = 1)
    public void onCloseEvent(DismissViewEvent event) {
        dismiss();
    }

    @IASlot(executorID = 1)
    public void onSendCommodityInfoEvent(SendCommodityInfoEvent event) {
        L.info(TAG, "onSendCommodityInfoEvent " + event);
        // The report is sent even when no listener is set.
        ReportUtils2.reportEventWithValue(TrackingPaths.pvReleaseGoodsSelected, TrackingPaths.pvReleaseGoodsSelectedLabel);
        if (null != commodityInfoSelectListener) {
            commodityInfoSelectListener.onCommoditySelected(event.commodityInfos);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            getDialog().getWindow().setBackgroundDrawable(drawable);
        }
    }
}
