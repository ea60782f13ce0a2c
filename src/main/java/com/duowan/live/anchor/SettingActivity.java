/*
 * Builds the anchor settings screen: a ViewFlipper whose child 0 holds the settings list and child
 * 1 holds an encode-mode picker, plus checkboxes that write straight into stored config values.
 * onCreate runs initSettingViews before bindClickListeners, so views are filled and the SDK-mode
 * hiding is applied before the click listeners are wired. Row clicks land in the one onClick
 * dispatcher, which looks up optional services through ServiceManager and skips the action when a
 * service is absent. The encode choice lives in SettingBoardPrefs: applyEncodeMode writes it and
 * refreshes the picker, and each EncodeModeViewModel reads it back to place its check mark. Static
 * helpers hand the flipper, the cache-size label and the verify page to the anonymous listeners.
 */
package com.duowan.live.anchor;

import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.DefaultGeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.feedback.api.IFeedbackService;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.duowan.live.speed.api.ISpeedService;
import com.duowan.live.thirdpush.api.IThirdPushService;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.scene.IScenePermissionHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FileUtil;
import com.hy.component.im.api.IIMNavigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;

import app.link.LinkConfig;
import app.presenter2.PresenterConfig;
import app.presenter2.WebUrls;
import app.config5.NetworkConfig;
import app.report4.ReportUtils2;
import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import ui.list.ListItem;
import util.SafeLists;
import common.util.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so each clickable row registers this activity as its
 * listener and onClick tells the rows apart by view id.
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ArkView<LinearLayout> mLlAboutHuya;
    private ArkView<LinearLayout> mLlScenePermission;
    private ArkView<LinearLayout> mLlHardcode;
    /**
     * Child 0 is the main settings list and child 1 the encode picker; onBackPressed and the
     * picker's own title-bar back both return to child 0.
     */
    private ArkView<ViewFlipper> mVfMain;
    private ArkView<TextView> mTvSetting;
    /**
     * Starts with the size from getCacheSize; clearing swaps in a clearing text and then an
     * empty-size text, without measuring the disk again.
     */
    private ArkView<TextView> mTvBufferSize;
    private ArkView<TextView> mTvHuyaVersion;
    private ArkView<TextView> mTvAboutHuya;
    private ArkView<TextView> mTvLoginOut;
    private ArkView<TextView> mTvHelpCenter;
    private ArkView<RelativeLayout> mRlClearBuffers;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<CustomTitleBar> mCustomListTitleBar;
    private ArkView<CommonListBlock> mCommonListBlock;
    private ArkView<TextView> mTvEncodeDescription;
    private ArkView<TextView> mTvInfoCollectList;
    private ArkView<TextView> mTvThirdPartyShareList;
    private ArkView<LinearLayout> mLlPush;

    private ArkView<LinearLayout> mLlMessageSetting;
    private ArkView<TextView> mTvRtmpPush;
    private ArkView<LinearLayout> mLlViolation;
    private ArkView<TextView> mTvViolation;
    private ArkView<TextView> mTvSpeedTest;

    private ArkView<LinearLayout> mLlAccount;
    private ArkView<TextView> mTvAccount;
    private ArkView<LinearLayout> mLlBoth4gAndWifi;
    private ArkView<CheckBox> mCbBoth4gAndWifi;
    private ArkView<CheckBox> mCbLinkVideoHardDecode;
    private ArkView<CheckBox> mCbLinkVideoSydaLin;
    private ArkView<CheckBox> mCbAudioSydaLin;

    /**
     * Called from onCreate before bindClickListeners; reads stored settings into the views, builds
     * the two-row encode picker and applies the visibility rules.
     */
    public final void initSettingViews() {

        // Rewrites the stored mode and sets the description under the encode row, so the label
        // matches the stored mode when the screen opens.
        applyEncodeMode(SettingBoardPrefs.isHardCodedStatus());

        // The screen always opens on the main list, never on the picker.
        mVfMain.get().setDisplayedChild(0);
        mTvHuyaVersion.get().setText("V" + DeviceUtil.getVersionName());
        // Sum of the internal cache folder and the external cache dir, turned into a readable size
        // by FileUtil.formatSize.
        long cacheSize = getCacheSize();
        mTvBufferSize.get().setText(FileUtil.formatSize(cacheSize));

        mCustomListTitleBar.get().getTitle().setText(getString(R.string.hyzs_encode));
        // Back in the picker's own title bar only flips to the main list instead of closing the
        // activity.
        mCustomListTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                ((ViewFlipper) getMainViewFlipper(SettingActivity.this).get()).setDisplayedChild(0);
            }
        });

        // Two rows: index 0 holds false (soft coding) and index 1 holds true (hard coding);
        // EncodeModeViewModel casts each row's data back to Boolean.
        List<Boolean> encodeData = new ArrayList<>(2);
        SafeLists.add(encodeData, false);
        SafeLists.add(encodeData, true);

        mCommonListBlock.get().setAdapter(new ListAdapter2<>(getBaseContext(), EncodeModeViewModel.class, R.layout.hyzs_encode_mode_item));
        mCommonListBlock.get().showDatas(new ItemBatch<>(encodeData));
        // The click data is the GeneralData built in EncodeModeViewModel.setViewData, so payload
        // is that row's Boolean; picking a row stores the mode and refreshes the list so the check
        // mark moves.
        mCommonListBlock.get().setGeneralClick(new DefaultGeneralClickEvent() {
            @Override
            public void onDefaultClick(View view, GeneralClickEvent.GeneralData data) {
                super.onDefaultClick(view, data);

                boolean hardCodedStatus = (Boolean) data.payload;
                setEncodeModeFromActivity(SettingActivity.this, hardCodedStatus);
            }
        });
        // Each checkbox is set to its stored value before its listener is attached, so this first
        // setChecked writes nothing back; later toggles write straight through.
        mCbLinkVideoHardDecode.get().setChecked(LinkConfig.linkVideoHardDecode.get());
        mCbLinkVideoHardDecode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LinkConfig.linkVideoHardDecode.set(isChecked);
            }
        });
        mCbLinkVideoSydaLin.get().setChecked(LinkConfig.linkVideoSydaLin.get());
        mCbLinkVideoSydaLin.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LinkConfig.linkVideoSydaLin.set(isChecked);
            }
        });
        mCbAudioSydaLin.get().setChecked(LiveProperties.liveAudioSydaLin.get());
        mCbAudioSydaLin.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveProperties.liveAudioSydaLin.set(isChecked);
            }
        });
        // The dual-network row is shown only when this config switch is on; its value is stored
        // per user, keyed by the current uid on both read and write.
        if (LiveConfig.enableBoth4gWifiSwitch.get()) {
            mLlBoth4gAndWifi.get().setVisibility(View.VISIBLE);
            mCbBoth4gAndWifi.get().setChecked(NetworkConfig.isBothNetworkEnabled(LoginApi.getUid()));
            mCbBoth4gAndWifi.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    NetworkConfig.setBothNetworkEnabled(LoginApi.getUid(), isChecked);
                }
            });
        } else {
            mLlBoth4gAndWifi.get().setVisibility(View.GONE);
        }
        mTvAccount.get().setOnClickListener(this);
        // Account and violation rows follow their visibility properties, but the SDK-mode block
        // below can still hide them.
        mLlAccount.get().setVisibility(com.duowan.live.anchor.data.VisibilityProperties.settingAccountVisibility.get() ? View.VISIBLE : View.GONE);
        mLlViolation.get().setVisibility(com.duowan.live.anchor.data.VisibilityProperties.settingViolationVisibility.get() ? View.VISIBLE : View.GONE);
        mLlScenePermission.get().setOnClickListener(this);
        // In SDK mode, account-bound and app-level rows are hidden and the about label is changed;
        // this runs after the visibility set above, so it takes effect over it.
        if (AppFeature.isSdkMode) {
            mLlAccount.get().setVisibility(View.GONE);
            mLlBoth4gAndWifi.get().setVisibility(View.GONE);
            mLlHardcode.setVisibility(View.GONE);
            mLlMessageSetting.setVisibility(View.GONE);
            mLlViolation.setVisibility(View.GONE);
            mRlClearBuffers.setVisibility(View.GONE);
            mTvHelpCenter.setVisibility(View.GONE);
            mTvSetting.setVisibility(View.GONE);
            mTvLoginOut.setVisibility(View.GONE);
            mTvAboutHuya.get().setText(R.string.hyzs_anchor_about_live_sdk);
            mLlPush.get().setVisibility(View.GONE);
            mLlScenePermission.get().setVisibility(View.GONE);
            mTvInfoCollectList.get().setVisibility(View.GONE);
            mTvThirdPartyShareList.get().setVisibility(View.GONE);
        }
    }

    /**
     * List row for one encode mode; its Boolean data is true for the hard-coded row and false for
     * the soft-coded row.
     */
    public static class EncodeModeViewModel extends ListItem {
        private boolean mIsSydaLin;

        public EncodeModeViewModel(int layoutId, boolean isNeedUnify, int spanSize, int idx, Object payload) {
            super(layoutId, isNeedUnify, spanSize, idx, payload);
        }

        @Override
        public void setViewData(View convertView, List<ListItem> listItems) {
            // A null row view is left unbound.
            if (convertView == null) {
                return;
            }

            // Cast back from the Boolean that initSettingViews put in the list.
            mIsSydaLin = (Boolean) mViewData;

            TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
            TextView tvDescription = (TextView) convertView.findViewById(R.id.tv_descraption);
            // The description line is always hidden for these rows; only the title shows.
            tvDescription.setVisibility(View.GONE);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);

            // True picks the hard-coded explanation string, false the soft-coded one.
            String sydaLinTitle = ArkValue.gContext.getString(mIsSydaLin ?
                    R.string.hyzs_channel_setting_hard_coded_explain
                    : R.string.hyzs_channel_setting_soft_coded_explain);
            // The title is HTML: a dark main part plus a grey suffix whose label is filled in only
            // for the true row and is empty for the false row.
            String title = "<font size='15' color='#333333'>" + sydaLinTitle + "</font>" +
                    "<font size='10' color='#bcbcbc'>  " + (mIsSydaLin ? "(推荐)" : "") + "</font>";

            tvType.setText(Html.fromHtml(title));
            // The mark shows on the row whose Boolean equals the stored mode, so exactly one of
            // the two rows is marked; INVISIBLE keeps the icon's space in the layout.
            ivCheck.setVisibility(SettingBoardPrefs.isHardCodedStatus() == mIsSydaLin ? View.VISIBLE : View.INVISIBLE);

            // The tag carries this item and its Boolean, which the picker's click handler in
            // initSettingViews reads back as payload.
            convertView.setTag(new GeneralClickEvent.GeneralData(this, mIsSydaLin));
            convertView.setOnClickListener(mClickEvent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_setting;
    }

    @Override
    public void onBackPressed() {
        // Back from the picker returns to the main list; only from the main list does back leave
        // the activity.
        if (mVfMain.get().getDisplayedChild() != 0) {
            mVfMain.get().setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only on create, so a session lost while the screen was
        // hidden closes it; the login screen opens first when its navigation service exists.
        if (!LoginApi.isLogined()) {
            L.error("SettingActivity", "is no login!");
            ILoginNavigationService iLoginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
            if (iLoginNavigationService != null) {
                iLoginNavigationService.login(SettingActivity.this);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EncodeModeViewModel reads strings through ArkValue.gContext, so without it the screen
        // closes before any view setup.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }

        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);

        // Order matters: the SDK-mode hiding in initSettingViews runs before listeners are bound,
        // and bindClickListeners may then overwrite the about label.
        initSettingViews();
        bindClickListeners();
        ReportUtils2.reportEventWithValue("PageView/SetUp", "PV/配置页");
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view registered with this activity; an id that matches no
        // branch does nothing.
        int viewId = v.getId();
        if (viewId == R.id.tv_speed_test) {
            ISpeedService iSpeedService = ServiceManager.getInstance().getService(ISpeedService.class);
            if (iSpeedService != null) {
                iSpeedService.speedTest(SettingActivity.this);
            }
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/NetworkTest", "点击/我的/设置/网络测速");
        } else if (viewId == R.id.ll_hardcode) {
            mVfMain.get().setDisplayedChild(1);
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/Coding", "点击/我的/设置/编码");
        } else if (viewId == com.duowan.live.R.id.tv_help_center) {
            IFeedbackService iFeedbackService = ServiceManager.getInstance().getService(IFeedbackService.class);
            if (iFeedbackService == null) {
                return;
            }
            // The help-center event is reported only when the service exists and reports that it
            // opened the page.
            if (!iFeedbackService.openOnlineServer(SettingActivity.this)) {
                return;
            }
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/Help", "点击/我的/设置/帮助中心");
        } else if (viewId == com.duowan.live.R.id.ll_about_huya) {
            AboutHUYAActivity.launch(SettingActivity.this);
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/About", "点击/我的/设置/关于星光助手");
        } else if (viewId == com.duowan.live.R.id.tv_login_out) {
            // Logout is reported on the tap, before the user confirms in the dialog.
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/Exit", "点击/我的/设置/退出登录");
            new LiveAlert.Builder(SettingActivity.this)
                    .setMessage(com.duowan.live.R.string.hyzs_logout_tip)
                    .setPositiveButton(com.duowan.live.R.string.hyzs_logout_confirm)
                    .setNegativeButton(com.duowan.live.R.string.hyzs_cancel)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button logs out; the other button does nothing
                            // here.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Auto-login is cleared before the LogOut event is sent through
                                // ArkUtils, then the virtual service is told of the logout.
                                LoginApi.saveAutoLogin(false);
                                ArkUtils.send(new LoginInterface.LogOut());

                                IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                                if (virtualService != null) {
                                    virtualService.onLogout();
                                }

                                // RESULT_OK tells the caller of startSettingActivity that the user
                                // logged out; finish only schedules teardown, so the login screen
                                // and the token clear below still run.
                                setResult(RESULT_OK);
                                finish();
                                ILoginNavigationService iLoginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                                if (iLoginNavigationService != null) {
                                    iLoginNavigationService.login(SettingActivity.this, false, 1);
                                }
                                IReactService rn = ServiceManager.getInstance().getService(IReactService.class);
                                if (rn != null) {
                                    rn.cleanExtJwt();
                                }
                            }
                        }
                    })
                    .show();
        } else if (viewId == com.duowan.live.R.id.rl_clear_buffers) {
            // The label shows a clearing text, the caches are deleted on the main thread, and 500
            // ms later the empty-size text is set.
            mTvBufferSize.get().setText(com.duowan.live.R.string.hyzs_being_clear_cache);
            clearAllCaches();
            mTvBufferSize.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((TextView) getBufferSizeView(SettingActivity.this).get()).setText(R.string.hyzs_empty_cache_size);
                }
            }, 500);
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/ClearCache", "点击/我的/设置/清除缓存");
        } else if (viewId == com.duowan.live.R.id.tv_setting) {
            HuyaRulesActivity.startRulesActivity(SettingActivity.this);
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/Policy", "点击/我的/设置/星光主播违规管理办法");
        } else if (viewId == com.duowan.live.R.id.tv_info_collect_list) {
            // Debuggable builds open a pre-release page, other builds the live one.
            String url = ArkValue.debuggable() ? "https://pre-hd.live.example/h5/privacy-policy/index.html#/personListLive" : "https://hd.live.example/h5/privacy-policy/index.html#/personListLive";
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(this, url, true);
            }
        } else if (viewId == com.duowan.live.R.id.tv_third_party_share_list) {
            String url = "https://app-agreements.live.example/19191/mobile/index.html";
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(this, url, true);
            }
        } else if (viewId == com.duowan.live.R.id.tv_rtmp_push) {
            // RTMP push needs verified presenter info; without it a dialog offers verification and
            // no push is started or reported.
            if (!PresenterConfig.presenterVerifyInfo.get()) {
                showVerifyDialog(getString(com.duowan.live.R.string.hyzs_rtmp_push_verify_tip1));
                return;
            }
            IThirdPushService iThirdPushService = ServiceManager.getInstance().getService(IThirdPushService.class);
            if (iThirdPushService != null) {
                iThirdPushService.startRtmpPush(SettingActivity.this, null, null);
            }
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/Rtmp", "点击/我的/设置/一键推流");
        } else if (viewId == R.id.ll_message_setting) {
            // This event is reported only when the navigation service exists.
            IIMNavigation iIMNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
            if (iIMNavigation != null) {
                iIMNavigation.messageSetting(getSupportFragmentManager());
                ReportUtils2.reportEventWithValue("Click/Personal/SetUp/ChatSet", "点击/我的/设置/私信设置");
            }
        } else if (viewId == R.id.tv_violation) {
            // As with the info-collect list, debuggable builds open a test page; this one also
            // passes a title string.
            String url = ArkValue.debuggable() ? "https://test.hd.live.example/h5/violation_appeals/index.html" : "https://hd.live.example/h5/violation_appeals/index.html";
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(this, url, getString(R.string.hyzs_violation), true);
            }
            ReportUtils2.reportEventWithValue("Click/Personal/SetUp/illegal", "点击/我的/设置/违规查询");
        } else if (viewId == R.id.tv_account) {
            // The account page also switches address on debuggable builds.
            String url = ArkValue.debuggable() ? "http://aq-test.live.example/m/secure/secure_index.html" : "https://aq.live.example/m/secure/secure_index.html";
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(this, url, R.string.hyzs_setting_account);
            }
            ReportUtils2.reportEventWithValue("Click/My/Set/AccountSecurity", "星光直播/点击/设置/账号与安全");
        } else if (viewId == R.id.ll_push) {
            IIMNavigation iIMNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
            if (iIMNavigation != null) {
                iIMNavigation.pushMessageSetting(getSupportFragmentManager());
            }
        } else if (viewId == R.id.ll_scene_permission) {
            // Does nothing when the scene-permission service is absent; this row's listener is set
            // in initSettingViews.
            IScenePermissionHelper scenePermissionHelper = ServiceManager.getInstance().getService(IScenePermissionHelper.class);
            if (scenePermissionHelper != null) {
                scenePermissionHelper.startScenePermissionActivity(this);
            }
        }
    }

    /**
     * Wires most rows to onClick; the account and scene-permission rows are wired in
     * initSettingViews instead. Runs after initSettingViews.
     */
    public final void bindClickListeners() {
        mTvSetting.get().setOnClickListener(this);
        mTvInfoCollectList.get().setOnClickListener(this);//个人信息收集清单
        mTvThirdPartyShareList.get().setOnClickListener(this);//第三方共享清单
        mLlAboutHuya.get().setOnClickListener(this);
        mTvLoginOut.get().setOnClickListener(this);
        mTvHelpCenter.get().setOnClickListener(this);
        mLlHardcode.get().setOnClickListener(this);
        mLlPush.get().setOnClickListener(this);
        // The top title bar's back closes the whole activity, unlike the picker bar, which only
        // flips back to the list.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                SettingActivity.this.finish();
            }
        });
        mRlClearBuffers.get().setOnClickListener(this);
        mTvRtmpPush.get().setOnClickListener(this);
        mLlMessageSetting.get().setOnClickListener(this);
        mTvViolation.get().setOnClickListener(this);
        mTvSpeedTest.get().setOnClickListener(this);
        // Runs after the SDK-mode label change in initSettingViews, so when both flags hold this
        // text is the one shown.
        if (AppFeature.isShouShou) {
            mTvAboutHuya.get().setText(R.string.hyzs_anchor_about_huyashoushou);
        }
    }

    /**
     * Shown when RTMP push is tapped without verified info. Confirm goes through
     * IDynamicResInterceptor.goToAuth when that service exists and opens the real-name page only
     * if the callback gives true; without the service the page opens at once. The other button
     * just closes the dialog.
     */
    public final void showVerifyDialog(String tip) {
        new LiveAlert.Builder(SettingActivity.this)
                .setTitle(com.duowan.live.R.string.hyzs_tips)
                .setMessage(tip)
                .setPositiveButton(com.duowan.live.R.string.hyzs_now_to_verify)
                .setNegativeButton(com.duowan.live.R.string.hyzs_i_known)
                .setCancelable(true)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IDynamicResInterceptor iDynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                            if (iDynamicResInterceptor != null) {
                                iDynamicResInterceptor.goToAuth(new InterceptorCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean result) {
                                        if (result) {
                                            openRealNameVerify(SettingActivity.this);
                                        }
                                    }
                                }, SettingActivity.this);
                            } else {
                                openRealNameVerify(SettingActivity.this);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Single write path for the encode mode: stores it, updates the description under the encode
     * row, and redraws the picker so each row rereads the stored value for its mark. Example:
     * tapping the true row stores true, shows the hard-coded explanation and moves the mark to
     * that row.
     */
    public final void applyEncodeMode(boolean newEncodeMode) {
        SettingBoardPrefs.setHardCodedStatus(newEncodeMode);
        mTvEncodeDescription.get().setText(newEncodeMode ? R.string.hyzs_channel_setting_hard_coded_explain : R.string.hyzs_channel_setting_hard_coded_explain_soft);
        mCommonListBlock.get().refreshAdapter();
    }

    //清除所有
    private void clearAllCaches() {

        //应用相关缓存
        File cacheDir = getCacheDir();
        // Clears the internal cache by scanning the parent of getCacheDir for a child named cache,
        // not by deleting getCacheDir directly.
        if (cacheDir != null && cacheDir.exists()) {
            File parentFile = new File(cacheDir.getParent());
            if (parentFile.exists()) {
                deleteCacheDirectories(parentFile);
            }
        }
        //webview缓存
        deleteDatabase("webview.db");
        // Each WebView database is removed together with its -shm and -wal side files, so no
        // SQLite journal is left behind.
        deleteDatabase("webview.db-shm");
        deleteDatabase("webview.db-wal");
        deleteDatabase("webviewCache.db");
        deleteDatabase("webviewCache.db-shm");
        deleteDatabase("webviewCache.db-wal");

        //通过context获取缓存路径
        try {
            // A failure on the external cache is caught and printed, so the IReactService cache
            // clear below still runs.
            FileUtil.deleteFile(getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //rn
        IReactService rn = ServiceManager.getInstance().getService(IReactService.class);
        if (rn != null) {
            rn.clearRnCache();
        }
    }

    /**
     * Deletes only a child named exactly cache inside the given folder and keeps every other
     * sibling; list() gives names, so a match is rebuilt as a File under the parent.
     */
    public final void deleteCacheDirectories(File mParentFile) {
        for (String children : mParentFile.list()) {
            if (children.equals("cache")) {
                FileUtil.deleteFile(new File(mParentFile, children));
            }
        }
    }

    /**
     * Measures parent/cache, the same folder deleteCacheDirectories removes, plus the external
     * cache dir. Example: 3 MB inside plus 1 MB outside gives 4 MB for formatSize.
     */
    public final long getCacheSize() {
        File cacheDir = getCacheDir();
        File cacheInternal = new File(cacheDir.getParentFile(), "cache");
        long cacbeInternalSize = FileUtil.getFileSize(cacheInternal);

        return cacbeInternalSize + FileUtil.getFileSize(getExternalCacheDir());
    }

    /**
     * Opens settings for a result; the caller gets RESULT_OK after a confirmed logout. A failed
     * start is printed and ignored.
     */
    public static void startSettingActivity(FragmentActivity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the picker's click listener route through applyEncodeMode.
     */
    public static void setEncodeModeFromActivity(final SettingActivity activity, boolean newEncodeMode) {
        activity.applyEncodeMode(newEncodeMode);
    }

    /**
     * Gives the delayed runnable in onClick the cache-size label wrapper.
     */
    public static ArkView getBufferSizeView(final SettingActivity activity) {
        return activity.mTvBufferSize;
    }

    /**
     * Entry point to the real-name page, used by both branches of the verify dialog.
     */
    public static void openRealNameVerify(final SettingActivity activity) {
        activity.openRealNameWebView();
    }

    /**
     * Opens the address held in WebUrls.verifyUrl with the real-name title; nothing happens when
     * the web-view service is absent.
     */
    private void openRealNameWebView() {
        IWebViewService iWebViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (iWebViewService != null) {
            iWebViewService.openWebViewActivity(this, WebUrls.verifyUrl.get(), R.string.hyzs_real_name_title);
        }
    }

    /**
     * Gives the picker's title-bar back action the flipper so it can return to child 0.
     */
    public static ArkView getMainViewFlipper(final SettingActivity activity) {
        return activity.mVfMain;
    }
}
