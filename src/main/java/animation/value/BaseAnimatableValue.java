/*
 * Base for animatable values that keep their keyframe list and answer whether it is static,
 * leaving subclasses to supply the animation.
 */
package animation.value;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import value.Keyframe;

public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(V v) {
        // Wraps a fixed value as one keyframe inside an immutable single-element list.
        this(Collections.singletonList(new Keyframe<>(v)));
    }

    public BaseAnimatableValue(List<Keyframe<V>> list) {
        this.keyframes = list;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list or one static keyframe both count as static; two or more keyframes never
        // do.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty list prints nothing.
        if (!this.keyframes.isEmpty()) {
            stringBuilder.append("values=");
            stringBuilder.append(Arrays.toString(this.keyframes.toArray()));
        }
        return stringBuilder.toString();
    }
}
