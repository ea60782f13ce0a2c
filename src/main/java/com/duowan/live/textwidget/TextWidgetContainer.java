/*
 * Hosts the editor for text plugins and stickers placed over the stream: it restores the saved
 * layout once after the first layout pass, opens the add and edit dialogs, and persists the result
 * per user, definition and orientation. Saving with no items writes empty lists at once. Otherwise
 * saving sends all item texts out for an audit through a CheckPluginRequest and waits: the
 * presenter answers through onCheckResult, which exports the composed bitmap and stores its path
 * only when the audit passes. Input dialogs report back through bus events, and selectedPluginView
 * decides whether a result edits an existing view or adds a new one.
 */
package com.duowan.live.textwidget;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.Presenter;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.DensityUtil2;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.textwidget.event.CheckPluginRequest;
import com.duowan.live.textwidget.event.CheckPluginResult;
import com.duowan.live.textwidget.event.PluginResetEvent;
import com.duowan.live.textwidget.fragment.PluginStickerInputDialogFragment;
import com.duowan.live.textwidget.fragment.PluginStickerListFragment;
import com.duowan.live.textwidget.fragment.PluginStickerMultilineListFragment;
import com.duowan.live.textwidget.helper.PluginDbHelper;
import com.duowan.live.textwidget.model.PluginInfo;
import com.duowan.live.textwidget.model.PluginStickerInfo;
import com.duowan.live.textwidget.plugin.PluginLayout;
import com.duowan.live.textwidget.plugin.PluginStorage;
import com.duowan.live.textwidget.plugin.PluginView;
import com.duowan.live.textwidget.widget.PluginStickerView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * 文字挂件
 *
 */
public class TextWidgetContainer extends BaseViewContainer
        implements View.OnClickListener, TextWidgetView, PluginLayout.PluginLayoutEvent {
    private PluginLayout pluginLayout;
    /**
     * Target of the next input result: null makes updatePlugin and updatePluginSticker add a new
     * item, non-null makes them edit or remove this view; set by onClickPlugin and
     * onPluginStickerAdd.
     */
    View selectedPluginView;
    private CommonDialog2 exitDialog;
    private RelativeLayout rootLayout;
    private TextView helperText;
    private TextView saveText;
    private RelativeLayout menuLayout;
    private View backView;
    private View addView;
    private View stickerAddView;
    private View saveTipView;
    private OnTextWidgetCallback callback;
    /**
     * Injected by the hosting dialog; while it is null, the helper dialog and the text input
     * dialog are not shown.
     */
    private FragmentManager fragmentManager;
    /**
     * Read through getIsLandscape as the 1/0 orientation key for every storage read and write, so
     * it must be set before layout triggers the restore.
     */
    private boolean landscape;

    @Override
    public Presenter createPresenter() {
        return createTextWidgetPresenter();
    }

    public TextWidgetContainer(Context context) {
        super(context);
    }

    public TextWidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWidgetContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextWidgetPresenter createTextWidgetPresenter() {
        return new TextWidgetPresenter(this);
    }

    @Override
    protected void init() {
        // In a layout-editor preview nothing is inflated or wired, so every view field stays null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.text_widget_container, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        menuLayout = (RelativeLayout) findViewById(R.id.rl_menu);
        pluginLayout = (PluginLayout) findViewById(R.id.plugin_layout);
        helperText = (TextView) findViewById(R.id.tv_helper);
        saveText = (TextView) findViewById(R.id.tv_save);
        backView = findViewById(R.id.tv_back);
        addView = findViewById(R.id.tv_add);
        saveTipView = findViewById(R.id.tv_save_tip);
        stickerAddView = findViewById(R.id.sticker_add);

        helperText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        backView.setOnClickListener(this);
        addView.setOnClickListener(this);
        stickerAddView.setOnClickListener(this);
        pluginLayout.setPluginLayoutEvent(this);

        // 布局完成后恢复已保存的挂件
        pluginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pluginLayout != null) {
                    // The listener removes itself on its first call, so saved plugins are restored
                    // only once, after the layout has real dimensions, and later layout passes do
                    // not add duplicates.
                    pluginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    restoreSavedPlugins();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PluginStorage.isFirstEnter(LoginApi.getUid())) { // 首次进入显示挂件帮助对话框
            // The flag is cleared before the reset event and the dialog, so the helper shows
            // automatically only on this user's first entry; after that only the helper button
            // opens it.
            PluginStorage.setFirstEnter(LoginApi.getUid(), false);
            ArkUtils.send(new PluginResetEvent());
            showHelperDialog();
        }
    }

    private void showHelperDialog() {
        if (CommonUtils.canShowDialog() && fragmentManager != null) {
            HelperDialogFragment.getInstance(fragmentManager).show(fragmentManager, HelperDialogFragment.TAG);
        }
    }

    private void restoreSavedPlugins() {
        // Both lists are keyed by user id, current definition and orientation flag, so switching
        // any of these restores a different saved set.
        List<PluginInfo> savePluginList = getSavePluginList();
        List<PluginStickerInfo> savePluginStickerList = getSavePluginStickerList();
        if (!savePluginList.isEmpty() || !savePluginStickerList.isEmpty()) {
            pluginLayout.addPlugins(savePluginList, savePluginStickerList);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            exit();
        } else if (id == R.id.tv_helper) {
            showHelperDialog();
        } else if (id == R.id.tv_save) {
            savePlugins();
        } else if (id == R.id.tv_add) {
            // The add buttons are limited to five items of each kind: with five items of kind 0
            // already on the layout, the text button shows a toast instead of the list.
            if (pluginLayout.getPluginCount(0) >= 5) {
                ToastUtil.showToast(R.string.plugin_add_too_much, true);
            } else {
                PluginStickerListFragment.getInstance(getFragmentManager()).show(getFragmentManager(), 0);
            }
        } else if (id == R.id.sticker_add) {
            if (pluginLayout.getPluginCount(1) >= 5) {
                ToastUtil.showToast(R.string.plugin_sticke_add_too_much, true);
            } else {
                PluginStickerListFragment.getInstance(getFragmentManager()).show(getFragmentManager(), 1);
            }
        }
    }

    private void showPluginInput(PluginInfo pluginInfo) {
        if (fragmentManager != null && CommonUtils.canShowDialog()) {
            InputDialogFragment.getInstance(fragmentManager, pluginInfo).show(fragmentManager, InputDialogFragment.TAG);
        }
    }

    private void showPluginStickerInput(PluginStickerInfo pluginStickerInfo) {
        if (CommonUtils.canShowDialog()) {
            PluginStickerInputDialogFragment.getInstance(getFragmentManager(), pluginStickerInfo).show(getFragmentManager(), PluginStickerInputDialogFragment.TAG);
        }
    }

    private void showSaveTip() {
        saveTipView.setVisibility(VISIBLE);
        saveTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (saveTipView != null) {
                    saveTipView.setVisibility(GONE);
                }
            }
        }, 1500L);
    }

    private void savePlugins() {
        // Disabled until the save finishes, so a second tap cannot start a parallel audit;
        // onCheckResult or the empty branch below enables it again.
        saveText.setEnabled(false);
        final List<PluginInfo> infoList = pluginLayout.getPluginList();
        final List<PluginStickerInfo> pluginStickerList = pluginLayout.getPluginStickerList();
        if (infoList.isEmpty() && pluginStickerList.isEmpty()) {
            // 没有可挂载的文字,同样要保存数据
            String path = PluginStorage.getBackgroundPath(getIsLandscape(), (int) LiveConfig.getInstance().getDefinition());
            // Removes the stored background image for this orientation and definition, then stores
            // both empty lists with an empty path and announces the save with an empty path.
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            persistPlugins(infoList, "");
            persistPluginStickers(pluginStickerList, "");
            showSaveTip();
            ArkUtils.send(new PluginEvents.PluginSavedEvent(""));
            saveText.setEnabled(true);
        } else {
            // Joins every text with a trailing comma, so texts "Hi" and "Live" plus sticker "Go"
            // give "Hi,Live,Go," as one audit request.
            StringBuilder sb = new StringBuilder();
            if (!infoList.isEmpty()) {
                for (PluginInfo info : infoList) {
                    sb.append(info.text).append(",");
                }
            }
            if (!pluginStickerList.isEmpty()) {
                for (PluginStickerInfo pluginStickerInfo : pluginStickerList) {
                    sb.append(pluginStickerInfo.text).append(",");
                }
            }
            ArkUtils.send(new CheckPluginRequest(sb.toString()));
        }
    }

    /**
     * Closes the editor through the callback when nothing changed since the last save; otherwise
     * it asks first. With no callback set, the call does nothing.
     */
    public void exit() {
        if (callback != null) {
            List<PluginInfo> currentPlugins = pluginLayout.getPluginList();
            List<PluginInfo> savedPlugins = getSavePluginList();
            List<PluginStickerInfo> currentPluginStickers = pluginLayout.getPluginStickerList();
            List<PluginStickerInfo> savedPluginStickers = getSavePluginStickerList();
            // Unsaved changes are found by comparing the string form of the current lists with the
            // stored ones, so any difference in what toString renders counts as a change.
            String currentPlugin = currentPlugins.toString();
            String savePlugin = savedPlugins.toString();
            String currentPluginStr = currentPluginStickers.toString();
            String savePluginStr = savedPluginStickers.toString();
            if (currentPlugin.equals(savePlugin) && currentPluginStr.equals(savePluginStr)) {
                callback.onExit();
            } else {
                // Captured as final for the report below; it counts only text plugins, not
                // stickers.
                final int pluginCount = currentPlugins.size();
                exitDialog = new CommonDialog2.Builder(getContext())
                        .setMessage(R.string.plugin_not_save)
                        .setNegativeText(R.string.plugin_exit_now)
                        .setPositiveText(R.string.cancel).setCancelable(false)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button only closes the dialog and keeps editing;
                                // the negative button reports the forced exit with the text plugin
                                // count and leaves.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Report.event("Click/Live2/Plugin/ForcedReturn",
                                                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u63a7\u4ef6/\u5f3a\u5236\u9000\u51fa\u6309\u94ae\u7684\u70b9\u51fb",
                                                String.valueOf(pluginCount));
                                        callback.onExit();
                                        break;
                                }
                                // Reached for either button because the dialog is not cancelable
                                // and the listener must close it itself.
                                if (exitDialog != null) {
                                    exitDialog.dismiss();
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 获取图片进行合成
     */
    public void exportPluginBitmap() {
        // A null bitmap stores nothing and sends no event; the save button is still re-enabled by
        // onCheckResult.
        Bitmap bitmap = pluginLayout.getPluginBitmap();
        if (bitmap != null) {
            String path = "";
            try {
                // 保存到本地存储中
                path = PluginDbHelper.saveBitmap(getContext(), bitmap, getIsLandscape(), getPATH_FORMAT());
                // Both lists are stored with the same image path, so the restored items and the
                // saved background stay paired.
                persistPlugins(pluginLayout.getPluginList(), path);
                persistPluginStickers(pluginLayout.getPluginStickerList(), path);
                showSaveTip();
                ArkUtils.send(new PluginEvents.PluginSavedEvent(path));
                ToastUtil.showToast(R.string.plugin_text_add_success, true);
            } catch (Exception e) {
                // Any failure while saving or storing is only printed, so no tip, saved event or
                // success toast appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the background path and the text plugin list under the current definition and
     * orientation, then reports a save event with the list size.
     */
    private void persistPlugins(List<PluginInfo> pluginInfos, String path) {
        int definition = (int) LiveConfig.getInstance().getDefinition();
        PluginStorage.saveBackgroundPath(getIsLandscape(), path, definition);
        PluginDbHelper.savePluginList(LoginApi.getUid(), definition, getIsLandscape(), pluginInfos);
        Report.event("Click/Live2/Plugin/Save",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u63a7\u4ef6/\u63a7\u4ef6\u4fdd\u5b58\u6210\u529f",
                String.valueOf(pluginInfos.size()));
    }

    /**
     * Writes the same background path again and stores the sticker list under the same user,
     * definition and orientation key as the text list.
     */
    private void persistPluginStickers(List<PluginStickerInfo> pluginInfos, String path) {
        int definition = (int) LiveConfig.getInstance().getDefinition();
        pluginLayout.getPluginList();
        PluginStorage.saveBackgroundPath(getIsLandscape(), path, definition);
        PluginDbHelper.savePluginStickerList(LoginApi.getUid(), definition, getIsLandscape(), pluginInfos);
    }

    /**
     * Loads the last stored text plugins for the current user, definition and orientation; exit
     * compares against this to detect unsaved edits.
     */
    private List<PluginInfo> getSavePluginList() {
        return PluginDbHelper.getPluginList(LoginApi.getUid(), (int) LiveConfig.getInstance().getDefinition(), getIsLandscape());
    }

    private List<PluginStickerInfo> getSavePluginStickerList() {
        return PluginDbHelper.getPluginStickerList(LoginApi.getUid(), (int) LiveConfig.getInstance().getDefinition(), getIsLandscape());
    }

    @Override
    public void updatePlugin(PluginInfo pluginInfo) {
        // With nothing selected, non-empty text adds a new plugin at a 20dp font size; with a
        // selection, empty text deletes that view and other text updates it in place.
        if (selectedPluginView == null) {
            if (!TextUtils.isEmpty(pluginInfo.text)) {
                pluginInfo.textSize = DensityUtil2.dip2px(20.0F);
                pluginLayout.addPlugin(pluginInfo);
            }
        } else {
            if (TextUtils.isEmpty(pluginInfo.text)) {
                pluginLayout.removePlugin(selectedPluginView);
            } else {
                if (selectedPluginView instanceof PluginView) {
                    ((PluginView) selectedPluginView).setPluginInfo(pluginInfo);
                }
            }
        }
    }

    private void updatePluginSticker(PluginStickerInfo pluginInfo) {
        // Unlike updatePlugin, empty text never removes a selected sticker; it is passed on
        // unchanged to the selected sticker view.
        if (selectedPluginView == null) {
            if (!TextUtils.isEmpty(pluginInfo.text)) {
                pluginInfo.textSize = DensityUtil2.dip2px(12.0F);
                pluginLayout.addPluginSticker(pluginInfo);
            }
        } else {
            if (selectedPluginView instanceof PluginStickerView) {
                ((PluginStickerView) selectedPluginView).setPluginStickerInfo(pluginInfo);
            }
        }
    }

    @Override
    public void onCheckResult(CheckPluginResult event) {
        if (event != null) {
            if (event.isFailed) {
                if (event.isNetworkError) {
                    ToastUtil.showToast(R.string.network_error_retry, true);
                } else {
                    ToastUtil.showToast(R.string.plugin_text_add_error, true);
                }
            } else {
                // 文字合规，获取图片进行合成
                exportPluginBitmap();
            }
        }
        // Runs even for a null event so the save button never stays disabled after an audit answer
        // arrives.
        saveText.setEnabled(true);
    }

    @IASlot(executorID = 1)
    public void onPluginStickerInput(PluginEvents.PluginStickerInputEvent event) {
        // Dismissed or cancelled input changes nothing on the layout.
        if (event.confirmed) {
            updatePluginSticker(event.info);
        }
    }

    @IASlot(executorID = 1)
    public void onPluginStickerAdd(PluginEvents.PluginStickerAddEvent event) {
        if (event.info != null) {
            // Type 0 clears the selection and opens the text input, so its result is added as a
            // new plugin; any other type is added at once and becomes the selected view for later
            // edits.
            if (event.info.type == 0) {
                selectedPluginView = null;
                showPluginInput((PluginInfo) null);
            } else {
                selectedPluginView = pluginLayout.addPluginSticker(event.info);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPluginStickerMultilineSave(PluginEvents.PluginStickerMultilineSaveEvent event) {
        if (event.info != null) {
            // Only a selected sticker view takes the multiline result; a result arriving with no
            // sticker selected is ignored.
            if (selectedPluginView != null && selectedPluginView instanceof PluginStickerView) {
                ((PluginStickerView) selectedPluginView).setPluginStickerInfo(event.info);
            }
        }
    }

    /**
     * Encodes the orientation as 1 or 0 because the storage calls take an integer flag.
     */
    protected int getIsLandscape() {
        return landscape ? 1 : 0;
    }

    /**
     * Filename pattern with two integer placeholders, passed to the bitmap save; subclasses may
     * override it.
     */
    protected String getPATH_FORMAT() {
        return "/plugin_bg%d_%d.png";
    }

    @Override
    public void onDestroy() {
        // Frees the plugin layout and drops the root background.
        pluginLayout.release();
        rootLayout.setBackgroundDrawable(null);
    }

    @Override
    public void setMenuHidden(boolean hidden) {
        if (hidden) {
            // INVISIBLE rather than GONE keeps the menu's space, so the plugin area does not shift
            // when the menu hides.
            menuLayout.setVisibility(INVISIBLE);
        } else {
            menuLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClickPlugin(View view) {
        // Selecting first makes the dialog result edit this view; text plugins open the text
        // input, while stickers of type 1 open the sticker input and those of type 2 open the
        // multiline list.
        selectedPluginView = view;
        if (view instanceof PluginView) {
            showPluginInput(((PluginView) view).getPluginInfo());
        }
        if (view instanceof PluginStickerView) {
            PluginStickerInfo pluginStickerInfo = ((PluginStickerView) view).getPluginStickerInfo();
            if (pluginStickerInfo.type == 1) {
                showPluginStickerInput(pluginStickerInfo);
            } else if (pluginStickerInfo.type == 2) {
                PluginStickerMultilineListFragment.getInstance(getFragmentManager(), pluginStickerInfo).show(getFragmentManager());
            }
        }
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setCallback(OnTextWidgetCallback callback) {
        this.callback = callback;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Called when the editor should close, either with no unsaved changes or after the user
     * confirms leaving.
     */
    public interface OnTextWidgetCallback {
        void onExit();
    }
}
