/*
 * Provides a developer settings screen where each checkbox mirrors a stored debug flag and each
 * button opens a test screen or runs a diagnostic. onCreate reads each flag's current value into
 * its checkbox before it attaches that checkbox's listener, so restoring the state never fires a
 * listener. After that, each toggle writes straight back to its store. Toggles that change
 * app-wide behaviour either call IApplicationService.leaveApp after writing or show a toast asking
 * for a restart. Services are looked up from ServiceManager at each use and the step is skipped
 * when the lookup returns null.
 */
package com.duowan.live.debug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.duowan.HUYA.PridaTorRsp;
import com.duowan.auk.ArkValue;
import com.duowan.ark.http.v2.wup.UniPacketHelper;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.debug.memory.MemDetect;
import com.duowan.live.debug.module.DebugConfig;
import com.duowan.live.foreshow.api.ForceShowProperties;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.taf.jce.HexUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.StringUtils2;

import app.AppEnvironment;
import app.beauty4.BeautyConfig;
import app.beauty.BKLogConfig;
import app.config5.ConfigValue;
import extversion.AppVersionUtil;
import app.memory.MemUtil2;
import app.obvitra.MicRemixConfig;
import app.config7.SwitchProperties;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DebugActivity extends BaseFragmentActivity {

    private static final String TAG = "DebugActivity";
    /**
     * None of these ArkView fields is assigned in this class, and each one is dereferenced only
     * inside onCreate after super.onCreate has returned, or in listeners attached there.
     */
    private ArkView<Button> mTestCrash;
    private ArkView<CheckBox> mTestAvProfiler;
    private ArkView<CheckBox> mTestPicProfiler;
    private ArkView<CheckBox> mTestMode;
    private ArkView<CheckBox> mLeafDevMode;
    private ArkView<CheckBox> mOpenRenriVex;
    private ArkView<CheckBox> mTestStressTest;
    private ArkView<CheckBox> mTestOnLookMode;
    private ArkView<CheckBox> mLoginTestMode;
    private ArkView<CheckBox> mTestLogLevel;
    private ArkView<CheckBox> mSetHardCode;
    private ArkView<CheckBox> mTestMint;
    private ArkView<CheckBox> mTestFaceBeauty;
    private ArkView<CheckBox> mTestOpenBeautyLog;
    private ArkView<CheckBox> mTestOpenRemix;
    private ArkView<Button> mTestLogin;
    private ArkView<Button> mKapmModule;
    private ArkView<Button> mBtnJsTest;
    private ArkView<Button> mBtnRnTest;
    private ArkView<Button> mBtnReactTest;
    private ArkView<Button> mBtnJceTest;
    private ArkView<Button> mBtnExtVersionTest;
    private ArkView<EditText> mEditExtVersionName;
    private ArkView<EditText> mEditExtName;
    private ArkView<Button> mBtnJsWebviewTest;
    private ArkView<Button> mBtnWebviewTest;
    private ArkView<EditText> mEditWebviewTest;
    private ArkView<CheckBox> mAdvanceNoticeMode;
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<CheckBox> mLogShowLineNumber;
    private ArkView<CheckBox> mFaceShowPoint;
    private ArkView<Button> mBtnGlobalExtVersionTest;
    private ArkView<EditText> mEditGlobalExtVersionName;

    /**
     * Takes an Activity rather than any Context, so startActivity needs no new-task flag. Any
     * exception from building or starting the intent is printed instead of being thrown to the
     * caller.
     */
    public static void start(Activity context) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, DebugActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static wrapper around testJce. The JCE button's listener calls this wrapper rather than
     * calling the method directly.
     */
    public static void runJceTest(DebugActivity debugActivity) {
        debugActivity.testJce();
    }

    /**
     * Decodes a fixed hex-encoded UniPacket response in memory, with no network request. It logs
     * the return code and the PridaTorRsp read from the "tRsp" key.
     */
    public final void testJce() {
        String resJce = "0000017710032c3c41011d56066c69766575696609626567696e4c6976657d0001014f08000206001d0000010c0604745273701d0001013a0a06001005262272746d703a2f2f74782e6469726563742e687579612e636f6d2f687579616c697665314e204c5c690c735d67a26fca6a26088c9800010127491ca30000011748cf34f4b600c90cd649313139393531373431343634342d313139393531373431343634342d353234363437303331333438363538313736302d323339393033343935323734342d31303035372d412d302d31e691267365713d3135363730373238383131373326616e63686f725f72616e6b3d26616e63686f725f72616e6b3d302661707069643d363626726f6f6d3d266d7569643d323339393033343832353935352673747265616d636f64653d687579615f696e6e65725f757365722667616d6569643d32313635266c69766569643d36373330353236373639313439353139333638f10f0875f61006e688b7e5a4960b8c980ca80c";
        // The decode runs fully in memory from the constant, so the result is the same on every
        // run and no server is involved.
        byte[] data = HexUtil.hexStr2Bytes(resJce);
        UniPacket response = new UniPacket();
        response.decode(data);
        int retCode = UniPacketHelper.getResultCode(response, "");
        // A fresh PridaTorRsp is passed as the prototype that getByClass fills from the packet's
        // "tRsp" entry.
        PridaTorRsp tRsp = response.getByClass("tRsp", new PridaTorRsp());
        L.info(this, "testJce %d %s", retCode, tRsp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the back action does anything and it closes this screen. The other three callbacks
        // are required by the interface and left empty.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onclickRightMenu() {

            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }
        });
        // Sets both the checked and the selected state from the same flag. The listener is
        // attached only afterwards, so restoring the state here does not call leaveApp.
        mTestMode.get().setChecked(ArkValue.debuggable());
        mTestMode.get().setSelected(ArkValue.debuggable());
        mTestMode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written before leaveApp is requested. If IApplicationService is not
                // registered, the value is still stored but the app keeps running.
                ArkValue.setDebuggable(isChecked);
                IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                if (service != null) {
                    service.leaveApp();
                }
            }
        });

        // The box is checked only when the stored value equals "dev". Unchecking it always writes
        // "test", so any other stored value shows as unchecked and becomes "test" once the box is
        // toggled on and off.
        mLeafDevMode.get().setChecked(LiveProperties.leafEnvParam.get().equals("dev"));
        mLeafDevMode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String env = isChecked ? "dev" : "test";
                LiveProperties.leafEnvParam.set(env);
            }
        });

        // Mirrors LiveProperties.verifyLeafData one to one, with no restart or leaveApp call.
        mOpenRenriVex.get().setChecked(LiveProperties.verifyLeafData.get());
        mOpenRenriVex.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveProperties.verifyLeafData.set(isChecked);
            }
        });
        //压力测试开关
        {
            // The ConfigValue is held in a local variable so the listener below reads and writes
            // the same instance. The value is logged both when the screen shows it and when it
            // changes.
            ConfigValue<Boolean> isStressTest = DebugConfig.isStressTest;
            L.info(TAG, "DebugConfig.isStressTest show " + isStressTest.getValue());
            mTestStressTest.get().setChecked(isStressTest.getValue());
            mTestStressTest.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    L.info(TAG, "DebugConfig.isStressTest " + isChecked);
                    // Stores the new stress-test value and then leaves the app, the same pattern
                    // the debug-mode toggle uses.
                    isStressTest.setValue(isChecked);
                    IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (service != null) {
                        service.leaveApp();
                    }
                }
            });
        }
        //纯看模式开关
        {
            ConfigValue<Boolean> isOnLookMode = DebugConfig.isOnLookMode;
            L.info(TAG, "DebugConfig.isOnLookMode show " + isOnLookMode.getValue());
            mTestOnLookMode.get().setChecked(isOnLookMode.getValue());
            mTestOnLookMode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    L.info(TAG, "DebugConfig.isOnLookMode " + isChecked);
                    // Same store-then-leave sequence as the stress-test block, applied to the
                    // on-look flag.
                    isOnLookMode.setValue(isChecked);
                    IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (service != null) {
                        service.leaveApp();
                    }
                }
            });
        }

        mTestFaceBeauty.get()
                .setChecked(BeautyConfig.isFaceBeautyPostposition());
        mTestFaceBeauty.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing where face beauty is applied also triggers leaveApp after the value is
                // written.
                BeautyConfig.setFaceBeautyPostposition(isChecked);
                IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                if (service != null) {
                    service.leaveApp();
                }
            }
        });

        mTestOpenBeautyLog.get()
                .setChecked(BeautyConfig.isBeautyLogEnabled());
        mTestOpenBeautyLog.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BeautyConfig.setBeautyLogEnabled(isChecked);
                // Besides the stored flag, the checkbox sets the BKLogConfig level directly: level
                // 0 when checked and level 4 when unchecked, with no restart.
                BKLogConfig.setLogLevel(isChecked ? 0 : 4);
            }
        });

        mLoginTestMode.get().setChecked(LoginApi.getLoginTestMode());
        mLoginTestMode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The login test mode is switched through LoginApi and then the app is left, like
                // the other startup-level toggles.
                LoginApi.setLoginTestMode(isChecked);
                IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                if (service != null) {
                    service.leaveApp();
                }
            }
        });

        mTestOpenRemix.get().setChecked(MicRemixConfig.forceMixRemix.get());
        mTestOpenRemix.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes MicRemixConfig.forceMixRemix directly, with no restart hint.
                MicRemixConfig.forceMixRemix.set(isChecked);
            }
        });

        // The initial state comes only from the persisted Config key, not from AppEnvironment. The
        // listener updates both so they agree after a toggle.
        mTestMint.get().setChecked(Config.getInstance(getBaseContext()).getBoolean("key_enable_mint_test_mode", false));
        mTestMint.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppEnvironment.getInstance().setTestMode(isChecked);
                Config.getInstance(getBaseContext()).setBoolean("key_enable_mint_test_mode", isChecked);
                // Only a toast tells the user that a restart is needed, and nothing here restarts
                // the app.
                ToastHelper.showToastShort("重启app生效");
            }
        });

        // Defaults to unchecked when IApplicationService is missing, because isLogLevel stays
        // false.
        boolean isLogLevel = false;
        IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
        if (service != null) {
            isLogLevel = service.enableDebugLog();
        }
        mTestLogLevel.get().setChecked(isLogLevel);
        mTestLogLevel.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                if (service != null) {
                    service.setDebugLog(isChecked);
                }
                // The local L log level is switched even when the service is absent: Log.DEBUG
                // when checked and Log.INFO when unchecked.
                L.setLogLevel(isChecked ? Log.DEBUG : Log.INFO);
            }
        });

        try {
            // Only whether the class can be loaded matters. If it is found the entry button is
            // shown and opens KApmSettingActivity; if Class.forName throws ClassNotFoundException
            // the button is hidden.
            Class mystery = Class.forName("com.draviria.kapm.APMTracker");
            L.info(TAG, "kapm exit " + mystery.getName());
            mKapmModule.get().setVisibility(View.VISIBLE);
            mKapmModule.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KApmSettingActivity.launch(DebugActivity.this);
                }
            });
        } catch (ClassNotFoundException e) {
            L.info(TAG, "kapm not exit");
            mKapmModule.get().setVisibility(View.GONE);
        }

        mTestLogin.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A long press is needed to open the crash test screen. Returning true consumes the event,
        // so no ordinary click follows it.
        mTestCrash.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                TestCrashActivity.launch(DebugActivity.this);
                return true;
            }
        });

        mBtnRnTest.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only shows a long toast and starts nothing.
                Toast.makeText(DebugActivity.this.getBaseContext(), "Monkey测试已屏蔽功能，自行再开启", Toast.LENGTH_LONG).show();
            }
        });

        mBtnJceTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runJceTest(DebugActivity.this);
            }
        });

        mBtnJsTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.openWebViewActivity(DebugActivity.this, "https://hd.live.example/h5/js-sdk-api-test/index.html", "Js Test");
                }
            }
        });

        mBtnJsWebviewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.openPrivacyWebActivity(DebugActivity.this,
                            "http://testhd.live.example/h5/test1/camera.html", "webcamera Test");
                }
            }
        });

        mBtnReactTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                if (reactService != null) {
                    // A fixed default name is used when the text field is empty. Any non-empty
                    // text, including spaces, replaces it.
                    String activityName = "jzlp2of9";
                    if (!TextUtils.isEmpty(mEditExtName.get().getText())) {
                        activityName = mEditExtName.get().getText().toString();
                    }
                    // containerWidth is passed as the Double 1.0, while hadNativeNavBar is passed
                    // as the String "false" rather than a Boolean.
                    Map<String, Object> param = new HashMap<>();
                    param.put("containerWidth", 1.0);
                    param.put("hadNativeNavBar", "false");
                    reactService.getGlobalExtManager().openGlobalExt(getSupportFragmentManager(),
                            activityName, true, param);
                }
            }
        });
        // The field is prefilled with the stored ext activity version so that it can be edited in
        // place.
        mEditExtVersionName.get().setText(LiveSPConfig.getExtActivityVersion());
        mBtnExtVersionTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. Otherwise the value is stored, read back for the toast,
                // and the list request below runs with a null argument.
                if (!TextUtils.isEmpty(mEditExtVersionName.get().getText())) {
                    LiveSPConfig.setExtActivityVersion(mEditExtVersionName.get().getText().toString());
                    ToastHelper.showToastShort("当前活动版本号：" + LiveSPConfig.getExtActivityVersion());
                    //重新请求活动列表
                    IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                    if (reactService != null) {
                        reactService.requestAndStartExtList(null);
                    }
                }
            }
        });
        String globalExtVersion = AppVersionUtil.getGlobalExtVersion();
        // The global ext version field is prefilled only when a non-empty value is stored, so an
        // empty store leaves the layout's default text.
        if (!StringUtils2.isNullOrEmpty(globalExtVersion)) {
            mEditGlobalExtVersionName.get().setText(globalExtVersion);
        }
        mBtnGlobalExtVersionTest.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mEditGlobalExtVersionName.get().getText())) {
                    String globalVersion = mEditGlobalExtVersionName.get().getText().toString();
                    // The new global version is stored right away, but the toast asks for a
                    // restart before it takes effect. An empty field does nothing.
                    AppVersionUtil.setGlobalExtVersion(globalVersion);
                    ToastHelper.showToastShort("重启app生效,活动版本：" + globalVersion);
                }
            }
        });

        mBtnWebviewTest.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check on the typed URL is that it is not empty. Anything else goes to
                // the WebView service as typed, titled with a fixed label.
                String url = mEditWebviewTest.get().getText().toString();
                if (TextUtils.isEmpty(url)) {
                    ToastHelper.showToastShort("请输入网址");
                    return;
                }
                IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                if (webViewService != null) {
                    webViewService.openWebViewActivity(DebugActivity.this, url, "网页测试");
                }
            }
        });

        // Binds the asset-test button with a method reference to onClickAssetTest instead of an
        // anonymous listener.
        findViewById(R.id.btn_asset_test).setOnClickListener(this::onClickAssetTest);

        mAdvanceNoticeMode.get().setChecked(ForceShowProperties.enableAndroidForeshow);
        mAdvanceNoticeMode.get()
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Both branches assign isChecked to the static field
                        // ForceShowProperties.enableAndroidForeshow, with no persistence call
                        // here.
                        if (isChecked) {
                            ForceShowProperties.enableAndroidForeshow = true;
                        } else {
                            ForceShowProperties.enableAndroidForeshow = false;
                        }
                    }
                });
        mLogShowLineNumber.get()
                .setChecked(Config.getInstance(this).getBoolean("key_enable_show_log_line_number", true));
        mLogShowLineNumber.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Config.getInstance(getBaseContext()).setBoolean("key_enable_show_log_line_number", isChecked);
            }
        });
        mFaceShowPoint.get().setChecked(Config.getInstance(this).getBoolean("key_enable_show_face_point", false));
        mFaceShowPoint.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this box also forces mint test mode on. Because calling
                // setChecked(true) on mTestMint changes its state, mTestMint's own listener runs
                // as well, writing the same values again and showing a second toast. Unchecking
                // this box does not turn mint test mode off.
                SwitchProperties.falseProperty.set(isChecked);
                Config.getInstance(getBaseContext()).setBoolean("key_enable_show_face_point", isChecked);
                if (isChecked) {
                    AppEnvironment.getInstance().setTestMode(true);
                    Config.getInstance(getBaseContext()).setBoolean("key_enable_mint_test_mode", true);
                    mTestMint.get().setChecked(true);
                }
                ToastHelper.showToastShort("重启app生效");
            }
        });

        mTestAvProfiler.get().setChecked(LiveConfig.disabledFlag.get());
        mTestAvProfiler.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each profiler checkbox writes its LiveConfig flag straight through: this one
                // uses disabledFlag and the next one uses disabledFlagCopy.
                LiveConfig.disabledFlag.set(isChecked);
            }
        });

        mTestPicProfiler.get().setChecked(LiveConfig.disabledFlagCopy.get());
        mTestPicProfiler.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveConfig.disabledFlagCopy.set(isChecked);
            }
        });

        ((CheckBox) findViewById(R.id.set_web_debugging)).setChecked(DebugConfig.enableWebContentsDebug.getValue());
        // Mirrors the hard-coded status stored in SettingBoardPrefs, with no restart.
        mSetHardCode.get().setChecked(SettingBoardPrefs.isHardCodedStatus());
        mSetHardCode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingBoardPrefs.setHardCodedStatus(isChecked);
            }
        });
    }

    /**
     * Opens the named file from the app-wide context's assets and shows the byte count that
     * available() reports. Any exception, such as a missing asset name, is logged and its text is
     * shown in a toast.
     */
    private void onClickAssetTest(View v) {
        String assetName = ((EditText) findViewById(R.id.edit_asset_name)).getText().toString();
        try {
            InputStream is = ArkValue.gContext.getAssets().open(assetName);
            ToastHelper.showToastShort("读取成功:" + is.available());
            is.close();
        } catch (Exception e) {
            L.error(this, e);
            ToastHelper.showToastShort("读取失败:" + e.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_debug;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a toast before starting the MemDetect singleton. This method only starts monitoring
     * and never stops it.
     */
    public void onClickOOMMonitor(View view) {
        ToastHelper.showToastShort("监控开始");
        MemDetect.INSTANCE.start();
    }

    public void onClickDumpJavaHeap(View view) {
        // Passes the value that MemUtil2.getUsedMemory returns for BYTES_PER_MB into dumpJavaHeap.
        MemUtil2.dumpJavaHeap(MemUtil2.getUsedMemory(MemUtil2.BYTES_PER_MB));
    }

    /**
     * Inverts the stored flag and then applies it with WebView.setWebContentsDebuggingEnabled,
     * which affects every WebView in the process. For example, a stored false becomes true and
     * debugging is turned on. The checkbox for this flag is only set when the screen is created.
     */
    public void onClickWebContentsDebug(View view) {
        ConfigValue<Boolean> enable = DebugConfig.enableWebContentsDebug;
        enable.setValue(!enable.<Boolean>getValue());
        WebView.setWebContentsDebuggingEnabled(enable.getValue());
    }

    /**
     * Opens the live SDK test screen, with this activity as the launcher.
     */
    public void onClickLiveSdkTest(View view) {
        LiveSdkTestActivity.launch(this);
    }

    /**
     * Opens the mock settings screen, with this activity as the launcher.
     */
    public void onClickMockSetting(View view) {
        MockSettingActivity.launch(this);
    }

}
