/*
 * Editing screen for up to five text overlays placed on a PluginLayout, saved per user, game ID
 * and orientation. Adding or tapping an overlay opens InputDialogFragment, and the typed result
 * returns through enterInput, which adds, updates or removes a PluginView. Saving sends all texts
 * out as a LiveInterface.CheckPlugin event and finishes in onCheckPluginRes, which renders the
 * layout to a bitmap, stores the image path and overlay list, and posts the new path. The host
 * must supply the fragment manager, callback and orientation; leaving with unsaved changes asks
 * for confirmation.
 */
package com.duowan.live.plugin;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.textwidget.HelperDialogFragment;
import com.duowan.live.common.ClickViewDelayHelper;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.plugin.helper.PluginSaveHelper;
import com.dallevex.live.bean.PluginInfo;
import com.duowan.live.plugin.widget.PluginLayout;
import com.duowan.live.plugin.widget.PluginView;

import java.io.File;
import java.util.List;

public class TextWidgetContainer extends BaseViewContainer<TextWidgetPresenter> implements View.OnClickListener, PluginLayout.PluginLayoutEvent, TextWidgetView {

    private RelativeLayout mRootView;

    /**
     * Overlay being edited; null means the next dialog result is a new overlay. Set by
     * onClcikPlugin and cleared before an add.
     */
    PluginView mEditPluginView;
    private RelativeLayout mRlMenu;
    /**
     * Orientation chosen by the host; through getIsLandscape it picks which saved list and image
     * path are used.
     */
    private boolean mLandscape;

    private PluginLayout mPluginLayout;
    private TextView mHelp;
    private TextView mSave;
    private ImageView mBack;
    private RelativeLayout mAddText;
    private OnTextWidgetCallback mCallback;
    private LiveAlert mLiveAlert;
    private FragmentManager mFragmentManager;

    public interface OnTextWidgetCallback {

        void onDismiss();

        Activity getDialogActivity();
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

    @Override
    public TextWidgetPresenter createPresenter() {
        return new TextWidgetPresenter(this);
    }

    @Override
    protected void init() {
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.text_widget_container, this, true);
            mRootView = (RelativeLayout) findViewById(R.id.root_view);
            mRlMenu = (RelativeLayout) findViewById(R.id.rl_menu);
            mPluginLayout = (PluginLayout) findViewById(R.id.plugin_layout);
            mHelp = (TextView) findViewById(R.id.tv_helper);
            mSave = (TextView) findViewById(R.id.tv_save);
            mBack = (ImageView) findViewById(R.id.iv_back);
            mAddText = (RelativeLayout) findViewById(R.id.rl_add_text);
            mHelp.setOnClickListener(this);
            mSave.setOnClickListener(this);
            mBack.setOnClickListener(this);
            mAddText.setOnClickListener(this);
            mPluginLayout.setPluginLayoutEvent(this);
            // Saved overlays are loaded only after the first layout pass, and the listener removes
            // itself so the list is loaded once.
            mPluginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mPluginLayout != null) {
                        mPluginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initData();
                    }
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Help appears on its own once per user: the stored hint flag is cleared first, then a
        // more-point visibility update is sent and the helper is shown.
        if (ChannelConfig.getPluginHint(Properties.uid.get())) {
            ChannelConfig.setPluginHint(Properties.uid.get(), false);
            ArkUtils.send(new LiveEvent.UpdateMorePointVisible());
            showHelper();
        }
    }

    private void showHelper() {
        // Nothing is shown unless the click-delay check passes and the host has set a fragment
        // manager.
        if (ClickViewDelayHelper.enableClick3() && mFragmentManager != null) {
            final HelperDialogFragment dialogFragment = HelperDialogFragment.getInstance(mFragmentManager);
            dialogFragment.show(mFragmentManager, HelperDialogFragment.TAG);
        }
    }

    /**
     * An empty saved list leaves the layout as it is.
     */
    private void initData() {
        List<PluginInfo> list = getSavePluginList();
        if (!list.isEmpty()) {
            mPluginLayout.setPluginList(list);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.rl_add_text) {
            // With five overlays already placed, a toast replaces the dialog.
            if (mPluginLayout.getPluginList().size() >= 5) {
                ToastUtil.showToast(R.string.plugin_add_too_much, true);
            } else {
                // Clearing the edit target makes the dialog result an addition.
                mEditPluginView = null;
                showInputDialog(null);
            }
        } else if (id == R.id.tv_helper) {
            showHelper();
        } else if (id == R.id.tv_save) {
            checkText();
        }
    }

    private void showInputDialog(PluginInfo info) {
        // Both guards return silently, so a tap may open nothing.
        if (mFragmentManager == null || !ClickViewDelayHelper.enableClick3()) {
            return;
        }
        InputDialogFragment dialogFragment = InputDialogFragment.getInstance(mFragmentManager, info);
        dialogFragment.show(mFragmentManager, InputDialogFragment.TAG);
    }


    /**
     * 检查屏幕上的文字是否合法
     */
    private void checkText() {
        // Save stays disabled until the outcome is known: re-enabled at once on the empty path,
        // otherwise in onCheckPluginRes.
        mSave.setEnabled(false);
        List<PluginInfo> list = mPluginLayout.getPluginList();
        // With no overlays, saving means clearing: the stored image for this orientation and game
        // is deleted, an empty list with an empty path is saved, and an update with an empty path
        // is posted, with no text check.
        if (list.isEmpty()) {
            String str = ChannelConfig.getPluginImgPath(getIsLandscape(), (int) LiveConfigManger.getInstance().getGameId());
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
            savePluginList(list, "");
            ToastUtil.showToast(R.string.plugin_text_add_success, true);
            ArkUtils.send(new PluginEvent.PluginUpdate(""));
            mSave.setEnabled(true);
        } else {
            // Each text gets a trailing comma, e.g. "hi" and "yo" become "hi,yo,".
            StringBuilder strBuffer = new StringBuilder();
            for (PluginInfo info : list) {
                strBuffer.append(info.text);
                strBuffer.append(",");
            }
            ArkUtils.send(new LiveInterface.CheckPlugin(strBuffer.toString()));
        }
    }

    /**
     * Current and saved lists are compared by their toString output; a match closes at once, and
     * any difference shows an exit prompt. Without a callback nothing happens.
     */
    public void onBackPressed() {
        if (mCallback != null) {
            List<PluginInfo> newList = mPluginLayout.getPluginList();
            List<PluginInfo> savePluginList = getSavePluginList();
            String newStr = newList.toString();
            String oldstr = savePluginList.toString();
            if (newStr.equals(oldstr)) {
                mCallback.onDismiss();
            } else {
                // A second Back while the prompt is showing only closes the prompt.
                if (mLiveAlert != null && mLiveAlert.isShowing()) {
                    mLiveAlert.dismiss();
                    return;
                }
                // Captured for the report sent on a forced exit.
                final int size = newList.size();
                LiveAlert.Builder mBuilder = new LiveAlert.Builder(mCallback.getDialogActivity())
                        .message(R.string.plugin_not_save)
                        .negative(R.string.plugin_exit_now)
                        .positive(R.string.cancel)
                        .cancelable(false)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Negative means exit now and closes the screen without saving;
                                // positive means cancel. The alert is dismissed in both cases.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Report.event("Click/Live2/Plugin/ForcedReturn", "点击/直播间/控件/强制退出按钮的点击", String.valueOf(size));
                                        mCallback.onDismiss();
                                        break;
                                }
                                if (mLiveAlert != null){
                                    mLiveAlert.dismiss();
                                }
                            }
                        });

                mLiveAlert = mBuilder.show();

            }
        }
    }

    /**
     * Runs only after a passed check; if the layout yields no bitmap, nothing is saved and no
     * update is posted.
     */
    public void onSavePlugin() {
        Bitmap bitmap = mPluginLayout.getPluginBitmap();
        if (bitmap != null) {
            String path = PluginSaveHelper.savePluginBitmap(getContext(), bitmap, getIsLandscape(), getPATH_FORMAT());
            savePluginList(mPluginLayout.getPluginList(), path);
            ArkUtils.send(new PluginEvent.PluginUpdate(path));
        }
    }

    /**
     * The image path and overlay list are stored under the same game ID and orientation, the list
     * also under the user ID, and a save event carrying the list size is reported.
     */
    private void savePluginList(List<PluginInfo> list, String path) {
        int gameId = (int) LiveConfigManger.getInstance().getGameId();
        ChannelConfig.setPluginImgPath(getIsLandscape(), path, gameId);
        PluginSaveHelper.savePluginList(Properties.uid.get(), gameId, getIsLandscape(), list);
        Report.event("Click/Live2/Plugin/Save", "点击/直播间/控件/控件保存成功", String.valueOf(list.size()));
    }

    /**
     * Read with the same user, game and orientation keys that savePluginList writes, so each
     * orientation keeps its own set.
     */
    private List<PluginInfo> getSavePluginList() {
        return PluginSaveHelper.getSavePluginList(Properties.uid.get(), (int) LiveConfigManger.getInstance().getGameId(), getIsLandscape());
    }

    @Override
    public void enterInput(PluginInfo plugin) {
        // New overlays get a 20 dp text size, and empty text adds nothing. When editing, empty
        // text removes the overlay through onClose and any other text replaces its info.
        if (mEditPluginView == null) {
            if (!TextUtils.isEmpty(plugin.text)) {
                plugin.textSize = SystemUI.dpToPx(20.0F);
                mPluginLayout.addPlugin(plugin); //添加
            }
        } else {
            if (TextUtils.isEmpty(plugin.text)) {
                mPluginLayout.onClose(mEditPluginView);
            } else {
                mEditPluginView.setPluginInfo(plugin);  //修改
            }
        }

    }

    @Override
    public void onCheckPluginRes(LiveCallback.CheckPluginRes res) {
        // isFail with isError shows a retry toast, while isFail alone shows the text-rejected
        // toast. A null result shows nothing but still re-enables Save.
        if (res != null) {
            if (res.isFail) {
                if (res.isError) {
                    ToastUtil.showToast(R.string.network_error_retry, true);
                } else {
                    ToastUtil.showToast(R.string.plugin_text_add_error, true);
                }
            } else {
                onSavePlugin();
                ToastUtil.showToast(R.string.plugin_text_add_success, true);
            }
        }
        mSave.setEnabled(true);
    }

    //设置插片是横屏适配还是竖屏适配
    protected int getIsLandscape() {
        // Returned as an int because it is passed on as a storage key for the image path and list.
        return mLandscape ? 1 : 0;
    }

    protected String getPATH_FORMAT() {
        // Format with two int placeholders, handed to PluginSaveHelper when the bitmap is saved.
        return "/plugin_bg%d_%d.png";
    }

    @Override
    public void onDestroy() {
        // Passes destruction on to the layout and drops the root view's background.
        mPluginLayout.onDestory();
        mRootView.setBackgroundDrawable(null);
    }


    @Override
    public void onPluginMove(boolean isMove) {
        // The menu is made invisible rather than gone while an overlay is dragged, so it keeps its
        // space in the layout.
        if (isMove) {
            mRlMenu.setVisibility(INVISIBLE);
        } else {
            mRlMenu.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClcikPlugin(PluginView plugin) {
        // Marks the tapped overlay as the edit target and opens the dialog with its info, which
        // the dialog then edits in place.
        mEditPluginView = plugin;
        PluginInfo pluginInfo = plugin.getPluginInfo();
        showInputDialog(pluginInfo);
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
    }

    public void setCallback(OnTextWidgetCallback callback) {
        mCallback = callback;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
}
