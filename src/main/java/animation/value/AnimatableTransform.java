/*
 * Groups the animatable parts of a layer transform (position, a separate split position, scale,
 * rotation, skew and its angle, and three opacity values) and hands them as one unit to the
 * transform animation. Values are set once in the constructor and only read afterwards through the
 * getters. Any of them may be null, as the no-argument constructor shows.
 */
package animation.value;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import content.Content;

import keyframe.TransformKeyframeAnimation;

import model.ContentModel;

public class AnimatableTransform implements ContentModel {
    public final AnimatablePathValue position;
    /**
     * A second position source, typed by the general value interface so either a path value or a
     * split-dimension value fits.
     */
    public final AnimatableValue<PointF, PointF> splitPosition;
    public final AnimatableScaleValue scale;
    public final AnimatableFloatValue rotation;
    /**
     * The skew angle is held as integer keyframes, while the skew amount is a float value.
     */
    public final AnimatableIntegerValue skewAngle;
    /**
     * Start and end opacity are kept apart from the plain opacity value.
     */
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue endOpacity;
    public final AnimatableFloatValue opacity;
    public final AnimatableFloatValue skew;

    public AnimatableTransform(AnimatablePathValue animatablePathValue,
                               AnimatableValue<PointF, PointF> animatableValue, AnimatableScaleValue scaleValue,
                               AnimatableFloatValue animatableFloatValue, AnimatableIntegerValue integerValue,
                               AnimatableFloatValue animatableFloatValue2,
                               AnimatableFloatValue animatableFloatValue3,
                               AnimatableFloatValue animatableFloatValue4,
                               AnimatableFloatValue animatableFloatValue5) {
        this.position = animatablePathValue;
        this.splitPosition = animatableValue;
        this.scale = scaleValue;
        this.rotation = animatableFloatValue;
        this.skewAngle = integerValue;
        this.startOpacity = animatableFloatValue2;
        this.endOpacity = animatableFloatValue3;
        this.opacity = animatableFloatValue4;
        this.skew = animatableFloatValue5;
    }

    public AnimatableTransform() {
        // Every part is null here, so code reading this transform must treat each getter result as
        // possibly absent.
        this(null, null, null, null, null, null, null, null, null);
    }

    public TransformKeyframeAnimation createTransformAnimation() {
        // The animation is built from this whole object rather than from single parts, and each
        // call makes a new one.
        return new TransformKeyframeAnimation(this);
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // A transform yields no drawable content of its own, so this always returns null and
        // callers must handle a null content.
        return null;
    }

    public AnimatablePathValue getPosition() {
        return this.position;
    }

    public AnimatableFloatValue getEndOpacity() {
        return this.endOpacity;
    }

    public AnimatableFloatValue getStartOpacity() {
        return this.startOpacity;
    }

    public AnimatableValue<PointF, PointF> getSplitPosition() {
        return this.splitPosition;
    }

    public AnimatableScaleValue getScale() {
        return this.scale;
    }

    public AnimatableFloatValue getSkew() {
        return this.skew;
    }

    public AnimatableIntegerValue getSkewAngle() {
        return this.skewAngle;
    }

    public AnimatableFloatValue getRotation() {
        return this.rotation;
    }

    public AnimatableFloatValue getOpacity() {
        return this.opacity;
    }
}
