/*
 * Turns a web page's feedback request into a formatted text report, hands it to the feedback
 * service, and replies to the page with the feedback id. sendFeedBack reads six optional fields
 * from the JS parameter map and fills them into a localized format string. It escapes special
 * characters and submits the text under a localized title. The JS callback is answered only from
 * the service's id callback.
 */
package com.duowan.live.webview.jsmodule;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.feedback.api.IFeedbackIdCallback;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import common.util.EmojiEscaper;
import util.SafeMaps;

public class HYWebFeedBack extends BaseJsModule {
    private static final String TAG = "SendFeedBack";

    private static final String CONTENT = "content";
    private static final String TYPEID = "typeId";
    private static final String TYPENAME = "typeName";
    private static final String PICURLS = "picUrls";
    private static final String CONTACT = "contact";
    private static final String NEEDPROGRESS = "needProgress";

    @Override
    public String getName() {
        return "HYFeedBack";
    }

    @JsApi(compatible = true)
    public void sendFeedBack(Object params, final JsCallback callback) {
        if (params instanceof Map) {
            Map<String, Object> param = (Map<String, Object>) params;
            // Each field defaults to an empty string when its key is absent, and any non-string
            // value is turned into text with toString.
            String content = SafeMaps.get(param, CONTENT, "").toString();
            String typeId = SafeMaps.get(param, TYPEID, "").toString();
            //类型为空设置为js反馈
            String typeName = SafeMaps.get(param, TYPENAME, "").toString();
            // An absent or empty typeName becomes "js_feedback". Otherwise the value is read again
            // and converted with String.valueOf, which gives the same text as the first read.
            if (StringUtils2.isEqualTo(typeName, "")) {
                typeName = "js_feedback";
            } else {
                typeName = String.valueOf(SafeMaps.get(param, TYPENAME, null));
            }
            String picUrls = SafeMaps.get(param, PICURLS, "").toString();
            String needProgress = SafeMaps.get(param, NEEDPROGRESS, "").toString();
            String contact = SafeMaps.get(param, CONTACT, "").toString();
            String title = ArkValue.gContext.getString(R.string.hyzs_js_feedback_type);
            // The format arguments are positional in the order typeName, content, contact,
            // picUrls, typeId, needProgress. Reordering them changes where each value lands in the
            // report.
            String feedback = ArkValue.gContext.getString(R.string.hyzs_js_feedback_format, typeName, content, contact, picUrls, typeId, needProgress);
            if (!TextUtils.isEmpty(feedback)) {
                feedback = EmojiEscaper.escapeSpecialChars(feedback);
                IFeedbackApiService feedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);
                if(feedbackApiService != null) {
                    // The page hears back only through onFbId, which wraps the id as a
                    // single-entry map under the key fbId.
                    feedbackApiService.sendFeedback(title, feedback, new IFeedbackIdCallback() {
                        @Override
                        public void onFbId(String fbId) {
                            L.info(TAG, "feedback id:" + fbId);
                            Map<String, Object> map = new HashMap<>();
                            SafeMaps.put(map, "fbId", fbId);
                            JsCallbackUtils.onSuccess(callback, map);
                        }
                    });
                }

                L.info(TAG, "feedback content:" + feedback);
            }
        }

    }
}
