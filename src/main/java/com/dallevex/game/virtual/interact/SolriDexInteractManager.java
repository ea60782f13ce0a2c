/*
 * Checks, before a save, whether a theme or sticker is active together with the virtual image. If
 * one is, it shows a dialog the user cannot cancel and asks them to pick one side. Picking the
 * virtual image aborts the theme or sticker through VirtualInteractHelper and calls
 * listener.onVirtualReady one second later on the main handler. Picking the other side calls
 * listener.abortVirtual at once. Only one dialog is held in alertDialog, and opening a new one
 * dismisses the old one. The listener should be set before any button is pressed, because with a
 * null listener a button only closes the dialog.
 */
package com.dallevex.game.virtual.interact;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;

import solridex.interact.VirtualInteractHelper;

public class SolriDexInteractManager {
    /**
     * Holds the dialog currently on screen. Each button handler dismisses it, and each show method
     * replaces it.
     */
    public LiveAlert alertDialog;
    public Listener listener;

    /**
     * @param context 保存前的check
     * @return true:存在冲突 false:不存在冲突
     */
    public boolean checkConflict(Context context) {
        boolean hasStartTheme = VirtualInteractHelper.isThemeActive();
        boolean hasStartSticker = VirtualInteractHelper.isStickerActive();
        L.info("SolriDexInteractMana", "saveOld hasStartTheme=" + hasStartTheme + "-hasStartSticker=" + hasStartSticker);
        // When both are active, only the theme dialog is shown. The sticker conflict is not raised
        // until a later check.
        if (hasStartTheme || hasStartSticker) {
            if (hasStartTheme) {
                showThemeConflict(context);
            } else {
                showStickerConflict(context);
            }
            // True means a dialog is now showing, and the user's choice arrives later through the
            // listener, not through this return value.
            return true;
        } else {
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void showStickerConflict(Context context) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new LiveAlert.LiveAlertBuilder(context).setMessage(R.string.solridex_sticker_virtual_conflict_tips).
                setPositiveButton(R.string.solridex_use_virtual).setNegativeButton(R.string.solridex_use_sticker).
                setCancelable(false).setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    VirtualInteractHelper.abortSticker();
                    // The listener field is read when the runnable runs, 1000 ms later, so a
                    // listener set or cleared during that second is the one that gets called.
                    ArkValue.gMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onVirtualReady();
                            }
                        }
                    }, 1000);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (listener != null) {
                        listener.abortVirtual();
                    }
                }
                // Runs for every button, so the dialog closes whichever side was picked.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        }).show();
    }

    public final void showThemeConflict(Context context) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new LiveAlert.LiveAlertBuilder(context).setMessage(R.string.solridex_virtual_theme_conflict_tips).
                setPositiveButton(R.string.solridex_use_virtual).setNegativeButton(R.string.solridex_use_theme).
                setCancelable(false).setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    VirtualInteractHelper.abortTheme();
                    // Same one-second deferral as the sticker dialog. The theme is aborted right
                    // away, and onVirtualReady follows on the main handler.
                    ArkValue.gMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onVirtualReady();
                            }
                        }
                    }, 1000);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (listener != null) {
                        listener.abortVirtual();
                    }
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Callbacks for the two dialog outcomes. Both are invoked on the thread that handles the
     * dialog click or on the main handler.
     */
    public interface Listener {
        void onVirtualReady();

        void abortVirtual();
    }
}
