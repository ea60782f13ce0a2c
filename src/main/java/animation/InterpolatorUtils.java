/*
 * Loads an Interpolator from an animation resource id by passing straight through to
 * AnimationUtils, which throws Resources.NotFoundException for an unknown id.
 */
package animation;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class InterpolatorUtils {
    public static Interpolator loadInterpolator(Context context, int id) throws Resources.NotFoundException {
        return AnimationUtils.loadInterpolator(context, id);
    }
}
