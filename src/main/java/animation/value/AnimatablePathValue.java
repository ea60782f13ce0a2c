/*
 * Holds point keyframes and picks which animation plays them: a point animation when the first
 * keyframe is static, otherwise a path animation.
 */
package animation.value;

import android.graphics.PointF;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.PathKeyframeAnimation;
import keyframe.PointKeyframeAnimation;

import value.Keyframe;

public class AnimatablePathValue implements AnimatableValue<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public AnimatablePathValue(List<Keyframe<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        BaseKeyframeAnimation<PointF, PointF> animation;
        // Only the first keyframe decides the animation type, and get(0) throws on an empty list,
        // so at least one keyframe is required here.
        if (this.keyframes.get(0).isStatic()) {
            animation = new PointKeyframeAnimation(this.keyframes);
        } else {
            animation = new PathKeyframeAnimation(this.keyframes);
        }
        return animation;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        boolean z = false;
        // True only with exactly one keyframe that is itself static; an empty list gives false
        // here, while the base value class treats an empty list as static.
        if (this.keyframes.size() == 1) {
            if (this.keyframes.get(0).isStatic()) {
                z = true;
            }
        }
        return z;
    }
}
