/*
 * Handles the video point marking flow: a click refreshes the red-dot hint, clears its new-user
 * flag and posts a mark request stamped with the current time in seconds. The reply arrives as an
 * event on onMarkLanleVia, which is only received between onCreate and onDestroy because of the
 * event-bus registration. On the first successful mark it shows a one-time guide, as a dialog
 * fragment when built with an activity or as a full-screen overlay window otherwise; other replies
 * show a toast with the server tips or a default text.
 */
package com.dallevex.live.anchor.lanlevia.api;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.dallevex.live.anchor.lanlevia.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.live.living.lanlevia.LanleViaPopFragment;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mtp.utils.StringUtils2;

import java.lang.ref.WeakReference;

import screencapture.WindowParamsFactory;

import app.permission9.PermissionHelper2;

import lanlevia.LanleViaMarker;

/**
 * Describe:视频打点管理器
 */
public class VideoEditManager extends LifecycleHandlerManager implements IVideoEdit {

    /**
     * Held weakly so the manager does not keep the activity alive; it stays null with the
     * no-argument constructor, which selects the overlay path in onMarkLanleVia.
     */
    private WeakReference<FragmentActivity> mActivity;
    private VideoEditOption mOption;
    public VideoEditManager() {
    }

    public VideoEditManager(FragmentActivity activity, VideoEditOption option) {
        mActivity = new WeakReference<>(activity);
        mOption = option;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @Override
    public void onBtnToolLanleViaClick(boolean isOpen, long pointId) {
        // Order matters: the red dot is refreshed from the flag before onLanleVia clears it, so
        // the first click still shows the dot and later clicks hide it.
        updateLanleViaRedPoint();
        onLanleVia(isOpen, pointId);
    }

    /**
     * 填充上次点播时间
     */
    @Override
    public void setLastLanleViaTime(int lastTime) {
        // The int widens to long for storage.
        LanleViaConfig.setLastLanleViaTime(lastTime);
    }

    /**
     * 第一次点击展示提示tip
     */
    @Override
    public void showFirstLanleViaTip(boolean hasShow) {
        if (hasShow || mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed()) {
            return;
        }

        if (LanleViaConfig.enableLanleVia.get()) {
            // Only clears the one-time Video_Point flag, and leaves it untouched while the feature
            // switch is off.
            if (LanleViaConfig.newFlag(LanleViaConfig.NewFlag.Video_Point)) {
                LanleViaConfig.setNewFlag(LanleViaConfig.NewFlag.Video_Point, false);
            }
        }
    }

    /**
     * 刷新打点红点
     */
    private void updateLanleViaRedPoint() {
        if (mOption == null || mOption.mViewLanleViaPoint.get() == null) {
            return;
        }
        boolean visibility = LanleViaConfig.newFlag(LanleViaConfig.NewFlag.Video_Point_Red_Point);
        // Visible only while the red-point flag is still true and the feature switch is on.
        mOption.mViewLanleViaPoint.get().setVisibility(visibility && LanleViaConfig.enableLanleVia.get() ? View.VISIBLE : View.GONE);
    }

    /**
     * 发送打点请求
     */
    @Override
    public void onLanleVia(boolean isOpen, long pointId) {
        LanleViaConfig.setNewFlag(LanleViaConfig.NewFlag.Video_Point_Red_Point, false);
        final String strAppId = String.valueOf(pointId);
        // The point id travels as a string and the time as whole seconds cast to int, e.g. 12345
        // ms gives 12.
        LanleViaMarker.markLanleVia(new LanleViaEvent.MarkLanleViaReq(isOpen, strAppId, (int) (System.currentTimeMillis() / 1000)));
    }


    @IASlot(executorID = 1)
    public void onMarkLanleVia(LanleViaEvent.MarkLanleViaRsp rsp) {
        if (null == rsp) {
            return;
        }
        // Without an activity the reply is shown system-wide, which needs the overlay permission;
        // without that permission the reply is only logged.
        if (null == mActivity) {
            //悬浮窗形式展示
            if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                L.error("LanleViaPopFragment", "没有悬浮窗权限...");
                return;
            }

            WindowManager wm = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return;
            }
            // A successful reply while the success flag is still true shows the guide instead of a
            // toast; the flag is cleared only when the user dismisses it, so the guide repeats
            // until then.
            if (LanleViaConfig.newFlag(LanleViaConfig.KEY_Video_Point_Success) && rsp.isSuccess) {
                showFirstPointFloatTips(ArkValue.gContext, wm);
                return;
            }

            ToastHelper.showToastShort(getTips(rsp.tips, rsp.isSuccess));
        } else {
            if (mActivity.get() == null) {
                return;
            }
            if (LanleViaConfig.newFlag(LanleViaConfig.KEY_Video_Point_Success) && rsp.isSuccess) {
                LanleViaPopFragment.getInstance(mActivity.get().getFragmentManager()).show(mActivity.get().getFragmentManager());
                return;
            }

            ArkToast.show(getTips(rsp.tips, rsp.isSuccess));
        }

    }

    private String getTips(String tips, boolean isSuccess) {
        // Server tips win; when they are null or empty the default success or failure string is
        // used.
        return StringUtils2.isNullOrEmpty(tips) ? ArkValue.gContext.getResources().getString(isSuccess ? R.string.hyzs_point_success : R.string.hyzs_point_fail) : tips;
    }

    private void showFirstPointFloatTips(Context context, WindowManager wm) {
        View root = LayoutInflater.from(context).inflate(R.layout.hyzs_fragment_point_video_tip, null);

        WindowManager.LayoutParams rootWindowParams = WindowParamsFactory.createLayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Assignment replaces any flags the factory had set.
        rootWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        rootWindowParams.gravity = Gravity.CENTER;

        wm.addView(root, rootWindowParams);
        View view = root.findViewById(R.id.tv_i_known);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不在提示啦
                LanleViaConfig.setNewFlag(LanleViaConfig.KEY_Video_Point_Success, false);
                // Dismissing clears the success flag so later successes fall back to the toast,
                // then takes the overlay out of the window manager.
                root.setVisibility(View.INVISIBLE);
                wm.removeView(root);
            }
        });
    }

}
