/*
 * Supplies a blur sticker's strength and quad corners to a custom collection effect through a
 * callback installed at construction. The corners come from setPoints when eight values were
 * given. Otherwise they come from the sticker's own rectangle, mapped through its result matrix
 * and normalized by the timeline size. Each callback call reads the current strength and points,
 * so later setter calls affect the next time the effect is applied.
 */
package com.dallevex.svkit.edit;

import androidx.annotation.Keep;

import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.gl.EffectCallbacks;
import com.dallevex.svkit.gl.SvTimeline2;

@Keep
public class SvBlurFilterSticker extends SvFilterSticker {

    /**
     * Sent to the effect as the "strength" float attribute. It is not clamped here.
     */
    public float strength = 0.5f;

    /**
     * When null, the corners are derived from the sticker geometry on each callback call.
     */
    public float[] points = null;

    public SvBlurFilterSticker(PlayerContext2 context, SvTimeline2 svTimeline, String stickerPath) {
        super(context, svTimeline, stickerPath);
        setCustomFilterCallBack(customFilterCallBack);
    }

    public void setPoints(float[] points) {
        // Only exactly eight values (four x,y pairs) are accepted and copied. Any other input
        // leaves the previous points unchanged.
        if (points != null && points.length == 8) {
            this.points = new float[8];
            System.arraycopy(points, 0, this.points, 0, 8);
        }
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    /**
     * Field initializers run after the super constructor returns, so this is already set when the
     * constructor passes it on.
     */
    public final EffectCallbacks.EffectCallback customFilterCallBack = this::applyEffectAttributes;

    private void applyEffectAttributes(HBKCustomCollectionEffect customCollectionEffect) {
        if (customCollectionEffect == null) {
            return;
        }

        customCollectionEffect.setCustomFloatAttribute("strength", strength);
        float[] tempPoints = this.points;
        // Reads the field once into a local so that a concurrent setPoints cannot swap the array
        // midway.
        if (tempPoints == null) {
            // sticker corners mapped to timeline space, then normalized
            tempPoints = new float[]{0, 0, 0, getHeight(), getWidth(), getHeight(), getWidth(), 0};
            getResultMatrix(0, true).mapPoints(tempPoints);
            // Dividing by the timeline size gives fractions. For example, (540, 960) on a
            // 1080×1920 timeline becomes (0.5, 0.5).
            tempPoints[0] = tempPoints[0] / svTimeline.getWidth();
            tempPoints[1] = tempPoints[1] / svTimeline.getHeight();
            tempPoints[2] = tempPoints[2] / svTimeline.getWidth();
            tempPoints[3] = tempPoints[3] / svTimeline.getHeight();
            tempPoints[4] = tempPoints[4] / svTimeline.getWidth();
            tempPoints[5] = tempPoints[5] / svTimeline.getHeight();
            tempPoints[6] = tempPoints[6] / svTimeline.getWidth();
            tempPoints[7] = tempPoints[7] / svTimeline.getHeight();
        }
        // Pairs are sent in array order under these four corner names, two floats each.
        customCollectionEffect.setCustomFloatAttribute("bottomLeft_X", tempPoints[0]);
        customCollectionEffect.setCustomFloatAttribute("bottomLeft_Y", tempPoints[1]);
        customCollectionEffect.setCustomFloatAttribute("topLeft_X", tempPoints[2]);
        customCollectionEffect.setCustomFloatAttribute("topLeft_Y", tempPoints[3]);
        customCollectionEffect.setCustomFloatAttribute("topRight_X", tempPoints[4]);
        customCollectionEffect.setCustomFloatAttribute("topRight_Y", tempPoints[5]);
        customCollectionEffect.setCustomFloatAttribute("bottomRight_X", tempPoints[6]);
        customCollectionEffect.setCustomFloatAttribute("bottomRight_Y", tempPoints[7]);
        // The timeline size in pixels is sent too, so the effect can turn the fractions back into
        // pixels.
        customCollectionEffect.setCustomIntAttribute("inputWidth", svTimeline.getWidth());
        customCollectionEffect.setCustomIntAttribute("inputHeight", svTimeline.getHeight());
    }
}
