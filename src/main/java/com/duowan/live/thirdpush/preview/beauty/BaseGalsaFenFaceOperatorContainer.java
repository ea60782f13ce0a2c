/*
 * Drives a list of face-beauty options and reacts to clicks on it. Each click first reports,
 * through onFaceStateChanged, whether the choice crosses between "no beauty" and some beauty.
 * Items with a key and type 0 then continue. A "reset" item waits for a confirmation dialog; any
 * other item at once posts a BeautyTypeEvent and hands the click to the parent container. The
 * dialog is kept in a field so onDestroy can dismiss it, and subclasses supply the currently
 * chosen key.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.data.BeautyItem;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.beauty.face.BaseBeautyOperatorContainer;
import com.duowan.live.beauty.newui.api.TabCallback;
import com.duowan.live.common.widget.LiveAlert;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

public abstract class BaseGalsaFenFaceOperatorContainer extends BaseBeautyOperatorContainer implements TabCallback {
    /**
     * Holds the reset confirmation dialog; it is null until the first reset click and is set back
     * to null in onDestroy.
     */
    public LiveAlert alert;

    public BaseGalsaFenFaceOperatorContainer(Context context) {
        super(context);
    }

    public BaseGalsaFenFaceOperatorContainer(Context context, AttributeSet set) {
        super(context, set);
    }

    public BaseGalsaFenFaceOperatorContainer(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    public abstract LiveBeautyKey getCurrentBeautyFaceType();

    /**
     * Called only on a crossing, judged against BeautyConfigStore.hasBeauty(): face_none while
     * beauty is on gives false, and any other item while it is off gives true; repeated clicks on
     * the same side do not call it.
     */
    public void onFaceStateChanged(boolean state) {

    }

    @Override
    public void onItemClick(final BeautyItem item, final int position) {
        if (item.getBeautyType() != null && "face_none".equals(item.getBeautyType().getRawValue())) {
            if (BeautyConfigStore.hasBeauty()) {
                onFaceStateChanged(false);
            }
        } else {
            if (!BeautyConfigStore.hasBeauty()) {
                onFaceStateChanged(true);
            }
        }

        // Items without a key, or with a type other than 0, only reach the state hook above and
        // are not applied.
        if (item.getBeautyType() != null && item.getType() == 0) {
            handleItemClick(item, position);
        }
    }

    private void handleItemClick(final BeautyItem item, final int position) {
        if (item.getBeautyType() != null && "reset".equals(item.getBeautyType().getRawValue())) {
            Context base = getContext();
            // Peels off ContextWrapper layers until an Activity is found, because the dialog is
            // built on that context; the loop body is empty since all the work is in the update
            // clause, and if no Activity is found the innermost non-wrapper context is used.
            for (; base instanceof ContextWrapper && !(base instanceof Activity); base = ((ContextWrapper) base).getBaseContext()) {
                // ignore
            }
            alert = new LiveAlert.LiveAlertBuilder(base)
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(R.string.hyzs_beauty_reset_tip)
                    .setNegativeButton(R.string.hyzs_beauty_no)
                    .setPositiveButton(R.string.hyzs_beauty_yes)
                    .setCancelable(true)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button applies the reset; the negative button or a
                            // cancel leaves the settings as they are.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                sendItemEvent(item, position);
                            }
                        }
                    }).create();
            alert.show();
        } else {
            sendItemEvent(item, position);
        }
    }

    public void sendItemEvent(BeautyItem item, int position) {
        // The event goes out before the parent handles the click, so listeners see the new key
        // before the selection changes.
        ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(item.getBeautyType()));
        super.onItemClick(item, position);
    }

    @Override
    public void saveSelectedBeauty(BeautyItem item) {
        // ignore
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still showing, then drops the reference.
        if (alert != null) {
            if (alert.isShowing()) {
                alert.dismiss();
            }
            alert = null;
        }
    }

    @Override
    public void onSwitchBeautyTab() {

    }
}
