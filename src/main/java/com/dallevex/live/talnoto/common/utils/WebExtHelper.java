package com.dallevex.live.talnoto.common.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.live.talnoto.common.base.TalnoToWebContainer;

import java.util.Map;

/**
 * Opens the web (h5) endpoint of a mini app (ext) inside a TalnoToWebContainer.
 */
public final class WebExtHelper {

    private static final String TAG = "WebExtHelper";
    private static final String ENDPOINT_ANCHOR = "anchor_zs";

    private WebExtHelper() {
    }

    /**
     * Puts a web page for the ext's anchor endpoint of extType into the container, replacing the
     * page shown before; reportData goes to the page as its extra data. Returns null (and shows nothing) when the container, manager or ext
     * is missing, or the ext has no such endpoint.
     */
    public static HYWebFragment createFragment(TalnoToWebContainer container, FragmentManager fragmentManager,
                                               ExtMain extMain, boolean isInner, Map<String, Object> reportData,
                                               String extType) {
        if (container == null || fragmentManager == null || extMain == null) {
            L.error(TAG, "createFragment: no container, fragment manager or ext");
            return null;
        }
        String url = getExtUrl(extMain, extType);
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "createFragment: ext " + extMain.extUuid + " has no endpoint " + extType);
            return null;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        HYWebFragment fragment = new HYWebFragment();
        fragment.setArguments(args);
        if (reportData != null) {
            fragment.setExtraData(reportData);
        }
        if (container.getResId() == View.NO_ID) {
            container.setResId(View.generateViewId());
        }
        L.info(TAG, "createFragment " + extMain.extUuid + " " + extType + " inner=" + isInner);
        fragmentManager.beginTransaction().replace(container.getResId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * The page of the ext's anchor endpoint of extType: the ext's front domain followed by the
     * endpoint's anchor viewer path (its viewer path when it has none), or null without the endpoint.
     */
    static String getExtUrl(ExtMain extMain, String extType) {
        if (extMain == null || extMain.extVersionDetail == null || extMain.extVersionDetail.extEndpoints == null) {
            return null;
        }
        for (ExtComEndpoint endpoint : extMain.extVersionDetail.extEndpoints) {
            if (endpoint != null && TextUtils.equals(ENDPOINT_ANCHOR, endpoint.endpointType)
                    && TextUtils.equals(extType, endpoint.extType)) {
                String path = TextUtils.isEmpty(endpoint.extAnchorViewerPath)
                        ? endpoint.extViewerPath : endpoint.extAnchorViewerPath;
                return join(extMain.extFrontDomain, path);
            }
        }
        return null;
    }

    private static String join(String domain, String path) {
        if (TextUtils.isEmpty(domain)) {
            return path;
        }
        if (TextUtils.isEmpty(path)) {
            return domain;
        }
        boolean slashEnd = domain.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return domain + path.substring(1);
        }
        return slashEnd || slashStart ? domain + path : domain + "/" + path;
    }
}
