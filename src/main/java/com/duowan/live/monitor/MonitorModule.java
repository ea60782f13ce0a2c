/*
 * Receives two kinds of server push notices and turns each into an action by a handler chosen from
 * a numeric type. In upload-log notices, the "type" field of the JSON content selects the handler,
 * which then gets the parsed JSONObject. In UDB notifies, the type is a field of the notice, and
 * the handler gets the raw message string. Both paths share createHandler, build a fresh handler
 * for each notice, and drop unknown types and any exception after printing it.
 */
package com.duowan.live.monitor;

import android.text.TextUtils;

import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.HUYA.UploadLogNotice;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.monitor.handler.BaseHandler;
import com.duowan.live.monitor.handler.BlockCanaryHandler;
import com.duowan.live.monitor.handler.ChangeDefinitionHandler;
import com.duowan.live.monitor.handler.ChangeEncodeTypeHandler;
import com.duowan.live.monitor.handler.EnableAnchorLinkHandler;
import com.duowan.live.monitor.handler.EnableOldBeautyHandler;
import com.duowan.live.monitor.handler.EnablePushSwitchHandler;
import com.duowan.live.monitor.handler.EnableTouchFocusHandler;
import com.duowan.live.monitor.handler.EnableUtilLogHandler;
import com.duowan.live.monitor.handler.HyUdbNotifyUploadLogHandler;
import com.duowan.live.monitor.handler.TelecomSpeedupHandler;
import com.duowan.live.monitor.handler.UploadLogHandler;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MonitorModule extends BaseModule {
    /**
     * Codes 0 to 9 are read from the "type" field of upload-log JSON, and createHandler maps each
     * code to one handler.
     */
    private static final int UPLOAD_LOG = 0;
    private static final int BLOCK_CANARY = 1;
    private static final int TELECOM_SPEEDUP = 2;
    private static final int CHANGE_ENCODE_TYPE = 3;
    private static final int CHANGE_DEFINITION = 4;
    private static final int ENABLE_OLD_BEAUTY = 5;
    private static final int ENABLE_ANCHOR_LINK = 6;
    private static final int ENABLE_UTIL_LOG = 7;
    private static final int ENABLE_TOUCH_FOCUS = 8;
    private static final int ENABLE_PUSH_SWITCH = 9;

    /**
     * Kept apart from the 0 to 9 range; its handler expects a raw String payload rather than a
     * JSONObject.
     */
    private static final int HY_UDB_NOTIFY = 101;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds a new handler on every call and caches nothing; a code with no case, such as 10 or
     * -1, returns null, and both callers then skip the notice.
     */
    private BaseHandler createHandler(int type) {
        BaseHandler handler = null;
        switch (type) {
            case UPLOAD_LOG:
                handler = new UploadLogHandler();
                break;
            case BLOCK_CANARY:
                handler = new BlockCanaryHandler();
                break;
            case TELECOM_SPEEDUP:
                handler = new TelecomSpeedupHandler();
                break;
            case CHANGE_ENCODE_TYPE:
                handler = new ChangeEncodeTypeHandler();
                break;
            case CHANGE_DEFINITION:
                handler = new ChangeDefinitionHandler();
                break;
            case ENABLE_OLD_BEAUTY:
                handler = new EnableOldBeautyHandler();
                break;
            case ENABLE_ANCHOR_LINK:
                handler = new EnableAnchorLinkHandler();
                break;
            case ENABLE_UTIL_LOG:
                handler = new EnableUtilLogHandler();
                break;
            case ENABLE_TOUCH_FOCUS:
                handler = new EnableTouchFocusHandler();
                break;
            case ENABLE_PUSH_SWITCH:
                handler = new EnablePushSwitchHandler();
                break;
            case HY_UDB_NOTIFY:
                handler = new HyUdbNotifyUploadLogHandler();
                break;
        }
        return handler;
    }

    /**
     * A null notify or null info is ignored; empty content sends a default log request as
     * feedback; any other content is parsed as JSON and dispatched by its "type".
     */
    @IASlot(executorID = 1)
    public void onUploadLogNotify(YYServiceCallback.UploadLogNotify uploadLogNotify) {
        if (uploadLogNotify != null && uploadLogNotify.info != null) {

            UploadLogNotice notice = uploadLogNotify.info;
            // With no content, the feedback is the get_log string followed by nickname, YY number
            // and uid, so nickname "abc", YY 10 and uid 20 end it with "[abc|10|20]".
            if (TextUtils.isEmpty(notice.getSContent())) {
                String feed = String.format(Locale.US, "%s[%s|%d|%d]", BaseApp.gContext.getString(R.string.get_log),
                        YY.getNickname(), YY.getYY(), YY.getUid());
                DamoReport.sendFeedback(feed);
                return;
            }

            try {
                JSONTokener jsonTokener = new JSONTokener(notice.getSContent());
                // The cast throws if the content is a JSON array or plain value, and getInt throws
                // if "type" is missing or not numeric; both land in the catch, so no handler runs.
                JSONObject rootObj = (JSONObject) jsonTokener.nextValue();
                int type = rootObj.getInt("type");
                BaseHandler handler = createHandler(type);
                if (handler != null) {
                    handler.process(rootObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * eNotifyType picks the handler, and sMsg goes over unparsed as a String; handlers that check
     * for a JSONObject do nothing with it, while TelecomSpeedupHandler ignores its argument and
     * still acts.
     */
    @IASlot(executorID = 1)
    public void onReceiveUploadUdbNotify(YYServiceCallback.ReceiveUploadUdbNotify receiveUploadUdbNotify){
        if(receiveUploadUdbNotify != null && receiveUploadUdbNotify.info != null){
            HuYaUdbNotify notice = receiveUploadUdbNotify.info;
            try {
                int type = notice.eNotifyType;
                BaseHandler handler = createHandler(type);
                if (handler != null) {
                    handler.process(notice.sMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
