/*
 * Rotates each page by 90 degrees per unit of position around an edge pivot, giving a cube turn:
 * vertically about X when reverse is set, horizontally about Y otherwise. Because it reports an
 * infinite loop, the base class leaves horizontal translation at zero in the normal mode.
 */
package pager2;

import android.view.View;

public class CubeTransformer extends PageTransformer{

    @Override
    public boolean isInfiniteLoop() {
        return true;
    }

    @Override
    public void applyTransform(View view, float position) {
        if (reverse) {
            view.setCameraDistance(20 * view.getHeight());
            view.setPivotY(position < 0f ? 0f : view.getHeight());
            view.setPivotX(view.getWidth() * .5f);
            view.setRotationX(90f * position);
        } else {
            view.setCameraDistance(10 * view.getWidth());
            view.setPivotX(position < 0f ? view.getWidth() : 0f);
            view.setPivotY(view.getHeight() * .5f);
            view.setRotationY(90f * position);
        }
    }
}
