/*
 * Keeps the actor's scale and rotation as running totals in the "virtual" Config store, and sends
 * each change as a position delta through TelbeRaActions.changePosition. addScale keeps the stored
 * scale total within -0.5 to 1.5 by trimming the delta, then stores and uploads the trimmed value.
 * Rotation is stored and uploaded through separate calls that do no clamping.
 */
package telbera.manager;

import com.duowan.auk.util.Config;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangePosition;
import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

public class VirtualScaleController {

    /**
     * Example: current 1.2 with delta 0.5 gives next 1.7, so the adjusted delta is 0.3. The store
     * then holds 1.5 and 0.3 is uploaded. At a limit, a delta pushing further out returns without
     * any change. The store is updated even when changePosition skips the upload because the
     * engine is not ready.
     */
    public static void addScale(float delta) {
        float current = getScale();
        VirtualLogDelegate.info("VirtualScale", "addAndUploadScale curScale = " + current + " -- scale = " + delta);

        if (current >= 1.5f && delta > 0.0f) {
            return;
        }

        if (current <= -0.5f && delta < 0.0f) {
            return;
        }

        float next = current + delta;
        if (next >= 1.5f) {
            float adjusted = 1.5f - current;
            storeScale(adjusted);
            uploadScale(adjusted);
            return;
        }

        if (next <= -0.5f) {
            float adjusted = -0.5f - current;
            storeScale(adjusted);
            uploadScale(adjusted);
            return;
        }

        storeScale(delta);
        uploadScale(delta);
    }

    /**
     * Adds delta to the stored rotation with no range limit. It does not upload.
     */
    public static void storeRotation(float delta) {
        float current = getRotation();
        float next = current + delta;
        getConfig().setFloat("virtualrotation", next);
    }

    public static void storeScale(float delta) {
        float current = getScale();
        float next = current + delta;
        getConfig().setFloat("virtualscale", next);
    }

    /**
     * Both values default to 0 when nothing is stored yet.
     */
    public static Config getConfig() {
        return Config.getInstance(VirtualContextDelegate.getContext(), "virtual");
    }

    public static float getRotation() {
        return getConfig().getFloat("virtualrotation", 0.0f);
    }

    public static float getScale() {
        return getConfig().getFloat("virtualscale", 0.0f);
    }

    public static void uploadRotation(float value) {
        // A zero delta sends nothing. Rotation uses change type 4, while uploadScale uses type 3.
        if (value == 0.0f) {
            return;
        }

        VirtualLogDelegate.info("VirtualScale", "uploadRotation rotation = " + value);

        HuyaVirtualActorChangePosition data = new HuyaVirtualActorChangePosition();
        data.setDeltaValue(value);
        data.setType(4);
        TelbeRaActions.changePosition(data);
    }

    public static void uploadScale(float value) {
        if (value == 0.0f) {
            return;
        }

        VirtualLogDelegate.info("VirtualScale", "uploadScale scale = " + value);

        HuyaVirtualActorChangePosition data = new HuyaVirtualActorChangePosition();
        data.setDeltaValue(value);
        data.setType(3);
        TelbeRaActions.changePosition(data);
    }
}
