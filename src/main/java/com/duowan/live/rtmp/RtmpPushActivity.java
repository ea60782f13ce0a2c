/*
 * Lets a logged-in, verified user open a remote RTMP push session: it shows the saved live title,
 * channel label and live mode, asks the server for a push address and key, and lets the user copy
 * that address or end the session. The title, label and mode are stored in ChannelConfig;
 * initViews loads them into the views, user edits write them back, and onGetRtmpAddr builds its
 * request from them. A ViewFlipper holds a main page and two list pages, and setDisplayedChild
 * keeps the title bar in step with the page shown. Server results arrive through @IASlot handlers
 * that toggle tips, rebuild the channel list and commit title changes. When a caller app is named
 * in KEY_BACK_TO_APP, a successful non-quiet request copies the address and, three seconds later,
 * starts that app with the address and a room link as extras, then finishes.
 */
package com.duowan.live.rtmp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.duowan.HUYA.OpenRtmpAddrReq;
import com.duowan.HUYA.OpenRtmpAddrRsp;
import com.duowan.HUYA.OpenRtmpEndLiveReq;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.HyAssist4GameUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEventImp;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.PayUtils;
import com.duowan.auk.share.ThirdAppUtil;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

@IAActivity(R.layout.activity_rtmp_push)
public class RtmpPushActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two KEY_BACK_TO_* extras are read from the incoming intent; KEY_RTMP_ADDR and
     * KEY_LIVE_ROOM are written into the intent sent back to the caller.
     */
    public static final String KEY_BACK_TO_APP = "KEY_BACK_TO_APP";
    public static final String KEY_BACK_TO_ACTIVITY = "KEY_BACK_TO_ACTIVITY";
    public static final String KEY_RTMP_ADDR = "KEY_RTMP_ADDR";
    public static final String KEY_LIVE_ROOM = "KEY_LIVE_ROOM";
    private static final String TAG = "RtmpPushActivity";

    /**
     * Package to return to after a successful request; when null or empty the activity only shows
     * a toast and stays open.
     */
    private String mBackToApp;
    /**
     * Optional activity class inside mBackToApp; when empty, the package's launch intent is used
     * instead.
     */
    private String mBackToActivity;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<TextView> mLlVerifyTip;
    private ArkView<TextView> mLlLoginTip;
    private ArkView<LinearLayout> mLlLiveType;
    private ArkView<LinearLayout> mLlLiveMode;
    private ArkView<LinearLayout> mLlRtmpAddr;
    private ArkView<ViewFlipper> mVfMain;
    private ArkView<TextView> mTvLiveType;
    private ArkView<TextView> mTvLiveMode;
    private ArkView<TextView> mTvRtmpAddr;
    private ArkView<EditText> mEtLiveTitle;
    private ArkView<Button> mBtnChange;
    private ArkView<Button> mBtnDone;
    private ArkView<Button> mBtnGetRtmpAddr;
    private ArkView<Button> mBtnCopyRtmpAddr;
    private ArkView<Button> mBtnClose;
    private ArkView<CommonListBlock> mCommonListBlock;
    private ArkView<CommonListBlock> mClbLiveMode;
    private ChannelSettingModule channelSettingModule;

    /**
     * Channel types shown in mCommonListBlock, rebuilt on each game-list result and holding only
     * entries whose screen type is 0.
     */
    private List<ChannelType> mChannelTypes = new ArrayList<>();

    /**
     * Last title known to be accepted; used to tell whether an edit changed anything and to
     * restore the field after an empty or unchanged edit.
     */
    private String mLiveTitle;
    /**
     * Assigned only in onChangeChannelType, from the matching list entry.
     */
    private ChannelType mCurrentType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return target is read before initViews, although it is only used later when an
        // address comes back.
        Intent intent = getIntent();
        if (intent != null) {
            mBackToApp = intent.getStringExtra(KEY_BACK_TO_APP);
            mBackToActivity = intent.getStringExtra(KEY_BACK_TO_ACTIVITY);
        }

        channelSettingModule = Helper.getModule(ChannelSettingModule.class);
        initViews();

        // The flag is cleared before the alert is shown, so the tip appears once, on the first
        // open.
        if (ChannelConfig.isFirstRtmpPush()) {
            ChannelConfig.setIsFirstRtmpPush(false);
            new LiveAlert.Builder(this).message(R.string.rtmp_push_tip).positive(R.string.i_known).show();
        }

        Report.event("PageView/LiveType/Vrlive/Remote push", "PV/直播类型页/VR全景直播页/远程推流页");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent delivered to an existing instance replaces the return target, so a
            // later success returns to the newest caller.
            mBackToApp = intent.getStringExtra(KEY_BACK_TO_APP);
            mBackToActivity = intent.getStringExtra(KEY_BACK_TO_ACTIVITY);
        }
    }

    private void initViews() {
        // Starts on the main page and sets the matching title bar text and right-menu visibility.
        setDisplayedChild(0);

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override public void onClickBack() {
                onBackPressed();
            }

            @Override public void onclickRightMenu() {
                StartActivity.airLive(RtmpPushActivity.this);
                Report.event("Click/LiveType/VRLive/Remote push/Insta360", "点击/直播类型页/VR直播/远程推流/Insta360开播");
            }

            @Override public void onclickRight2() {

            }

            @Override public void onclickLeft2() {

            }
        });


        ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
        // The saved label is shown only when it has a name and is landscape; any other label shows
        // the placeholder text instead.
        if (!StringUtils.isNullOrEmpty(channelType.getGameName()) && channelType.getLandscape()) {
            mTvLiveType.get().setText(channelType.getGameName());
        } else {
            mTvLiveType.get().setText(getString(R.string.channel_setting_no_label));
        }

        // The title is stored per uid. When none is saved, a default is built from the nickname
        // and a fixed suffix and saved at once, so onResume and onGetRtmpAddr read the same value.
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (StringUtils.isNullOrEmpty(liveName)) {
            liveName = Properties.nickName.get() + "的直播间";
            ChannelConfig.setLastLiveName(Properties.uid.get(), liveName);
        }

        mLiveTitle = liveName;
        mEtLiveTitle.get().setText(mLiveTitle);
        // The title field stays read-only until the change button enables it.
        mEtLiveTitle.setEnabled(false);

        // The mode list offers only codes 0 and 1, even though modeName knows more codes.
        List<Integer> modeList = new ArrayList<>();
        modeList.add(0);
        modeList.add(1);
        mClbLiveMode.get().updateViewAndDatas(new GeneralViewModel<>(9, modeList),
            new BaseCallback(BaseCallback.Status.SUCCESS) {
                @Override
                public Status getStatus() {
                    return super.getStatus();
                }
            });
        mClbLiveMode.get().setGeneralClick(new GeneralClickEventImp() {

            @Override protected void clickLiveMode(View v, GeneralClickEvent.GeneralData dat) {
                super.clickEncodeMode(v, dat);
                // LiveModeViewModel tags each row with its mode as an int, so this cast matches
                // what setViewData stores.
                int liveMode = (int) dat.mData;
                switchLiveMode(liveMode);
            }
        });
        // Applies the persisted mode at startup; this also sets the mode label and refreshes the
        // check marks.
        switchLiveMode(ChannelConfig.getLastLiveMode());

        mLlVerifyTip.setOnClickListener(this);
        mLlLoginTip.setOnClickListener(this);
        mBtnChange.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        mLlLiveType.setOnClickListener(this);
        mLlLiveMode.setOnClickListener(this);
        mBtnGetRtmpAddr.setOnClickListener(this);
        mBtnCopyRtmpAddr.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);

        findViewById(R.id.tv_about_rtmp).setOnClickListener(this);

        mBtnGetRtmpAddr.setVisibility(View.VISIBLE);
        mBtnCopyRtmpAddr.setVisibility(View.GONE);
        mBtnClose.setVisibility(View.GONE);
        // A logged-out user gets the login tip. A logged-in user triggers the game-list and
        // verification requests, whose results come back to getGameNameInfo and
        // onGetPresenterVeriInfo.
        if (Properties.uid.get() == 0) {
            mLlLoginTip.setVisibility(View.VISIBLE);
        }

        if (Properties.uid.get() != 0) {
            ArkUtils.call(new ChannelSettingInterface.QueryMyChannelInfo());
            ArkUtils.call(new ChannelSettingInterface.GetZhuShouLiveingGameList());
            ArkUtils.send(new LoginInterface.RequestPresenterVeriInfo(false, true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved title. It then asks for the address in quiet mode, so an address from
        // an earlier request shows again without a copy, toast or app switch.
        mEtLiveTitle.get().setText(ChannelConfig.getLastLiveName(Properties.uid.get()));
        onGetRtmpAddr(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override public void onBackPressed() {
        // Back from either list page returns to the main page instead of leaving the activity.
        if (mVfMain.get().getDisplayedChild() != 0) {
            setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_change:
                onEditTitle();
                break;
            case R.id.btn_done:
                onEditTitleDone();
                break;
            case R.id.ll_live_type:
                setDisplayedChild(1);
                break;
            case R.id.ll_live_mode:
                setDisplayedChild(2);
                break;
            case R.id.ll_verify_tip:
                StartActivity.openWebViewActivity(this, Properties.verifyUrl.get(), R.string.real_name_title);
                break;
            case R.id.ll_login_tip:
                StartActivity.login(this, false, false);
                break;
            case R.id.btn_get_rtmp_addr:
                // The checks run in order: login, then real-name verification, then a named
                // landscape label. Only when all three pass is the address requested.
                if (Properties.uid.get() == 0) {
                    StartActivity.login(this, false, false);
                    break;
                }

                if (!Properties.presentVerifyPresenterInfo.get()) {
                    showVerifyAlert();
                } else {
                    ChannelConfig.LabelData channelType = ChannelConfig.getLastChannelLabelData();
                    if (!StringUtils.isNullOrEmpty(channelType.getGameName()) && channelType.getLandscape()) {
                        Report.event("Click/LiveType/VRLive/Remote push/broadcast", "点击/直播类型页/VR直播/远程推流/获取地址并开播");
                        onGetRtmpAddr(false);
                    } else {
                        ArkToast.show(R.string.channel_setting_no_label);
                    }
                }
                break;
            case R.id.btn_copy_rtmp_addr:
                // Copies exactly the text shown, which onGetRtmpAddr builds as address and key
                // joined by a slash.
                ClipboardManager clipboard = (ClipboardManager) BaseApp.gContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", mTvRtmpAddr.get().getText().toString());
                clipboard.setPrimaryClip(clip);

                ArkToast.show(R.string.rtmp_push_copy_success);
                break;
            case R.id.btn_close:
                onRtmpClose();
                break;
            case R.id.tv_about_rtmp:
                StartActivity.openWebViewActivity(this, "http://help.example/338", "远程推流直播教程");
                Report.event("Click/LiveType/VRLive/Remote push/Course", "点击/直播类型页/VR直播/远程推流/远程推流教程");
                break;
        }
    }

    /**
     * Enables the field, puts the caret at the end of the current text, opens the keyboard and
     * swaps the change button for the done button.
     */
    private void onEditTitle() {
        mEtLiveTitle.setEnabled(true);
        mEtLiveTitle.get().requestFocus();
        mEtLiveTitle.get().setSelection(mEtLiveTitle.get().getText().length());
        UIUtils.showKeyBoard(mEtLiveTitle.get());
        mBtnChange.setVisibility(View.GONE);
        mBtnDone.setVisibility(View.VISIBLE);
    }

    private void onEditTitleDone() {
        String str = mEtLiveTitle.get().getText().toString().trim();
        // An empty or unchanged entry just restores mLiveTitle. A changed title is sent to the
        // server only while the address row is visible, meaning a session is open.
        if (StringUtils.isNullOrEmpty(str) || str.equals(mLiveTitle)) {
            mEtLiveTitle.get().setText(mLiveTitle);
        } else {
            if (mLlRtmpAddr.getVisibility() == View.VISIBLE) {
                ArkUtils.send(new AnchorInterface.ChangeLiveInfo(str));
            }
        }

        // Any non-empty entry is saved locally even when nothing is sent, so the next address
        // request carries it. mLiveTitle itself is updated only in onChangeLiveInfo.
        if (!StringUtils.isNullOrEmpty(str)) {
            ChannelConfig.setLastLiveName(Properties.uid.get(), str);
        }
        mEtLiveTitle.setEnabled(false);
        mEtLiveTitle.get().clearFocus();
        UIUtils.hideKeyboard(mEtLiveTitle.get());
        mBtnChange.setVisibility(View.VISIBLE);
        mBtnDone.setVisibility(View.GONE);
    }

    @IASlot(executorID = 1) public void onChangeLiveInfo(final AnchorCallback.ChangeLiveInfo callback) {
        // Returns early for callbacks flagged changeGameId, the ones answering a channel type
        // switch, so only title edits reach the code below.
        if (callback == null || callback.changeGameId) {
            return;
        }

        if (callback.isSuccess) {
            // A success that carries a message shows that message in an alert and does not commit
            // the new title.
            if (!TextUtils.isEmpty(callback.message)) {
                new LiveAlert.Builder(this).message(callback.message).positive(R.string.confirm).cancelable(true).show();
                return;
            }
            // Commits the text currently in the field as the accepted title, both in mLiveTitle
            // and in ChannelConfig.
            String str = mEtLiveTitle.get().getText().toString().trim();
            mLiveTitle = str;
            ChannelConfig.setLastLiveName(Properties.uid.get(), str);
            ArkToast.show(R.string.anchor_title_release_success);
        } else {
            // On failure, reopens editing so the user can retry with the rejected text still in
            // the field.
            onEditTitle();
            ArkToast.show(R.string.anchor_title_release_failed);
        }
    }

    // isQuiet: only refresh the current address, without copying, toasts or switching back to the caller app
    private void onGetRtmpAddr(final boolean isQuiet) {
        // Returns silently; onClick handles the user-facing login and verification prompts before
        // calling this with isQuiet false.
        if (Properties.uid.get() == 0 || !Properties.presentVerifyPresenterInfo.get()) {
            return;
        }

        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        // Built from the stored title, the stored label's game id, the user id, a fixed 0, the
        // stored live mode, and the quiet flag sent as 1 or 0.
        OpenRtmpAddrReq req = new OpenRtmpAddrReq(ChannelConfig.getLastLiveName(Properties.uid.get()),
                labelData.getGameId(), WupHelper.getUserId(), 0, ChannelConfig.getLastLiveMode(), isQuiet ? 1 : 0);

        new GameLiveWupFunction.GetOpenRtmpAddr(req) {

            @Override public void onResponse(OpenRtmpAddrRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);

                // Both address and key must be non-null. An address A with key K is shown as
                // "A/K".
                if (rsp.getSRtmpAddr() != null && rsp.getSRtmpKey() != null) {
                    mTvRtmpAddr.get().setText(rsp.getSRtmpAddr() + "/" + rsp.getSRtmpKey());

                    mLlRtmpAddr.setVisibility(View.VISIBLE);
                    mBtnGetRtmpAddr.setVisibility(View.GONE);
                    mBtnCopyRtmpAddr.setVisibility(View.VISIBLE);
                    mBtnClose.setVisibility(View.VISIBLE);
                    // The mode row is locked while a session is open. A null-address response and
                    // a successful end-live request unlock it again.
                    mLlLiveMode.setEnabled(false);

                    if (!isQuiet) {
                        ClipboardManager clipboard = (ClipboardManager) BaseApp.gContext.getSystemService(
                                CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("simple text", mTvRtmpAddr.get().getText().toString());
                        clipboard.setPrimaryClip(clip);

                        if (!StringUtils.isNullOrEmpty(mBackToApp)) {
                            ArkToast.show(R.string.rtmp_push_copy_addr);

                            // After the copy toast, waits 3000 ms on mHandler before switching to
                            // the caller app.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Intent intent;
                                        if (StringUtils.isNullOrEmpty(mBackToActivity)) {
                                            // If the package has no launch intent, this returns
                                            // null and setFlags throws. The catch absorbs that,
                                            // and finish still runs in every case.
                                            intent = getPackageManager()
                                                    .getLaunchIntentForPackage(mBackToApp);
                                        } else {
                                            intent = new Intent();
                                            intent.setComponent(new ComponentName(mBackToApp, mBackToActivity));
                                        }
                                        // NEW_TASK lets the intent start another app's task from
                                        // here; CLEAR_TOP brings an existing instance of the
                                        // target activity to the front.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra(KEY_RTMP_ADDR, mTvRtmpAddr.get().getText().toString());
                                        intent.putExtra(KEY_LIVE_ROOM, "http://m.example/" + YY.getYY());
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }
                            }, 3000);
                        } else {
                            ArkToast.show(R.string.rtmp_push_open_success);
                        }
                    }
                } else {
                    // A response without an address or key only unlocks the mode row; the button
                    // visibility is left as it was.
                    mLlLiveMode.setEnabled(true);
                    if (!isQuiet) {
                        ArkToast.show(R.string.rtmp_push_open_fail);
                    }
                }
            }

            @Override public void onError(VolleyError volleyError) {
                super.onError(volleyError);

                // Any request error resets the layout to the no-session state, even in quiet mode;
                // only the toast depends on isQuiet.
                mLlRtmpAddr.setVisibility(View.GONE);
                mBtnGetRtmpAddr.setVisibility(View.VISIBLE);
                mBtnCopyRtmpAddr.setVisibility(View.GONE);
                mBtnClose.setVisibility(View.GONE);

                if (!isQuiet) {
                    ArkToast.show(R.string.rtmp_push_open_fail);
                }
            }
        }.execute();
    }

    private void onRtmpClose() {

        // Asks for confirmation first. The dialog is dismissed for either button, and the end-live
        // request is sent only for the positive one.
        new LiveAlert.Builder(this).message("确定要关闭直播吗？").positive("确定").negative("取消")
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            OpenRtmpEndLiveReq req = new OpenRtmpEndLiveReq(WupHelper.getUserId());
                            new GameLiveWupFunction.OpenRtmpEndLive(req) {

                                @Override public void onResponse(JceStruct jceStruct, boolean isCache) {
                                    super.onResponse(jceStruct, isCache);

                                    // The layout returns to the no-session state only after the
                                    // server confirms. On error the address and close button stay
                                    // visible.
                                    mBtnGetRtmpAddr.setVisibility(View.VISIBLE);
                                    mBtnCopyRtmpAddr.setVisibility(View.GONE);
                                    mBtnClose.setVisibility(View.GONE);
                                    mLlRtmpAddr.setVisibility(View.GONE);
                                    mLlLiveMode.setEnabled(true);
                                }

                                @Override public void onError(VolleyError volleyError) {
                                    super.onError(volleyError);
                                }
                            }.execute();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @IASlot(executorID = 1) public void getGameNameInfo(
            final ChannelSettingCallback.GetZhuShouLiveingGameList callback) {
        List<ZhuShouGameNameInfo> gameNameInfos = callback.vGameInfo;
        // An empty or null list clears the stored label to an empty name, game id -1 and not
        // landscape, and leaves the channel list unchanged.
        if (FP.empty(gameNameInfos)) {
            ChannelConfig.setLastChannelLabelData("", -1, false);
            L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
        } else {
            L.info(TAG, "onGetGameLiveName,size=" + gameNameInfos.size());
            mChannelTypes.clear();
            ChannelConfig.LabelData lastLabel = ChannelConfig.getLastChannelLabelData();

            // The stored label is kept only if it is set and its game id appears in the new list.
            boolean configIsEmpty = StringUtils.isNullOrEmpty(lastLabel.getGameName()) && -1 == lastLabel.getGameId();
            boolean configValid = false;
            for (ZhuShouGameNameInfo info : gameNameInfos) {
                if (info != null && info.getIGameId() == lastLabel.getGameId()) {
                    configValid = true;
                    break;
                }
            }

            if (configIsEmpty || !configValid) {
                // Otherwise the first entry becomes the label, landscape when its screen type is
                // 0. Example: stored id 9 with list [{3, type 0}, {4, type 1}] saves id 3 as a
                // landscape label.
                ZhuShouGameNameInfo defaultLabel = gameNameInfos.get(0);
                ChannelConfig.setLastChannelLabelData(defaultLabel.getSChineseName(), defaultLabel.getIGameId(),
                        defaultLabel.getIScreenType() == 0);
                lastLabel = ChannelConfig.getLastChannelLabelData();
            }

            // Only screen type 0 entries are added. The one matching the stored id is checked and
            // also updates the type label, so a stored portrait label shows no checked row.
            for (ZhuShouGameNameInfo info : gameNameInfos) {
                if (info != null) {
                    if (info.getIScreenType() == 0) {
                        if (lastLabel.getGameId() == info.getIGameId()) {
                            mTvLiveType.get().setText(lastLabel.getGameName());
                        }
                        ChannelType type = ChannelType.channelTypeConvert(info);
                        if (type.getiGameId() == lastLabel.getGameId()) {
                            type.setIsChecked(true);
                        } else {
                            type.setIsChecked(false);
                        }
                        mChannelTypes.add(type);
                    }
                } else {
                    L.warn(TAG, "get live game name resp info null %d");
                }
            }

            mCommonListBlock.get().updateViewAndDatas(new GeneralViewModel<>(3,
                    mChannelTypes), new BaseCallback(BaseCallback.Status.SUCCESS) {
                @Override
                public Status getStatus() {
                    return super.getStatus();
                }
            });

            mCommonListBlock.get().setGeneralClick(new GeneralClickEventImp() {
                @Override
                protected void clickChannelType(View v, GeneralClickEvent.GeneralData dat) {
                    super.clickChannelType(v, dat);
                    ChannelType model = (ChannelType) dat.mData;
                    // Entries with IType 1 switch the channel type. Any other entry launches the
                    // phone game app through HyAssist4GameUtil when ThirdAppUtil reports it
                    // installed, and otherwise opens a web page.
                    if (model.getIType() == 1) {
                        onChangeChannelType(model);
                    } else {
                        if (ThirdAppUtil.isHuyaPhoneGameAppInstalled(RtmpPushActivity.this)) {
                            HyAssist4GameUtil.startGameHelper(RtmpPushActivity.this);
                        } else {
                            Report.event("Click/LiveType/Games", "点击/直播类型页/手机游戏");
                            String url = "http://hd.example/handLive/index.html";
                            StartActivity.openWebViewActivity(RtmpPushActivity.this, url, getResources().getString(R.string.phone_game));
                        }
                    }
                }
            });

            // Fallback text in case nothing above set the label.
            if (StringUtils.isNullOrEmpty(mTvLiveType.get().getText().toString())) {
                mTvLiveType.get().setText(getString(R.string.channel_setting_no_label));
            }
        }
    }

    private void onChangeChannelType(ChannelType type) {
        if (type == null) {
            L.error(TAG, "channelType == null");
        } else {
            // indexOf depends on ChannelType equality. When no entry matches, every row is
            // unchecked and mCurrentType keeps its previous value.
            int index = mChannelTypes.indexOf(type);
            for (ChannelType single : mChannelTypes) {
                single.setIsChecked(false);
            }

            if (index != -1) {
                mChannelTypes.get(index).setIsChecked(true);
                mCurrentType = mChannelTypes.get(index);
            }

            mTvLiveType.get().setText(mCurrentType.getsChineseName());

            // The old label is read before it is overwritten, so the server request can carry both
            // the old and the new game id.
            ChannelConfig.LabelData oldLabelData = ChannelConfig.getLastChannelLabelData();

            ChannelConfig.setLastChannelLabelData(type.getsChineseName(), type.getiGameId(),
                    type.getiScreenType() == 0);
            mCommonListBlock.get().notifyDataSetChange();

            setDisplayedChild(0);

            // Tells the server about the game change along with the current accepted title.
            ArkUtils.send(
                    new AnchorInterface.ChangeLiveInfo(oldLabelData.getGameId(), type.getiGameId(), mLiveTitle));
        }
    }

    /**
     * Saves the mode first, because setViewData compares each row against the stored mode;
     * notifyDataSetChange then moves the check mark.
     */
    private void switchLiveMode(int liveMode) {
        ChannelConfig.setLastLiveMode(liveMode);
        mTvLiveMode.get().setText(LiveModeViewModel.modeName(liveMode));
        mClbLiveMode.get().notifyDataSetChange();
    }

    @IASlot(executorID = 1) public void onGetPresenterVeriInfo(final LoginCallback.GetPresenterVeriInfo info) {
        if (info == null) {
            L.error(TAG, " onGetPresenterVeriInfo, info == null");
            return;
        }

        if (info.data != null) {
            // Shows the verification tip only when IVerified is 0. Hiding it is left to
            // onVerifyAPresenterInfo.
            if (info.data.getIVerified() == 0) {
                mLlVerifyTip.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showVerifyAlert() {
        // Shown when a logged-in user without verification asks for an address. The positive
        // button opens the verification page; the negative button only closes the alert.
        new LiveAlert.Builder(RtmpPushActivity.this).title(R.string.tips).message("需要完成实名认证才可以使用远程推流功能")
                .positive(R.string.now_to_verify).negative(R.string.i_known).cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.openWebViewActivity(RtmpPushActivity.this, Properties.verifyUrl.get(),
                                    R.string.real_name_title);
                        }
                    }
                }).show();
    }

    @IASlot(executorID = 1, mark = "yyVerifyAPresenterInfo") public void onVerifyAPresenterInfo(
            final PropertySet<Boolean> info) {
        // The tip is hidden only when the user is logged in and verified; other property changes
        // leave it as it is.
        if (Properties.uid.get() != 0 && Properties.presentVerifyPresenterInfo.get()) {
            mLlVerifyTip.setVisibility(View.GONE);
        }
    }

    @IASlot(executorID = 1, mark = "yyUid") public void onUserLogined(final PropertySet<Boolean> finished) {
        // Runs on each uid change. Logging in repeats the three requests initViews makes; logging
        // out brings back the login tip.
        if (Properties.uid.get() != 0) {
            mLlLoginTip.setVisibility(View.GONE);
            ArkUtils.call(new ChannelSettingInterface.QueryMyChannelInfo());
            ArkUtils.call(new ChannelSettingInterface.GetZhuShouLiveingGameList());
            ArkUtils.send(new LoginInterface.RequestPresenterVeriInfo(false, true));
        } else {
            mLlLoginTip.setVisibility(View.VISIBLE);
        }
    }

    private void setDisplayedChild(final int position) {
        mVfMain.get().setDisplayedChild(position);
        // Pages 0 and 1 share the push title and show the right menu; page 2 uses the channel type
        // title and hides the menu. Other positions flip the page without touching the title bar.
        switch (position) {
            case 0:
            case 1:
                mCustomTitleBar.get().getTitle().setText(R.string.rtmp_push);
                mCustomTitleBar.get().getRightMenu().setVisibility(View.VISIBLE);
                break;
            case 2:
                mCustomTitleBar.get().getTitle().setText(R.string.channel_type_title);
                mCustomTitleBar.get().getRightMenu().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * List row model for one live mode code. Its data object is the int mode placed in the list by
     * initViews.
     */
    public static class LiveModeViewModel extends AbstractGeneralViewModel {

        private int mLiveMode;

        public LiveModeViewModel(int viewType, boolean needRegisterEvent, int modelType, int pos, Object data) {
            super(viewType, needRegisterEvent, modelType, pos, data);
        }

        /**
         * Maps codes 0, 1, 2, 3, 6 and 7 to display names. Any other code, such as 4 or 5, yields
         * an empty string.
         */
        public static String modeName(int liveMode) {
            String mediaName = "";
            if (liveMode == 0) {
                mediaName = "普通直播";
            } else if (liveMode == 1) {
                mediaName = "全景直播";
            } else if (liveMode == 2) {
                mediaName = "普通左右3D";
            } else if (liveMode == 3) {
                mediaName = "全景左右3D";
            } else if (liveMode == 6) {
                mediaName = "普通上下3D";
            } else if (liveMode == 7) {
                mediaName = "全景上下3D";
            }
            return mediaName;
        }

        @Override public void setViewData(View view, List<AbstractGeneralViewModel> viewModelList) {
            if (view != null) {
                // Keeps the row's mode so the check mark and click tag below use the same value.
                mLiveMode = (int) mViewData;
                TextView tvType = (TextView) view.findViewById(R.id.tv_type);
                TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_descraption);
                tvSubtitle.setVisibility(View.GONE);
                ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
                String mediaName = modeName(mLiveMode);
                tvType.setText(Html.fromHtml("<font size='15' color='#333333'>" + mediaName + "</font>"));
                // Checks only the row equal to the stored mode. INVISIBLE keeps the icon's space,
                // so rows stay aligned.
                ivCheck.setVisibility(ChannelConfig.getLastLiveMode() == mLiveMode ? View.VISIBLE : View.INVISIBLE);
                // The tag carries the LIVE_MODE type and the int mode, which the activity's click
                // handler casts back to int before calling switchLiveMode.
                view.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.LIVE_MODE, this, mLiveMode));
                view.setOnClickListener(mClickEvent);
            }
        }
    }
}
