/*
 * Draws a text bubble by reusing the base renderer's wrapper setup and draw path, with its own
 * effect building. applyEffect loads the bubble's effect config and sets its text size, message
 * and placement rectangles as initial parameters. update rebuilds the effect on a path change, or
 * just pushes a new message to the live effect.
 */
package app.dalvanix;

import android.text.TextUtils;

import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixBubbleData;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;

import log.MintLogFacade;

public class BubbleAssistantDraw extends DalvaNixDraw {
    public DalvaNixBubbleData bubbleData;

    @Override
    public void applyEffect() {
        // An empty effectPath builds nothing, so customEffect stays null after clearEffects, and
        // only the log line runs.
        if (!TextUtils.isEmpty(bubbleData.effectPath)) {
            customEffect = renderWrapper.createCustomCollectionEffectWithGroupName(EFFECT_GROUP_NAME);
            customEffect.loadEffectConfig(bubbleData.effectPath);
            // textSize is scaled by the texture width. For example, 0.05 at width 720 gives 36.
            if (bubbleData.textSize > 0) {
                customEffect.setInitialFloatParam("textSize", bubbleData.textSize * width);
            }
            if (bubbleData.msg != null) {
                customEffect.setInitialStringParam("msg", bubbleData.msg);
            }

            customEffect.setInitialStringParam("bgPutRect", "0,0,1,1");
            // Rectangles are passed as "left,top,right,bottom" strings. A null textPutRect falls
            // back to the full area, "0,0,1,1".
            String textPutRect = "0,0,1,1";
            if (bubbleData.textPutRect != null) {
                textPutRect =  bubbleData.textPutRect.left + "," + bubbleData.textPutRect.top + "," + bubbleData.textPutRect.right
                +"," + bubbleData.textPutRect.bottom;
            }
            customEffect.setInitialStringParam("textPutRect", textPutRect);
        }
        MintLogFacade.info("DalvaNixMgr", "applyEffect UI: " + bubbleData.effectPath + ",w=" + width
                + ",h=" + height + ",textSize=" + bubbleData.textSize + ",textPutRect=" +
                (bubbleData.textPutRect != null ? bubbleData.textPutRect.toShortString() : "null")
        );
    }

    @Override
    public void init(int key, int width, int height, DalvaNixDrawData data) {
        // bubbleData must be set before super.init, because super.init calls the overridden
        // applyEffect, which reads it.
        bubbleData = (DalvaNixBubbleData) data;
        super.init(key, width, height, data);
    }

    @Override
    public void update(DalvaNixDrawData data) {
        DalvaNixBubbleData newBubbleData = (DalvaNixBubbleData) data;
        boolean changePath = data.effectPath != null
                && !data.effectPath.equals(bubbleData.effectPath);
        boolean changeMsg = newBubbleData.msg != null
                && !newBubbleData.msg.equals(bubbleData.msg);

        // Only bubbleData is replaced here. The inherited drawData keeps the object given at init,
        // and that is where draw writes its result texture.
        bubbleData = newBubbleData;
        if (changePath) {
            clearEffects();
            applyEffect();
        } else if (changeMsg){
            customEffect.setCustomStringAttribute("msg", newBubbleData.msg);
        }
    }
}
