/*
 * Renders a DeleteAreaView onto a canvas at a fixed scale and registers itself as the view's
 * invalidate listener, so each invalidation requests a new draw.
 */
package live.view.drawer;

import android.graphics.Canvas;

import com.dallevex.live.view.DeleteAreaView;

import app.cover2.CanvasDrawer;

public class DeleteAreaDrawer extends CanvasDrawer implements DeleteAreaView.InvalidateImpl {
    public DeleteAreaView view;
    public float scale;

    public DeleteAreaDrawer(DeleteAreaView view, float scale) {
        this.view = view;
        view.setInvalidateListener(this);
        this.scale = scale;
    }

    @Override
    public void onInvalidate() {
        requestDraw();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.scale(scale, scale);
        view.draw(canvas);
    }
}
