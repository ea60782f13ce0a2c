/*
 * Keeps two fixed factors and derives a scale from a width, a view size and a total width.
 */
package guess;

import math.MathUtils2;

public class ScaleCalculator {

    private static final float sFactorA = 0.2F;
    private static final float sFactorB = 0.2857143F;

    public static float getFactorA() {
        return sFactorA;
    }

    public static float getFactorB() {
        return sFactorB;
    }

    public static float computeScale(int w, int vw, int vh, int totalW) {
        // The product starts from the float factor, so w * totalW is computed in float and cannot
        // overflow int. Each divisor first goes through MathUtils2.atLeast with 1.
        return getFactorB() * w * totalW / MathUtils2.atLeast(vh, 1) / MathUtils2.atLeast(vw, 1);
    }
}
