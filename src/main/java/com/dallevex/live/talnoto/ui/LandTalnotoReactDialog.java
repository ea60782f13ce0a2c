/*
 * Landscape dialog that runs one extension, passed to show, and handles close pushes for it.
 * onStart loads the extension into the container and registers this dialog for two push ids;
 * onStop unregisters them, so pushes arrive only while the dialog is started. Each push is decoded
 * from JCE bytes into a Message and sent through ArkUtils as a TalnotoMessageEvent, the type that
 * the slot onTalnoToMessagePush takes. That slot filters for an "ext_close" event matching this
 * extension's uuid and version type, then shows a notice that cannot be cancelled; its confirm
 * button dismisses the dialog.
 */
package com.dallevex.live.talnoto.ui;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.DEV.Message;
import com.duowan.DEV.MessageBody;
import com.duowan.HUYA.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.LandDialogFragment;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.PushManager;
import com.duowan.taf.jce.JceInputStream;
import com.google.gson.Gson;
import com.dallevex.live.talnoto.R;
import com.dallevex.live.talnoto.events.TalnotoMessageEvent;
import com.dallevex.live.talnoto.utils.ExtLogger;
import com.dallevex.live.talnoto.common.TalnotoReactContainer;

public class LandTalnotoReactDialog extends LandDialogFragment implements IPushWatcher {
    public static final String TAG = "LandTalnotoReactDialog";

    public static LandTalnotoReactDialog getInstance(FragmentManager fragmentManager) {
        LandTalnotoReactDialog dialog = (LandTalnotoReactDialog) fragmentManager.findFragmentByTag(TAG);
        return dialog == null ? new LandTalnotoReactDialog() : dialog;
    }

    private TalnotoReactContainer mTalnotoReactContainer;
    private TextView mTvExtName;

    /**
     * Set only by show; onStart reads mExtMain.extName, so show must run before the dialog starts.
     */
    private ExtMain mExtMain;

    @Override
    protected int getWindowWidth() {
        return getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.talnoto_fragment_portrait_react_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTalnotoReactContainer = (TalnotoReactContainer) findViewById(R.id.talnoto_react_container);
        mTvExtName = (TextView) findViewById(R.id.tv_ext_name);
    }

    @Override
    public void onStart() {
        super.onStart();

        mTalnotoReactContainer.loadExt(getChildFragmentManager(), mExtMain);
        mTvExtName.setText(mExtMain.extName);
        // The back button dismisses the dialog outright instead of hiding it.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final PushManager pushManager = PushManager.getInstance();
        if (pushManager != null) {
            // The same two ids are registered here and removed in onStop, which ties registration
            // to the started state.
            pushManager.registerWatcher(this, 1040001);
            pushManager.registerWatcher(this, 1040002);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final PushManager pushManager = PushManager.getInstance();
        if (pushManager != null) {
            pushManager.unregisterWatcher(this, 1040001);
            pushManager.unregisterWatcher(this, 1040002);
        }
    }


    @Override
    public void onCastPush(int pushId, byte[] bytes) {
        // Both ids share one decoding path; any other id is ignored.
        switch (pushId) {
            case 1040001:
            case 1040002:
                Message message = new Message();
                message.readFrom(new JceInputStream(bytes));
                L.info(TAG, "onTalnoToMessagePush " + message);
                // Decoding and sending happen in the push callback itself, while UI handling is
                // left to the slot method below.
                ArkUtils.send(new TalnotoMessageEvent(message));
                break;
            default:
                break;
        }
    }


    public void show(FragmentManager manager, ExtMain extMain) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        mExtMain = extMain;
        super.show(manager, TAG);
    }

    @IASlot(executorID = 1)
    public void onTalnoToMessagePush(TalnotoMessageEvent event) {
        // Events that arrive while the dialog is not showing are dropped.
        if (!isShow()) {
            return;
        }
        Message message = event.message;
        ExtLogger.logFormat(TAG, "received talnoto message\n%s", message);
        if (message.header == null) {
            return;
        }
        String messageExtUuid = message.header.extUuid;
        // equals is called on the extension's uuid, so a null uuid in the message simply fails to
        // match.
        if (mExtMain == null || !mExtMain.extUuid.equals(messageExtUuid)) {
            return;
        }
        MessageBody messageBody = message.body;
        if (messageBody == null || !"ext_close".equals(messageBody.event)) {
            return;
        }
        //uid, closeObj, closeType, endTime, startTime, msg, extVersionType;
        String content = messageBody.content;
        // Gson fills ExtMessageBodyContent by field name from the content JSON; only msg and
        // extVersionType are read here.
        ExtMessageBodyContent contentEntity = new Gson().fromJson(content, ExtMessageBodyContent.class);
        String closeExtVersionTypeStr = contentEntity.extVersionType;
        // Example: "1, 3" splits into "1" and " 3", each trimmed and parsed to 1 and 3, so an
        // extension with version type 3 matches; entries that are not integers, such as "" or "x",
        // throw NumberFormatException and are skipped.
        String[] versionTypeArray = closeExtVersionTypeStr.trim().split(",");
        for (String versionTypeStr : versionTypeArray) {
            try {
                int versionType = Integer.valueOf(versionTypeStr.trim());
                // A notice is built for each matching entry, so a list that repeats this version
                // type shows the notice more than once.
                if (mExtMain.extVersionType == versionType) {
                    //显示关闭提示
                    String msg = contentEntity.msg;
                    CommonDialog2.Builder builder = new CommonDialog2.Builder(getActivity());
                    builder.title(R.string.tips)
                            .message(msg)
                            .cancelable(false)
                            .positiveText(R.string.confirm)
                            .positiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismiss();
                                }
                            }).build()
                            .show();
                }
            } catch (NumberFormatException nfe) {
                continue;
            }
        }
    }

    /**
     * Holds the fields of the close message's content JSON.
     */
    private static final class ExtMessageBodyContent implements NoProguard {
        int closeObj;
        int closeType;
        int endTime;
        long uid;
        int startTime;

        String msg;
        String extVersionType;
    }
}
