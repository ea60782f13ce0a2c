/*
 * Holds float keyframes and builds a float keyframe animation from them.
 */
package animation.value;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;

import value.Keyframe;

public class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {

    public AnimatableFloatValue() {
        // The no-argument form wraps a single keyframe at zero.
        super(Float.valueOf(0.0F));
    }

    public AnimatableFloatValue(List<Keyframe<Float>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }
}
