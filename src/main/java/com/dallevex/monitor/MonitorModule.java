/*
 * Listens for two push IDs and turns each one into a remote command run by a BaseHandler. An
 * UploadLogNotice with empty content sends a feedback report; otherwise its JSON content names a
 * command type. A HuYaUdbNotify carries the type in eNotifyType and a raw message in sMsg. Both
 * paths share createHandler, so a command added there serves both push IDs. onStart and onStop
 * must list the same IDs.
 */
package com.dallevex.monitor;

import android.text.TextUtils;

import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.HUYA.UploadLogNotice;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.dallevex.monitor.R;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.monitor.handler.BaseHandler;

import java.util.Locale;

import app.monitor.handlers.DefinitionHandler;
import app.monitor.handlers.EncodeTypeHandler;
import app.monitor.handlers.ConfigFlagHandler;
import app.monitor.handlers.PushSwitchHandler;
import app.monitor.handlers.TouchFocusHandler;
import app.monitor.handlers.FeatureFlagHandler;
import app.monitor.handlers.FeedbackHandler;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MonitorModule extends ArkModule implements IPushWatcher {

    private static final int HY_UDB_NOTIFY = 101;

    /**
     * Command type codes read from the JSON "type" field or from eNotifyType; createHandler
     * switches on them.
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

    @Override
    public void onCastPush(int i, byte[] bArr) {
        // Both payloads come from parseJce and may be null; each handler method returns early on
        // null.
        switch (i) {
            case 100100:
                onUploadLogNotify(WupHelper.parseJce(bArr, new UploadLogNotice()));
                break;
            case 10220051:
                onReceiveUploadUdbNotify(WupHelper.parseJce(bArr, new HuYaUdbNotify()));
                break;
            default:
                break;
        }
    }

    /**
     * Any exception from handleMessage is caught and printed, so a bad message does not escape
     * into push dispatch; a type with no handler is ignored.
     */
    public void onReceiveUploadUdbNotify(final HuYaUdbNotify huYaUdbNotify) {
        if (huYaUdbNotify == null) {
            return;
        }
        try {
            BaseHandler handler = createHandler(huYaUdbNotify.eNotifyType);
            if (handler != null) {
                handler.handleMessage(huYaUdbNotify.sMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TransmitService push = TransmitService.getInstance();
        if (push != null) {
            push.register(this, 100100);
            push.register(this, 10220051);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        TransmitService push = TransmitService.getInstance();
        if (push != null) {
            push.unregister(this, 100100);
            push.unregister(this, 10220051);
        }
    }

    public void onUploadLogNotify(UploadLogNotice uploadLogNotice) {
        if (uploadLogNotice == null) {
            return;
        }
        if (TextUtils.isEmpty(uploadLogNotice.sContent)) {
            // With no content the notice is a plain log request. Locale.US keeps the numbers in
            // ASCII digits, and the title has the shape label[nickname|yy|uid]; with yy 123 and
            // uid 456 it ends in |123|456].
            final String title = String.format(Locale.US, "%s[%s|%d|%d]", ArkValue.gContext.getString(R.string.hyzs_get_log),
                    UserApi.getNickname(),
                    LoginApi.getYY(),
                    LoginApi.getUid());

            // The feedback service may be absent; then nothing is sent, and the method still
            // returns without trying to parse JSON.
            IFeedbackApiService feedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);
            if (feedbackApiService != null) {
                feedbackApiService.sendFeedback(title);
            }
            return;
        }

        try {
            JSONTokener jsonTokener = new JSONTokener(uploadLogNotice.sContent);
            // If the content is not a JSON object, the cast throws ClassCastException; a missing
            // "type" key makes getInt throw JSONException. Both are caught below.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

            int uploadType = jsonObject.getInt("type");
            BaseHandler handler = createHandler(uploadType);
            if (handler != null) {
                handler.handleJson(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new handler for types 0, 3, 4, 6, 7, 8 and 9. Any other value, including
     * BLOCK_CANARY, TELECOM_SPEEDUP and ENABLE_OLD_BEAUTY, returns null, and both callers then do
     * nothing.
     */
    private BaseHandler createHandler(int type) {
        BaseHandler baseHandler = null;
        switch (type) {
            case UPLOAD_LOG: {
                baseHandler = new FeedbackHandler();
                break;
            }
            case CHANGE_ENCODE_TYPE: {
                baseHandler = new EncodeTypeHandler();
                break;
            }
            case CHANGE_DEFINITION: {
                baseHandler = new DefinitionHandler();
                break;
            }
            case ENABLE_ANCHOR_LINK: {
                baseHandler = new ConfigFlagHandler();
                break;
            }
            case ENABLE_UTIL_LOG: {
                baseHandler = new FeatureFlagHandler();
                break;
            }
            case ENABLE_TOUCH_FOCUS: {
                baseHandler = new TouchFocusHandler();
                break;
            }
            case ENABLE_PUSH_SWITCH: {
                baseHandler = new PushSwitchHandler();
                break;
            }
        }
        return baseHandler;
    }

}
