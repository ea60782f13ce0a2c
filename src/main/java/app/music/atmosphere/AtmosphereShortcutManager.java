/*
 * Shows and hides the floating atmosphere-sound shortcut bar inside a host FrameLayout. showView
 * builds the container once, adds it to the layout and fills it with data. removeView2 destroys
 * the container and hides the layout. Each of them reports visibility through FeaturesReportApi
 * when that API is available. The bar's "more" action runs downloadResources, which shows a
 * progress dialog while AtmosphereResManager loads resources, then opens the menu fragment on
 * success. Activity, fragment manager and layout are held weakly.
 */
package app.music.atmosphere;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CircleProgressDialogFragment;
import com.duowan.live.music.atmosphere.BaseAtmosphereManager;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.data.AtmosphereResManager;
import com.duowan.live.music.atmosphere.menu.AtmosphereMenuFragment;
import com.duowan.live.music.atmosphere.shortcut.AtmosphereShortcutContainer;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class AtmosphereShortcutManager extends BaseAtmosphereManager<AtmosphereShortcutContainer> {

    /**
     * removeView2 and refreshView do nothing once this reference is cleared.
     */
    public WeakReference<FrameLayout> layoutRef;

    public WeakReference<FragmentManager> fragmentManagerRef;

    public WeakReference<FragmentActivity> activityRef;

    /**
     * Non-null only while a download dialog is open; the loader callbacks check it before use, and
     * the dialog's state listener sets it to null.
     */
    public CircleProgressDialogFragment progressDialog;

    public AtmosphereShortcutManager(FragmentActivity activity, FragmentManager fragmentManager, FrameLayout layout, boolean init) {
        super(activity, init);
        layoutRef = new WeakReference<>(layout);
        fragmentManagerRef = new WeakReference<>(fragmentManager);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDataChanged() {
        //上报开播时环境音数据
        reportSoundFloatStats();
    }

    @Override
    public void removeView2() {
        // Without both a container and a live layout, nothing is removed and no report is sent.
        if (container != null && layoutRef != null && layoutRef.get() != null) {
            container.onDestroy();
            layoutRef.get().removeView(container);
            //隐藏容器
            layoutRef.get().setVisibility(View.GONE);
            // Clearing the container makes the next showView build a new one.
            container = null;
            if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                BaseApi.getApi(FeaturesReportApi.class).report("FWXF",false);
            }
        }
    }

    @Override
    public void showView(List<Atmosphere> data) {
        // The container is built only on the first call after creation or removal; later calls
        // just update its data. The context and layout references must still be live here.
        if (container == null) {
            container = new AtmosphereShortcutContainer(contextRef.get());
            container.getShortcutListContainer().setAtmosphereCallback(callback);
            container.getShortcutListContainer().setCallback(new AtmosphereShortcutContainer.Callback() {
                @Override
                public void onMoreClick() {
                    downloadResources();
                }
            });
            //显示容器
            layoutRef.get().setVisibility(View.VISIBLE);
            layoutRef.get().addView(container);
            container.onResume();
        }
        container.getShortcutListContainer().setAtmospheres(data);
        container.setVisibility(View.VISIBLE);
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("FWXF",true);
        }
    }

    public final void clearProgressDialog() {
        progressDialog = null;
    }


    /**
     * 上报开播时环境音数据
     */
    public final void reportSoundFloatStats() {
        List<Atmosphere> atmosphereList = getAtmospheres();
        boolean enable = isAtmosphereEnabled();
        int size = 0;
        // Only non-empty entries count, and only when the feature is enabled: three entries with
        // one empty give amount 2, and a count of 0 sends nothing.
        if (enable && atmosphereList != null) {
            for (Atmosphere bean : atmosphereList) {
                if (!bean.isEmptyData()) {
                    size++;
                }
            }
        }
        if (size > 0) {
            try {
                JSONObject jo_data = new JSONObject();
                jo_data.put("gid", LiveConfigManager.getInstance().getGameId());
                jo_data.put("amount", size);
                ReportUtils2.reportEventWithFields("sys/status/sound-float/livestart", "系统/状态/悬浮氛围音/开播时","", jo_data.toString());
            } catch (Exception e) {
                com.duowan.auk.util.L.error(e.getMessage());
            }
        }
    }

    public void downloadResources() {
        if (activityRef != null && activityRef.get() != null) {
            progressDialog = CircleProgressDialogFragment.getInstance(activityRef.get().getSupportFragmentManager(), "正在下载氛围音资源", ArkValue.gContext.getString(R.string.hyzs_i_known), false);
            progressDialog.show(activityRef.get().getSupportFragmentManager());
            // Once the listener clears the field, later progress and completion callbacks skip the
            // dialog.
            progressDialog.setStateListener(() -> clearProgressDialog());
            AtmosphereResManager.loadResources(new AtmosphereResManager.IAtmosphereCallback() {
                @Override
                public void onProgress(int progress) {
                    // Each loader callback is posted to the main thread before it touches the
                    // dialog or opens the menu.
                    runOnMainThread(() -> updateDialogProgress(progress));
                }

                public final void updateDialogProgress(int progress) {
                    if (progressDialog != null) {
                        // Progress is shown against a maximum of 100.
                        progressDialog.updateProgress(progress, 100);
                    }
                }

                @Override
                public void onLoaded() {
                    runOnMainThread(() -> dismissAndShowMenu());
                }

                public final void dismissAndShowMenu() {
                    // If the state listener has already cleared the dialog, the menu is not opened
                    // after loading finishes.
                    if (progressDialog != null) {
                        progressDialog.dismissSafely();
                        progressDialog = null;
                        showMenu();
                    }
                }

                @Override
                public void onFailed() {
                    //下载失败后直接dismiss弹窗
                    runOnMainThread(() -> dismissDialog());
                }

                public final void dismissDialog() {
                    if (progressDialog != null) {
                        progressDialog.dismissSafely();
                        progressDialog = null;
                    }
                }
            });
        }
    }



    public final void showMenu() {
        //显示氛围音页面
        if (fragmentManagerRef != null && fragmentManagerRef.get() != null) {
            AtmosphereMenuFragment dialog = AtmosphereMenuFragment.getInstance(fragmentManagerRef.get());
            dialog.setCallback(callback);
            // Keeps the same menu fragment from being shown twice.
            if (!dialog.isShow()) {
                dialog.show(fragmentManagerRef.get());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the resource cache after the base class teardown.
        AtmosphereResManager.clearCache();
    }

    /**
     * 刷新视图
     *
     * @param show 是否显示
     */
    @Override
    public void refreshView(boolean show) {
        // Refresh is skipped once the host layout is gone, because showing the bar would add the
        // container to that layout.
        if (layoutRef != null && layoutRef.get() != null) {
            super.refreshView(show);
        }
    }

}
