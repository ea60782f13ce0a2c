/*
 * Implements the plugin dialog interface with floating windows added through the application's
 * WindowManager instead of fragments. Each input-dialog show method builds a new dialog and stores
 * it in a field. It registers a destroy callback that clears that field, then shows the dialog
 * through windowManager. onDestroy dismisses whichever dialogs are still held and the alert view,
 * then drops windowManager and context, so the context-checking show methods become no-ops
 * afterwards. Several interface methods have empty bodies here, and the gift-count sticker call
 * only shows a tip.
 */
package plugindialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.duowan.live.R;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.giftcount.api.IGiftCountDialogListener;
import com.dallevex.live.giftcount.api.IGiftListDialogListener;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.livefloating.view.FloatingAlertView;
import com.dallevex.live.livefloating.view.LiveAlertView;
import com.dallevex.live.textwidget.api.IAlertListener;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.api.ITabListener;
import com.dallevex.live.textwidget.api.IToolDialogListener;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.ui.TipNotifier;

import java.util.ArrayList;
import java.util.List;

import app.gift4.MultilineStickerDialog;
import app.gift4.NoticeStickerDialog;
import app.gift4.StickerInputBarDialog;
import inputdialog.BaseInputDialog;
import inputdialog.TextStyleInputDialog;

public class FloatingPluginDialogManager implements IPluginDialogManager {

    /**
     * Taken from the application context in the constructor and nulled together with context in
     * onDestroy.
     */
    public WindowManager windowManager;
    public Context context;
    /**
     * These four fields each hold the dialog of that kind currently shown. The show method sets
     * it, the dialog's destroy callback clears it, and onDestroy reads it.
     */
    public TextStyleInputDialog textStyleDialog;
    public StickerInputBarDialog stickerInputDialog;
    public NoticeStickerDialog noticeStickerDialog;
    public MultilineStickerDialog stickerMultilineDialog;
    /**
     * Created lazily by the first showAlertView call and reused afterwards; released only in
     * onDestroy.
     */
    public FloatingAlertView alertView;

    public FloatingPluginDialogManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public synchronized void stcikerDismiss() {
    }

    @Override
    public void updateSticker() {
    }

    @Override
    public void showStickerDialog(boolean isOn, final ITabListener listener) {
    }

    @Override
    public void showStickerInputDialog(final PluginStickerInfo pluginStickerInfo,
                                        final IInputDialogListener listener) {
        // onDestroy nulls context, so this check turns calls made after teardown into no-ops
        // instead of building a dialog without a window manager.
        if (context == null) {
            return;
        }
        // A fresh dialog is built on every call and becomes the one onDestroy will dismiss.
        stickerInputDialog = new StickerInputBarDialog(context, pluginStickerInfo, listener);
        // Clearing the field when the dialog destroys itself keeps onDestroy from dismissing a
        // dialog that is already gone.
        stickerInputDialog.setToolDialogListener(new IToolDialogListener() {
            @Override
            public void onDialogDestroy() {
                stickerInputDialog = null;
            }
        });
        // windowManager is non-null here because it is nulled in the same onDestroy call as
        // context, which was checked above.
        stickerInputDialog.show(windowManager);
    }

    @Override
    public void showTextStyleInputDialog(final PluginInfo pluginInfo, final IInputDialogListener listener) {
        if (context == null) {
            return;
        }
        textStyleDialog = new TextStyleInputDialog(context, pluginInfo, listener);
        textStyleDialog.setToolDialogListener(new IToolDialogListener() {
            @Override
            public void onDialogDestroy() {
                textStyleDialog = null;
            }
        });
        textStyleDialog.show(windowManager);
    }

    @Override
    public void showNoticeStickerInputDialog(final PluginStickerInfo pluginStickerInfo,
                                             final IInputDialogListener listener, boolean isHybridReact) {
        if (context == null) {
            return;
        }
        // Same pattern as the other show methods: build, keep in the field, clear on destroy, show
        // through windowManager.
        NoticeStickerDialog dialog = new NoticeStickerDialog(context, pluginStickerInfo, listener);
        noticeStickerDialog = dialog;
        noticeStickerDialog.setToolDialogListener(new IToolDialogListener() {
            @Override
            public void onDialogDestroy() {
                noticeStickerDialog = null;
            }
        });
        noticeStickerDialog.show(windowManager);
    }

    @Override
    public void showStickerMultiline(PluginStickerInfo pluginStickerInfo, IInputDialogListener listener) {
        if (context == null) {
            return;
        }
        // Built only from the context and sticker info.
        MultilineStickerDialog dialog = new MultilineStickerDialog(context, pluginStickerInfo);
        stickerMultilineDialog = dialog;
        stickerMultilineDialog.setToolDialogListener(new IToolDialogListener() {
            @Override
            public void onDialogDestroy() {
                stickerMultilineDialog = null;
            }
        });
        stickerMultilineDialog.show(windowManager);
    }

    @Override
    public void onClickGiftCountSticker(PluginStickerInfo pluginStickerInfo, List<GiftCountInfo> giftCountInfos,
                                        IGiftCountDialogListener iDialogListener) {
        // The call does nothing except show the tip from this string resource.
        TipNotifier.showResource(R.string.hyzs_giftCount_edit_error, true);
    }

    /**
     * Toast弹窗管理
     */
    @Override
    public void showToast(String message) {
        TipNotifier.showMessage(message, true);
    }

    @Override
    public void showGiftListDialog(ArrayList<Integer> starGiftList, int gameType, IGiftListDialogListener giftListDialogListener) {
    }

    @Override
    public void hideStickerDialog() {
    }

    @Override
    public void showAlertView(String title, String message, String positiveText,
                              String negativeText, boolean isAddTimerTask, final IAlertListener listener) {
        // Only the first call creates the view; later alerts reuse the same FloatingAlertView
        // instance.
        if (alertView == null) {
            alertView = new FloatingAlertView(this.context);
        }
        // Adapts the view's button callbacks to IAlertListener. A null listener is tolerated, so
        // clicks then reach no caller.
        alertView.showAlert(title, message, positiveText, negativeText, isAddTimerTask, new LiveAlertView.OnButtonClickListener() {
            @Override
            public void onNegativeClick(View view) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }

            @Override
            public void onPositiveClick(View view) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        }, null);
    }

    @Override
    synchronized public void onDestroy() {
        // Each field is copied to a local first, so the reference stays fixed even if dismissing
        // fires the destroy callback that nulls the field.
        BaseInputDialog textStyle = textStyleDialog;
        if (textStyle != null) {
            textStyle.dismiss();
        }
        BaseInputDialog stickerInput = stickerInputDialog;
        if (stickerInput != null) {
            stickerInput.dismiss();
        }
        BaseInputDialog noticeSticker = noticeStickerDialog;
        if (noticeSticker != null) {
            noticeSticker.dismiss();
        }
        BaseInputDialog stickerMultiline = stickerMultilineDialog;
        if (stickerMultiline != null) {
            stickerMultiline.dismiss();
        }

        // Nulling alertView means a later showAlertView would build a new view.
        if (alertView != null) {
            alertView.dismiss();
            alertView = null;
        }

        // Dropped last, after every dialog has been dismissed through them.
        windowManager = null;
        context = null;
    }
}
