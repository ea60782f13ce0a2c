/*
 * Debug settings screen that shows APM-related toggles as checkboxes and stores each as a boolean
 * in Config. initViews runs once from onCreate: it sets each box from its stored value and
 * attaches a click handler that writes the new state back. The master tracker box is the
 * exception, since it starts from the service. The detail box is enabled only while the tracker
 * box is checked, and updateDetailEnabled keeps it in step on init and on click. Every handler
 * shows a toast saying a restart is needed.
 */
package com.duowan.live.debug.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.Config;
import com.duowan.live.R;
import com.duowan.live.kapm.api.IKpamService;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class KApmSettingActivity extends BaseFragmentActivity {
    private static final String TAG = "KApmSettingActivity";

    private ArkView<CheckBox> mCbKapm;
    private ArkView<CheckBox> mCbKapmDetail;
    private ArkView<CheckBox> mCbNativeMalloc;
    private ArkView<CheckBox> mCbOpenglFuncHook;
    private ArkView<CheckBox> mCbIoMonitor;

    /**
     * Any exception from starting the activity is caught and printed, so a failed launch does not
     * reach the caller.
     */
    public static void launch(FragmentActivity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, KApmSettingActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        IKpamService kpamService = ServiceManager.getInstance().getService(IKpamService.class);
        // The tracker box starts from the service, not from key_enable_apm_tracker, which is only
        // written on click. With no service registered, the box starts unchecked.
        boolean apmTrackerEnable = kpamService != null ? kpamService.isAPMTrackerEnable() : false;

        mCbKapm.get().setChecked(apmTrackerEnable);
        mCbKapm.get().setOnClickListener(this::onApmTrackerClick);

        // Runs before the detail box is set up, so with the tracker off the detail option is
        // disabled and grey from the start.
        updateDetailEnabled(apmTrackerEnable);
        boolean detailCheck = Config.getInstance(this).getBoolean("key_enable_detail_check", false);
        mCbKapmDetail.get().setChecked(detailCheck);
        mCbKapmDetail.get().setOnClickListener(this::onDetailCheckClick);

        bindCheckBox(mCbNativeMalloc, "key_enable_native_malloc");
        bindCheckBox(mCbOpenglFuncHook, "key_enable_opengl_func_hook");
        bindCheckBox(mCbIoMonitor, "key_enable_io_monitor");
    }

    public final void onApmTrackerClick(View view) {
        // The click has already toggled the box, so checked is the new state, and it also decides
        // whether the detail box is enabled.
        boolean checked = mCbKapm.get().isChecked();
        Config.getInstance(this).setBoolean("key_enable_apm_tracker", checked);
        updateDetailEnabled(checked);
        ToastUtil.showToastShort("重启后生效！请自行重启！");
    }

    public final void onDetailCheckClick(View view) {
        boolean checked = mCbKapmDetail.get().isChecked();
        Config.getInstance(this).setBoolean("key_enable_detail_check", checked);
        ToastUtil.showToastShort("重启后生效！请自行重启！");
    }

    public final void onCheckBoxClick(ArkView<CheckBox> ckb ,String keyText, View view) {
        boolean checked = ckb.get().isChecked();
        Config.getInstance(this).setBoolean(keyText, checked);
        ToastUtil.showToastShort("重启后生效！请自行重启！");
    }

    /**
     * The lambda captures ckb and keyText, so one handler serves the native malloc, OpenGL hook
     * and IO monitor boxes, each with its own key. A key never written reads as false, so that box
     * starts unchecked.
     */
    public final void bindCheckBox(ArkView<CheckBox> ckb ,String keyText) {
        boolean checked = Config.getInstance(this).getBoolean(keyText, false);
        ckb.get().setChecked(checked);
        ckb.get().setOnClickListener(view -> onCheckBoxClick(ckb, keyText, view));
    }

    /**
     * Disabling alone does not change the text colour, so the colour is set as well: black when
     * enabled, grey when disabled.
     */
    public final void updateDetailEnabled(boolean isOn) {
        mCbKapmDetail.get().setEnabled(isOn);
        if (isOn) {
            mCbKapmDetail.get().setTextColor(Color.BLACK);
        } else {
            mCbKapmDetail.get().setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_kapm_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }
}
