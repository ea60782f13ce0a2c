/*
 * Base ViewPager transformer that resets each page before a subclass applies its own effect.
 * transformPage runs applyBasePosition, then the abstract applyTransform, then the optional
 * onTransform hook. Each subclass therefore starts from zero rotation, unit scale and a top-left
 * pivot. The reverse flag, set by setReverse or directly through the field, is read by both this
 * class and subclasses to switch to vertical behaviour.
 */
package pager2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PageTransformer implements ViewPager.PageTransformer {
    public boolean reverse = false;


    @Override
    public void transformPage(View view, float position) {
        applyBasePosition(view, position);
        applyTransform(view, position);
        onTransform(view, position);
    }

    /**
     * @return true : 使用透明度属性，false：去掉透明度属性
     */
    public boolean isAlphaEnabled() {
        return true;
    }

    public void onTransform(View view, float position) {

    }

    public abstract void applyTransform(View view, float position);

    public abstract boolean isInfiniteLoop();


    public void applyBasePosition(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final float transWidth = width;
        final float transHeight = height;

        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setRotation(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setPivotX(0f);
        view.setPivotY(0f);

        // Reversed pages are moved back by position times the width and up by position times the
        // height; at position 0.5 the page shifts left half a width and up half a height.
        if (reverse) {
            view.setTranslationY(-position * transHeight);
            view.setTranslationX(-position * transWidth);
        } else {
            view.setTranslationY(0f);
            // Translating by -position times the width holds a finite-loop page in place against
            // ViewPager's own horizontal offset; infinite-loop transformers get 0 and keep the
            // normal slide.
            view.setTranslationX(isInfiniteLoop() ? 0f : -position * transWidth);
        }

        if (isAlphaEnabled()) {
            // Pages at or beyond one full page from centre are hidden; all others are fully
            // opaque, with no fade in between.
            if (position <= -1.0f || position >= 1.0f) {
                view.setAlpha(0f);
            } else {
                view.setAlpha(1);
            }
        } else {
            view.setAlpha(1f);
        }
    }


    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
