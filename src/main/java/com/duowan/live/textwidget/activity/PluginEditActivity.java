/*
 * Lets the user place text plugins and stickers on a PluginLayout, restores the saved ones, and
 * stores edits per user, room id and edit type. Restoring waits until the layout's first global
 * layout, then loads both lists from PluginDbHelper. Saving runs in two stages: savePlugins sends
 * the combined text as a CheckPluginRequest, and only a passing onCheckResult renders the bitmap,
 * stores it with both lists, broadcasts PluginSavedEvent and finishes. mEditPluginView is shared
 * state: click and sticker-add events set it, and the input callbacks read it to decide between
 * adding a new view and updating the existing one.
 */
package com.duowan.live.textwidget.activity;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.DensityUtil2;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.textwidget.HelperDialogFragment;
import com.duowan.live.textwidget.InputDialogFragment;
import com.duowan.live.textwidget.PluginEvents;
import com.duowan.live.textwidget.R;
import com.duowan.live.textwidget.TextWidgetPresenter;
import com.duowan.live.textwidget.TextWidgetView;
import com.duowan.live.textwidget.check.CheckPluginRequest;
import com.duowan.live.textwidget.check.CheckPluginResult;
import com.duowan.live.textwidget.fragment.LandscapeStickerDialogFragment;
import com.duowan.live.textwidget.fragment.NoticeStickerInputDialogFragment;
import com.duowan.live.textwidget.fragment.PluginStickerInputDialogFragment;
import com.duowan.live.textwidget.fragment.PluginStickerListFragment;
import com.duowan.live.textwidget.fragment.PortraitStickerDialogFragment;
import com.duowan.live.textwidget.helper.PluginDbHelper;
import com.duowan.live.textwidget.model.PluginInfo;
import com.duowan.live.textwidget.model.PluginStickerInfo;
import com.duowan.live.textwidget.plugin.PluginLayout;
import com.duowan.live.textwidget.plugin.PluginStorage;
import com.duowan.live.textwidget.plugin.PluginView;
import com.duowan.live.textwidget.widget.PluginStickerView;
import com.duowan.live.textwidget.widget.StickerView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.CommonUtils;

import java.io.File;
import java.util.List;

public class PluginEditActivity extends BaseActivity implements View.OnClickListener, TextWidgetView
        , PluginLayout.PluginLayoutEvent {

    protected View mAddStickerImage;

    private static final String TAG = "PluginEditView";
    /**
     * Each add button refuses at this count, checked against its own tally: text plugins, plugin
     * stickers (getPluginCount 0 and 1), or all stickers together.
     */
    private static final int MAX_COUNT = 5;

    // 0 = portrait, 1 = landscape
    protected int getEditType() {
        // The returned value keys the stored path, the database lists and the saved bitmap, and
        // onClick uses it to pick the landscape or portrait sticker dialog.
        return 0;
    }

    protected String getBgImageFormat() {
        // Passed to PluginDbHelper.saveBitmap along with the edit type; it has two integer
        // placeholders.
        return "/plugin_bg%d_%d.png";
    }

    private View mAddText;

    private TextView mHelp, mSave;

    private View mBack;

    private PluginLayout mPluginLayout;

    private RelativeLayout mRootView, mRlMenu;
    private View mTvSaveTip;

    /**
     * View whose edit dialog is open; null means the next text input creates a new plugin instead
     * of changing an existing one.
     */
    View mEditPluginView;


    private TextWidgetPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_edit);
        mRootView = (RelativeLayout) findViewById(R.id.root_view);
        mRlMenu = (RelativeLayout) findViewById(R.id.rl_menu);
        mPluginLayout = (PluginLayout) findViewById(R.id.plugin_layout);
        mHelp = (TextView) findViewById(R.id.tv_helper);
        mSave = (TextView) findViewById(R.id.tv_save);
        mBack = findViewById(R.id.tv_back);
        mAddText = findViewById(R.id.tv_add);
        mTvSaveTip = findViewById(R.id.tv_save_tip);
        mAddStickerImage = findViewById(R.id.iv_add_sticker);

        mHelp.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAddText.setOnClickListener(this);
        mAddStickerImage.setOnClickListener(this);

        mPluginLayout.setPluginLayoutEvent(this);
        // Restoring before the first layout pass could place plugins before PluginLayout has its
        // size; the listener removes itself so the restore happens only once.
        mPluginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mPluginLayout != null) {
                    mPluginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    restorePlugins();
                }
            }
        });

        // Created after the views are bound; onResume, onPause and onDestroy forward to it and
        // null-check it first.
        mPresenter = new TextWidgetPresenter(this);
        mPresenter.onCreate();
    }

    private void restorePlugins() {
        List<PluginInfo> pluginInfoList = loadPluginInfos();
        List<PluginStickerInfo> pluginStickerInfos = loadPluginStickers();
        // loadPlugins is skipped only when both stored lists are empty.
        if (!pluginInfoList.isEmpty() || !pluginStickerInfos.isEmpty() ) {
            mPluginLayout.loadPlugins(pluginInfoList, pluginStickerInfos);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            onBackPressed();
        } else if (id == R.id.tv_helper) {
            showHelper();
        } else if (id == R.id.tv_save) {
            savePlugins();
        } else if (id == R.id.tv_add) {
            // With 5 text plugins already placed a toast is shown; otherwise the list fragment
            // opens in mode 0, while sticker_add opens it in mode 1.
            int pluginCount = mPluginLayout.getPluginCount(0);
            if (pluginCount >= MAX_COUNT) {
                ToastUtil.showToast(R.string.plugin_add_too_much, true);
            } else {
                PluginStickerListFragment.getInstance(getFragmentManager()).show(getFragmentManager(), 0);
            }
        } else if (id == R.id.sticker_add) {
            int pluginStickerCount = mPluginLayout.getPluginCount(1);
            if (pluginStickerCount >= MAX_COUNT) {
                ToastUtil.showToast(R.string.plugin_sticke_add_too_much, true);
            } else {
                PluginStickerListFragment.getInstance(getFragmentManager()).show(getFragmentManager(), 1);
            }
        } else if (id == R.id.iv_add_sticker) {
            // This limit counts every sticker on the layout, not one type.
            int size = mPluginLayout.getAllStickerSize();
            if (size >= MAX_COUNT) {
                ToastUtil.showToast(R.string.tips_for_sticker_limited, true);
            } else {
                FragmentManager mFragmentManager = getFragmentManager();
                (getEditType() == 1
                        ? LandscapeStickerDialogFragment.getInstance(mFragmentManager) : PortraitStickerDialogFragment.getInstance(mFragmentManager)).show(mFragmentManager);
            }
        }
    }

    private void showHelper() {
        HelperDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), HelperDialogFragment.TAG);
    }

    private void showPluginInputDialog(PluginInfo pluginInfo) {
        // The input dialog opens only when CommonUtils.canOperate() returns true; otherwise the
        // click does nothing.
        if (CommonUtils.canOperate()) {
            InputDialogFragment.getInstance(getFragmentManager(), pluginInfo).show(getFragmentManager(), InputDialogFragment.TAG);
        }
    }

    private void showPluginStickerInputDialog(PluginStickerInfo pluginInfo) {
        if (CommonUtils.canOperate()) {
            PluginStickerInputDialogFragment.getInstance(getFragmentManager(), pluginInfo).show(getFragmentManager(), PluginStickerInputDialogFragment.TAG);
        }
    }

    private void showAddSuccess() {
        ArkToast.show(R.string.plugin_text_add_success);
    }

    private void savePlugins() {
        List<PluginInfo> pluginInfoList = mPluginLayout.getPluginList();
        List<PluginStickerInfo> pluginStickerInfoList = mPluginLayout.getPluginStickerList();

        // With nothing placed there is no text to check, so the stored bitmap file is deleted,
        // empty lists are stored with an empty path, and success is announced at once with an
        // empty path.
        if (pluginInfoList.isEmpty() && pluginStickerInfoList.isEmpty() ) {
            String path = PluginStorage.getPluginPath(getEditType(), (int) LiveConfig.getInstance().getRoomId());
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            savePluginInfos(pluginInfoList, "");
            savePluginStickers(pluginStickerInfoList, "");
            showAddSuccess();
            ArkUtils.send(new PluginEvents.PluginSavedEvent(""));
        } else {
            // Each text plugin adds its text and each sticker adds its title followed by its text,
            // every entry ending in a comma, e.g. "hi,Sale50%,"; the save continues only when
            // onCheckResult reports a pass.
            StringBuilder textBuilder = new StringBuilder();
            if (!pluginInfoList.isEmpty()) {
                for (PluginInfo pluginInfo : pluginInfoList) {
                    textBuilder.append(pluginInfo.text).append(",");
                }
            }

            if (!pluginStickerInfoList.isEmpty()) {
                for (PluginStickerInfo pluginStickerInfo : pluginStickerInfoList) {
                    textBuilder.append(pluginStickerInfo.title).append(pluginStickerInfo.text).append(",");
                }
            }
            ArkUtils.send(new CheckPluginRequest(textBuilder.toString()));

        }
    }

    @Override
    public void onBackPressed() {
        List<PluginInfo> pluginInfoList = mPluginLayout.getPluginList();
        List<PluginInfo> tempPluginInfoList = loadPluginInfos();
        List<PluginStickerInfo> pluginStickerInfoList = mPluginLayout.getPluginStickerList();
        List<PluginStickerInfo> tempPluginStickerList = loadPluginStickers();
        // Unsaved changes are detected by comparing the toString output of the current lists with
        // the stored ones, so the test depends on how the info classes print themselves; if both
        // match, the activity closes without asking.
        String nowTxtFormat = pluginInfoList.toString();
        String loadTxtFormat = tempPluginInfoList.toString();
        String nowImgFormat = pluginStickerInfoList.toString();
        String loadImgFormat = tempPluginStickerList.toString();
        if (nowTxtFormat.equals(loadTxtFormat) && nowImgFormat.equals(loadImgFormat)) {
            finish();
        } else {
            // Captured as final so the dialog listener can report how many text plugins were left
            // unsaved.
            final int pluginCount = pluginInfoList.size();
            mLiveAlert = new CommonDialog2.Builder(this).setMessage(R.string.plugin_not_save)
                    .setPositiveButton(R.string.plugin_exit_now).setNegativeButton(R.string.cancel).setCancelable(
                            false).setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Only this branch finishes the activity; both branches then
                                    // dismiss the dialog below.
                                    L.error(TAG, "控件强制退出...");
                                    Report.report("Click/Live2/Plugin/ForcedReturn", "点击/直播间/控件/强制退出按钮的点击", String.valueOf(pluginCount));
                                    finish();
                                    break;
                            }
                            if (mLiveAlert != null) {
                                mLiveAlert.dismiss();
                            }
                        }
                    }).build();
        }
    }

    /**
     * 保存插件,用于保存插件显示
     */
    private void savePluginBitmap() {
        // If no bitmap comes back, nothing is stored and the activity stays open.
        Bitmap bitmap = mPluginLayout.getPluginBitmap();
        if (bitmap != null) {
            try {
                // The returned path is stored with both lists and sent in PluginSavedEvent, so the
                // restored lists and the announced image match. Any exception is only printed,
                // leaving the activity open and unsaved.
                String path = PluginDbHelper.saveBitmap(this, bitmap, getEditType(), getBgImageFormat());
                //将文字对象保存，便于重新编辑
                savePluginInfos(mPluginLayout.getPluginList(), path);
                savePluginStickers(mPluginLayout.getPluginStickerList(), path);
                showAddSuccess();
                ArkUtils.send(new PluginEvents.PluginSavedEvent(path));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void savePluginInfos(List<PluginInfo> infoList, String path) {
        // The room id is cast to int here and in every other storage call, so the same key is used
        // on save and on load.
        int roomId = (int) LiveConfig.getInstance().getRoomId();
        PluginStorage.setPluginPath(getEditType(), path, roomId);
        PluginDbHelper.savePluginInfoList(LoginApi.getUid(), roomId, getEditType(), infoList);
        // Reports how many text plugins were saved; stickers are not counted.
        Report.report("Click/Live2/Plugin/Save", "点击/直播间/控件/控件保存成功", String.valueOf(infoList.size()));
    }

    private void savePluginStickers(List<PluginStickerInfo> infoList, String path) {
        int roomId = (int) LiveConfig.getInstance().getRoomId();
        mPluginLayout.getPluginList();
        // Writes the same path that savePluginInfos just stored.
        PluginStorage.setPluginPath(getEditType(), path, roomId);
        PluginDbHelper.savePluginStickerList(LoginApi.getUid(), roomId, getEditType(), infoList);
    }

    private List<PluginInfo> loadPluginInfos() {
        // Reads the same uid, room id and edit type key used by savePluginInfos; restorePlugins
        // and onBackPressed call isEmpty and toString on the result.
        return PluginDbHelper.loadPluginInfoList(LoginApi.getUid(), (int) LiveConfig.getInstance().getRoomId(), getEditType());
    }


    private List<PluginStickerInfo> loadPluginStickers() {
        return PluginDbHelper.loadPluginStickerList(LoginApi.getUid(), (int) LiveConfig.getInstance().getRoomId(), getEditType());
    }

    @Override
    public void updatePlugin(PluginInfo pluginInfo) {
        // For a new plugin, empty text is ignored and non-empty text is added at 20dp. For an
        // edited view, empty text removes it and non-empty text replaces its info, but only if it
        // is a PluginView.
        if (mEditPluginView == null) {
            if (!TextUtils.isEmpty(pluginInfo.text)) {
                pluginInfo.textSize = DensityUtil2.dip2px(20.0F);
                mPluginLayout.addPlugin(pluginInfo);
            }
        } else {

            if (TextUtils.isEmpty(pluginInfo.text)) {
                mPluginLayout.removePlugin(mEditPluginView);
            } else {
                if (mEditPluginView instanceof PluginView) {
                    ((PluginView) mEditPluginView).setPluginInfo(pluginInfo);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    private void showPluginStickerEdit(PluginStickerInfo pluginInfo) {
        // Same add-or-update rule as updatePlugin but at 12dp; here empty text on an edited view
        // leaves it unchanged, and only a PluginStickerView is updated.
        if (mEditPluginView == null) {
            if (!TextUtils.isEmpty(pluginInfo.text)) {
                pluginInfo.textSize = DensityUtil2.dip2px(12.0F);
                mPluginLayout.addPluginSticker(pluginInfo);
            }
        } else {
            if (mEditPluginView instanceof PluginStickerView) {
                ((PluginStickerView) mEditPluginView).setPluginStickerInfo(pluginInfo);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The layout is released and the root background cleared before the presenter is torn
        // down.
        mPluginLayout.release();

        mRootView.setBackground(null);

        if (null!= mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setMenuHidden(boolean hidden) {
        if (hidden) {
            // INVISIBLE rather than GONE keeps the menu's space, so the layout does not shift.
            mRlMenu.setVisibility(View.INVISIBLE);
        } else {
            mRlMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickPlugin(View view) {
        // Stored before any dialog opens so the result callbacks change this view. Stickers of
        // type 1 open the plugin sticker dialog and type 2 the notice dialog; other types open
        // nothing.
        mEditPluginView = view;
        if (view instanceof PluginView) {
            showPluginInputDialog(((PluginView) view).getPluginInfo());
        }
        if (view instanceof StickerView) {
            PluginStickerInfo pluginStickerInfo = ((StickerView) view).getPluginStickerInfo();
            if (pluginStickerInfo.type == 1) {
                showPluginStickerInputDialog(pluginStickerInfo);
            } else if (pluginStickerInfo.type == 2){
                NoticeStickerInputDialogFragment.getInstance(getFragmentManager(), pluginStickerInfo).show(getFragmentManager());
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPluginStickerInput(PluginEvents.PluginStickerInputEvent event) {
        // Events without needEdit are ignored.
        if (event.needEdit) {
            showPluginStickerEdit(event.info);
        }
    }

    @IASlot(executorID = 1)
    public void onPluginStickerAdd(PluginEvents.PluginStickerAddEvent event) {
        if (event.info != null) {
            // Type 0 means a text plugin: clearing mEditPluginView makes updatePlugin add a new
            // view after the blank input dialog. Other types are placed at once, and the new view
            // becomes the one being edited.
            if (event.info.type == 0) {
                mEditPluginView = null;
                showPluginInputDialog(null);
            } else {
                mEditPluginView = mPluginLayout.addPluginSticker(event.info);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPluginStickerMultilineSave(PluginEvents.PluginStickerMultilineSaveEvent event) {
        // Applies only while a StickerView is being edited; otherwise the event is dropped.
        if (event.info != null && mEditPluginView != null && mEditPluginView instanceof StickerView) {
            ((StickerView) mEditPluginView).setPluginStickerInfo(event.info);
        }
    }

    @Override
    public void onCheckResult(CheckPluginResult checkResult) {
        // The check result may arrive after the screen is closing; it is then ignored so no toast
        // appears and nothing is saved.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // A network failure and a rejected text show different toasts and leave the edits unsaved;
        // only a pass goes on to render and store the bitmap.
        if (checkResult.failed) {
            if (checkResult.networkError) {
                ToastUtil.showToast(R.string.network_error_retry, true);
            } else {
                ToastUtil.showToast(R.string.plugin_text_add_error, true);
            }
        } else {
            savePluginBitmap();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
