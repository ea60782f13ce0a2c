/*
 * Draws a list of child drawers onto one canvas at a shared scale and redraws whenever any
 * attached child asks to be invalidated.
 */
package live.view.drawer;

import android.graphics.Canvas;
import android.view.Surface;

import com.duowan.auk.util.L;
import com.dallevex.live.IDrawer;

import java.util.List;

import app.cover2.CanvasDrawer;

public class DrawerGroup extends CanvasDrawer implements IDrawer.InvalidateImpl {
    public List<? extends IDrawer> drawers;
    public float scale;

    public DrawerGroup(List<? extends IDrawer> drawers, float scale) {
        this.drawers = drawers;
        this.scale = scale;
        setFrameInterval(41);
    }

    @Override
    public void onInvalidate() {
        requestDraw();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.scale(scale, scale);
        if (drawers != null) {
            for (IDrawer drawer : drawers) {
                drawer.draw(canvas);
            }
        }
    }

    @Override
    public void destroy() {
        if (drawers != null) {
            for (IDrawer d : drawers) {
                d.release();
            }
        }
        // Each child is released before the base class is destroyed; a scale of 0 collapses
        // anything drawn afterwards to nothing.
        scale = 0;
        super.destroy();
    }

    @Override
    public void setSurface(Surface surface) {
        super.setSurface(surface);
        // Children get this group as their invalidate target only once a non-null surface is set,
        // followed by a first draw.
        if (surface != null) {
            attachDrawers();
        }
    }

    public void attachDrawers() {
        if (drawers != null) {
            for (IDrawer drawer : drawers) {
                drawer.setInvalidateImpl(this);
            }
        }
        requestDraw();
    }

	public void updateView(){
        if (drawers != null) {
            for (IDrawer d : drawers) {
				// Only animating children are re-attached, while the group redraws afterwards in
				// every case.
				if(d.isAnimating()){
					d.onAttach();
					L.info("StickerCanvasDrawer","updateView->update");
				}
            }
        }
		requestDraw();
	}

}
