/*
 * Turns image requests into packet Runnables obtained from TelbeRaModifier and routes them. Those
 * requests are selecting a stored image, saving edits, editing one item and moving or scaling the
 * actor. Some methods post at once through TelbeRaNetHelper.postRunnable, some always queue in
 * PendingTaskQueue until its flush(), and saveImage and saveImageAsync choose between the two by
 * DebugFlags.isConnected(). changePosition posts only when TelbeRaReadyChecker reports ready and
 * otherwise drops the request. The create* builders return the Runnable without routing it, so the
 * caller decides when it runs.
 */
package telbera.manager;

import android.text.TextUtils;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangePosition;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorEditItem;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorOperateInfos;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorSelect;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaNetHelper;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaReadyChecker;
import app.virtual.delegate.VirtualLogDelegate;
import debug.DebugFlags;

import java.util.ArrayList;

/**
 * Static entry points that build image commands and either send them now through
 * TelbeRaNetHelper or hold them in PendingTaskQueue until flush().
 */
public class TelbeRaActions {

    /**
     * Queues the select command rather than posting it. A null bean is logged and dropped.
     */
    public static void addSelectImage(HuyaMyVirtualActorIdolInfo bean) {
        if (bean == null) {
            VirtualLogDelegate.info("VirtualModifyImageManag", "VirtualModifyImageManag selectImage = null");
        } else {
            VirtualLogDelegate.info("VirtualModifyImageManag", "VirtualModifyImageManag -- addSelectImage");

            Runnable task = createSelectImageRunnable(bean);
            if (task != null) {
                PendingTaskQueue.getInstance().add(task);
            }
        }
    }

    /**
     * Posts at once, with no readiness or connection check. The log appends colorKey directly
     * after colorIndex, with no separator.
     */
    public static void editActorItem(HuyaVirtualActorEditItem param) {
        if (param == null) {
            VirtualLogDelegate.info("VirtualModifyImageManag", "VirtualModifyImageManag editActorItem null");
            return;
        }

        VirtualLogDelegate.info(
                "VirtualModifyImageManag",
                "VirtualModifyImageManag  editActorItem  param.type = "
                        + param.type
                        + "  param.itemIndex = "
                        + param.itemIndex
                        + "  param.colorIndex = "
                        + param.colorIndex
                        + param.colorKey
        );

        Runnable task = TelbeRaModifier.getInstance().getEditItemRunnable(param);
        TelbeRaNetHelper.getInstance().postRunnable(task);
    }

    /**
     * The bean must be non-null, because its fields are read with no guard. The operation is set
     * to 0, and the bean's material list becomes the edit item list.
     */
    public static Runnable createSelectImageRunnable(HuyaMyVirtualActorIdolInfo bean) {
        HuyaVirtualActorOperateInfos info = new HuyaVirtualActorOperateInfos();
        info.setActorId(bean.actorId);
        info.operation = 0;
        // The context id is the decimal text of the current epoch milliseconds, so two calls in
        // the same millisecond get the same id.
        info.setContextId("" + System.currentTimeMillis());
        info.setVecEditItem(bean.vecMaterial);

        Runnable result = TelbeRaModifier.getInstance().getSaveImageRunnable(info);
        if (result == null) {
            return null;
        }

        return result;
    }

    /**
     * Builds a select command whose actor id is the empty string.
     */
    public static Runnable createEmptySelectOldImageRunnable() {
        return createSelectOldImageRunnable("");
    }

    /**
     * The given actor id is passed through unchanged into the select bean. Both log lines print
     * that same value.
     */
    public static Runnable createSelectOldImageRunnable(String actorId) {
        VirtualLogDelegate.info("VirtualModifyImageManag", "getSelectOldImageRunnable actorId = " + actorId);

        TextUtils.isEmpty(actorId);

        VirtualLogDelegate.info("VirtualModifyImageManag", "getSelectOldImageRunnable actorId real = " + actorId);

        HuyaVirtualActorSelect info = new HuyaVirtualActorSelect();
        info.setActorId(actorId);
        return TelbeRaModifier.getInstance().getSelectOldImageRunnable(info);
    }

    /**
     * Identical to saveImageAsync except that it sets operation 1 instead of 0. The caller's list
     * is assigned to the bean by reference.
     */
    public static void saveImage(ArrayList<HuyaVirtualActorEditItem> items, String actorId, String contextId) {
        VirtualLogDelegate.info(
                "VirtualModifyImageManag",
                "VirtualModifyImageManag  saveImage actorId = " + actorId + " -- contextId = " + contextId
        );

        HuyaVirtualActorOperateInfos bean = new HuyaVirtualActorOperateInfos();
        bean.vecEditItem = items;
        bean.setOperation(1);
        bean.setActorId(actorId);
        bean.setContextId(contextId);

        Runnable task = TelbeRaModifier.getInstance().getSaveImageRunnable(bean);
        if (task == null) {
            return;
        }

        // When connected, the command is posted now. Otherwise it waits in PendingTaskQueue until
        // something calls flush().
        if (DebugFlags.isConnected()) {
            TelbeRaNetHelper.getInstance().postRunnable(task);
        } else {
            PendingTaskQueue.getInstance().add(task);
        }
    }

    /**
     * Unlike addSelectImage, this posts the command immediately instead of queueing it.
     */
    public static void selectImage(HuyaMyVirtualActorIdolInfo bean) {
        if (bean == null) {
            VirtualLogDelegate.info("VirtualModifyImageManag", "VirtualModifyImageManag selectImage = null");
            return;
        }

        Runnable task = createSelectImageRunnable(bean);
        if (task == null) {
            return;
        }

        TelbeRaNetHelper.getInstance().postRunnable(task);
    }

    /**
     * Has no null guard, unlike addSelectImage, so the caller must pass a non-null bean.
     */
    public static void queueSelectImage(HuyaMyVirtualActorIdolInfo bean) {
        Runnable task = createSelectImageRunnable(bean);
        if (task == null) {
            return;
        }

        PendingTaskQueue.getInstance().add(task);
    }

    public static void selectEmptyImage() {
        // Sends a select command with an empty actor id, posted at once.
        selectOldImage("");
    }

    public static void selectOldImage(String actorId) {
        Runnable task = createSelectOldImageRunnable(actorId);
        if (task == null) {
            return;
        }

        TelbeRaNetHelper.getInstance().postRunnable(task);
    }

    public static void saveImageAsync(ArrayList<HuyaVirtualActorEditItem> items, String actorId, String contextId) {
        VirtualLogDelegate.info(
                "VirtualModifyImageManag",
                "VirtualModifyImageManag  saveImage actorId = " + actorId + " -- contextId = " + contextId
        );

        HuyaVirtualActorOperateInfos bean = new HuyaVirtualActorOperateInfos();
        bean.vecEditItem = items;
        // Operation 0 here, against 1 in saveImage. The routing that follows is the same.
        bean.setOperation(0);
        bean.setActorId(actorId);
        bean.setContextId(contextId);

        Runnable task = TelbeRaModifier.getInstance().getSaveImageRunnable(bean);
        if (task == null) {
            return;
        }

        if (DebugFlags.isConnected()) {
            TelbeRaNetHelper.getInstance().postRunnable(task);
        } else {
            PendingTaskQueue.getInstance().add(task);
        }
    }

    public static void changePosition(HuyaVirtualActorChangePosition param) {
        // When the readiness check fails, the request is dropped silently. It is not queued, so it
        // is never sent later.
        if (!TelbeRaReadyChecker.isTelbeRaReady()) {
            return;
        }

        Runnable task = TelbeRaModifier.getInstance().getChangePositionRunnable(param);
        TelbeRaNetHelper.getInstance().postRunnable(task);
    }
}
