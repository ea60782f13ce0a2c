/*
 * Implements the plugin dialog interface on top of a FragmentActivity, showing each dialog as a
 * fragment through the activity's support FragmentManager. Most show methods get a fragment from a
 * static getInstance factory, passing the landscape flag. They then attach the listener and show
 * the fragment. Two fragments are kept in fields. The sticker tab fragment stays set until its
 * onHide callback, which blocks a second one from opening. The gift count fragment is reused and
 * refilled on later calls. onDestroy only drops the activity reference, so the methods that check
 * activity do nothing afterwards.
 */
package plugindialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.conventional.view.NoticeStickerInputDialogFragment;
import com.dallevex.live.conventional.view.PluginStickerMultilineListFragment;
import com.dallevex.live.giftcount.api.IGiftCountDialogListener;
import com.dallevex.live.giftcount.api.IGiftListDialogListener;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.giftcount.view.GiftCountStickerInputDialogFragment;
import com.dallevex.live.giftcount.view.GiftListDialogFragment;
import com.dallevex.live.textwidget.StickerTabDialogFragment;
import com.dallevex.live.textwidget.api.IAlertListener;
import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IPluginDialogManager;
import com.dallevex.live.textwidget.api.ITabListener;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.fragment.LBInputDialogFragment;
import com.dallevex.live.textwidget.fragment.PluginStickerInputDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPluginDialogManager implements IPluginDialogManager {

    /**
     * The landscape flag is forwarded to most fragment factories below.
     */
    public FragmentPluginDialogManager(FragmentActivity activity, boolean isLandscape) {
        this.activity = activity;
        this.landscape = isLandscape;
    }

    /**
     * Log tag used by hideStickerDialog.
     */
    public static final String TAG = "a";

    /**
     * Read when each fragment is created, so changing it affects only dialogs shown afterwards.
     */
    public boolean landscape;

    public FragmentActivity activity;
    /**
     * Non-null while the sticker tab dialog is open; cleared only by the fragment's onHide
     * callback, and used as the guard against opening it twice.
     */
    public StickerTabDialogFragment stickerTabFragment;

    @Override
    public void stcikerDismiss() {
        // Does nothing when no tab dialog is open; the field itself is cleared by onHide, not
        // here.
        if(stickerTabFragment != null) {
            stickerTabFragment.dismiss();
        }
    }

    @Override
    public void updateSticker() {
        if(stickerTabFragment != null) {
            // Forwards the update to the open tab dialog, if any.
            stickerTabFragment.onUpdate();
        }
    }

    @Override
    public void showStickerDialog(final boolean isOn, final ITabListener listener) {
        if (this.activity == null) {
            return;
        }
        // A second request while the tab dialog is open is logged and ignored.
        if (stickerTabFragment != null) {
            L.error("showStickerDialog", "showStickerDialog:页面已经打开");
            return;
        }
        // The same manager is used both to create and to show the fragment.
        final FragmentManager manager = getFragmentManager();
        // onHide clears the field before notifying the caller, so a listener that reopens the
        // dialog from onHide passes the guard above.
        stickerTabFragment = StickerTabDialogFragment.getInstance(manager, isOn, new StickerTabDialogFragment.Callback() {
            @Override
            public void onHide() {
                stickerTabFragment = null;
                if (listener != null) {
                    listener.onHide();
                }
            }
        });
        stickerTabFragment.show(manager);
    }

    @Override
    public void showStickerInputDialog(PluginStickerInfo stickerInfo, IInputDialogListener listener) {
        if (this.activity == null) {
            return;
        }
        // The fragment is not kept in a field; once shown, the FragmentManager holds it under its
        // TAG.
        PluginStickerInputDialogFragment dialogFragment = PluginStickerInputDialogFragment.getInstance(this.getFragmentManager(), stickerInfo, landscape);
        dialogFragment.setIDialogListener(listener);
        dialogFragment.show(getFragmentManager(), PluginStickerInputDialogFragment.TAG);
    }

    @Override
    public void showTextStyleInputDialog(PluginInfo pluginInfo, IInputDialogListener listener) {
        if (this.activity == null) {
            return;
        }
        LBInputDialogFragment dialogFragment = LBInputDialogFragment.getInstance(this.getFragmentManager(), pluginInfo, landscape);
        dialogFragment.setIDialogListener(listener);
        dialogFragment.show(getFragmentManager(), LBInputDialogFragment.TAG);
    }

    @Override
    public void showNoticeStickerInputDialog(final PluginStickerInfo pluginStickerInfo,
                                             final IInputDialogListener listener, boolean isHybridReact) {
        if (this.activity == null) {
            return;
        }
        // The only factory here that also receives the isHybridReact flag.
        NoticeStickerInputDialogFragment dialogFragment = NoticeStickerInputDialogFragment.getInstance(getFragmentManager(), pluginStickerInfo, isHybridReact, landscape);
        dialogFragment.setIDialogListener(listener);
        dialogFragment.show(this.getFragmentManager());
    }

    @Override
    public void showStickerMultiline(final PluginStickerInfo pluginStickerInfo,
                                     final IInputDialogListener listener) {
        if (this.activity == null) {
            return;
        }
        // The listener goes into the factory instead of a setter call.
        PluginStickerMultilineListFragment dialogFragment = PluginStickerMultilineListFragment.getInstance(this.getFragmentManager(), pluginStickerInfo, landscape, listener);
        dialogFragment.show(this.getFragmentManager());
    }

    @Override
    public void onClickGiftCountSticker(final PluginStickerInfo pluginStickerInfo, List<GiftCountInfo> list, IGiftCountDialogListener iDialogListener) {
        if (this.activity == null) {
            return;
        }
        // The first call creates the fragment. Later calls reuse it and replace its sticker info
        // and edited list. Within this class the field is assigned only here.
        if (giftCountFragment == null) {
            giftCountFragment = GiftCountStickerInputDialogFragment.getInstance(getFragmentManager(), pluginStickerInfo, list, landscape);
        } else {
            giftCountFragment.setPluginStickerInfo(pluginStickerInfo);
            giftCountFragment.setEditingGIftCountInfos(list);
        }
        // Set on every call so events go to the most recent caller's listener.
        giftCountFragment.setIDialogListener(iDialogListener);
        giftCountFragment.show(getFragmentManager());
    }

    @Override
    public void showGiftListDialog(ArrayList<Integer> starGiftList, int gameType, IGiftListDialogListener giftListDialogListener) {
        if (this.activity == null) {
            return;
        }
        // Passes gameType and the star gift list to the factory; the landscape flag is not used
        // for this dialog.
        GiftListDialogFragment dialogFragment = GiftListDialogFragment.getInstance(getFragmentManager(), gameType, starGiftList);
        dialogFragment.setListener(giftListDialogListener);
        dialogFragment.show(getFragmentManager());
    }

    @Override
    public void showToast(String message) {
        // Does not depend on activity, so it has no null check.
        ToastHelper.postToast(message, true);
    }


    @Override
    public void hideStickerDialog() {
        // getFragmentManager and the fragment both depend on the activity still being attached.
        if (activity == null) {
            return;
        }
        // Nothing is open, so the call only logs.
        if (stickerTabFragment == null) {
            L.info(TAG, "hideStickerDialog:");
            return;
        }
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state, where a plain dismiss would throw IllegalStateException.
        stickerTabFragment.dismissAllowingStateLoss();
    }

    /**
     * Requires activity to be non-null; every caller in this class checks it first.
     */
    public final FragmentManager getFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }

    /**
     * Kept across calls so the same gift count editor is reused.
     */
    public GiftCountStickerInputDialogFragment giftCountFragment;//礼物计数编辑对话框

    /**
     * Alert弹窗管理
     */
    @Override
    public void showAlertView(String title, String message, String positiveText,
                              String negativeText, boolean isAddTimerTask, final IAlertListener listener) {
        // The alert is cancelable and built directly from the activity field. isAddTimerTask is
        // not passed on to the builder.
        new LiveAlert.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(negativeText)
                .setPositiveButton(positiveText)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only BUTTON_POSITIVE maps to onPositiveClick; any other button id goes
                        // to onNegativeClick. listener is called without a null check in both
                        // branches.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            listener.onPositiveClick();
                        } else {
                            listener.onNegativeClick();
                        }
                    }
                })
                .create().show();
    }

    @Override
    public void onDestroy() {
        // Only the activity is released; stickerTabFragment and giftCountFragment keep their
        // current values.
        activity = null;
    }
}
