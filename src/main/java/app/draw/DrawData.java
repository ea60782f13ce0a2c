/*
 * Holds an ordered list of draw elements for one canvas and draws them in list order, reporting
 * whether at least one element drew. Helpers locate the single TextureDraw or the first
 * SelfTextureDraw so a caller can hand them a texture id and target. release forwards to every
 * non-null element.
 */
package app.draw;

import android.graphics.Rect;
import log.MintLogFacade;

import com.dallevex.mint.common.gles.GlDrawer;

import java.util.List;

public class DrawData {
    public int width;
    public int height;
    public Rect viewport;
    public List<DrawElement> drawList;

    public int layer = 6;
    public String tag;

    public DrawData(int width, int height, List<DrawElement> drawList) {
        this.width = width;
        this.height = height;
        this.drawList = drawList;
        // getDrawCount is used so that a null list logs as 0 rather than failing.
        MintLogFacade.info(toString(), "new DrawData, drawList size is:" + getDrawCount());
    }

    public boolean draw(GlDrawer drawerExt, GlDrawer drawer2D, float[] mtx) {
        boolean isDraw = false;
        // Null and disabled elements are skipped. Once any element reports success, isDraw stays
        // true; for results false, true, false the method returns true.
        for (DrawElement drawElement : drawList) {
            if (drawElement == null || !drawElement.enabled) continue;

            boolean success = drawElement.draw(drawerExt, drawer2D, mtx);
            if (success || isDraw) {
                isDraw = true;
            }
        }

        return isDraw;
    }

    /**
     * True only when the list holds exactly one element and that element is a TextureDraw.
     * SelfTextureDraw is a separate DrawElement subclass and does not count.
     */
    public boolean isOnlySelfTexture() {
        return drawList != null &&
                drawList.size() == 1 &&
                drawList.get(0) instanceof TextureDraw;
    }

    public int getDrawCount() {
        if (drawList == null || drawList.isEmpty()) {
            return 0;
        }

        return drawList.size();
    }

    /**
     * Returns the first SelfTextureDraw in list order. An empty list or one without such an
     * element logs and returns null.
     */
    public SelfTextureDraw getSelfDraw() {
        if (drawList == null || drawList.isEmpty()) {
            MintLogFacade.logError(toString(), "selfDraw, drawList is empty");
            return null;
        }

        for (DrawElement element : drawList) {
            if (element instanceof SelfTextureDraw) {
                return (SelfTextureDraw) element;
            }
        }
        MintLogFacade.logError(toString(), "selfDraw, drawList not has SelfTextureDraw");
        return null;
    }

    /**
     * Works only for the single-TextureDraw layout that createDrawData builds. Any other layout
     * just logs and changes nothing.
     */
    public void setOnlyTexture(int textureId, int target) {
        if (!isOnlySelfTexture()) {
            MintLogFacade.logError(toString(), "setOnlySelfTexture, is not only self.");
            return;
        }

        TextureDraw textureDraw = (TextureDraw) drawList.get(0);
        textureDraw.setTexture(textureId, target);
    }

    /**
     * When there is no SelfTextureDraw this does nothing beyond the error getSelfDraw logs.
     */
    public void setSelfTexture(int textureId, int target, int texWidth, int texHeight) {
        SelfTextureDraw selfTextureDraw = getSelfDraw();
        if (selfTextureDraw != null) {
            selfTextureDraw.setTexture(textureId, target, texWidth, texHeight);
        }
    }

    @Override
    public String toString() {
        // This class name doubles as the log tag for every message here.
        return DrawData.class.getSimpleName();
    }

    public void release() {
        MintLogFacade.info(toString(), "DrawData release,drawList null:" + (drawList == null));
        if (drawList == null) return;

        for (DrawElement drawElement : drawList) {
            if (drawElement != null) {
                drawElement.release();
            }
        }
    }

}
