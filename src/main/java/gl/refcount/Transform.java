/*
 * Holds twelve floats for coordinate mapping: three start/end ranges, an offset pair, two scale
 * factors and two divisors. fromArray fills them in field order. The compute methods scale an
 * input either by scaleI/scaleJ or by the width of range A or C divided by a divisor.
 */
package gl.refcount;

public final class Transform {

    public float rangeAStart = 1.0f;
    /**
     * The defaults work out to range A from 1 to -1, range B from 1 to 2 and baseOffset 0. Ranges
     * A and C each span 2.
     */
    public float rangeAEnd = 1.0f - 2.0f;
    public float rangeBStart = 1.0f;
    public float rangeBEnd = 1.0f + 1.0f;
    public float offset = -1.0f;
    public float baseOffset = -1.0f + 1.0f;
    public float rangeCStart = -1.0f;
    public float rangeCEnd = 1.0f;
    public float scaleI = 1.0f;
    public float scaleJ = 1.0f;
    public float divisorK = 1.0f;
    public float divisorL = 1.0f;

    /**
     * 实例化
     */
    public static Transform fromArray(float... values) {
        // Reads indexes 0 to 11 in field order; an array of fewer than twelve values throws
        // ArrayIndexOutOfBoundsException.
        Transform t = new Transform();
        t.rangeAStart = values[0];
        t.rangeAEnd = values[1];
        t.rangeBStart = values[2];
        t.rangeBEnd = values[3];
        t.offset = values[4];
        t.baseOffset = values[5];
        t.rangeCStart = values[6];
        t.rangeCEnd = values[7];
        t.scaleI = values[8];
        t.scaleJ = values[9];
        t.divisorK = values[10];
        t.divisorL = values[11];
        return t;
    }

    public float getRangeAStart() {
        return rangeAStart;
    }

    public float getRangeAEnd() {
        return rangeAEnd;
    }

    public float getRangeBStart() {
        return rangeBStart;
    }

    public float getRangeBEnd() {
        return rangeBEnd;
    }

    public float getOffset() {
        return offset;
    }

    public float getRangeCStart() {
        return rangeCStart;
    }

    public float getRangeCEnd() {
        return rangeCEnd;
    }

    public float getScaleI() {
        return scaleI;
    }

    public float getDivisorK() {
        return divisorK;
    }

    public float getDivisorL() {
        return divisorL;
    }

    public void setRangeCStart(float rangeCStart) {
        this.rangeCStart = rangeCStart;
    }

    public void setRangeCEnd(float rangeCEnd) {
        this.rangeCEnd = rangeCEnd;
    }

    public void setScaleI(float scaleI) {
        this.scaleI = scaleI;
    }

    public void setScaleJ(float scaleJ) {
        this.scaleJ = scaleJ;
    }

    public void setDivisors(float divisorK, float divisorL) {
        this.divisorK = divisorK;
        this.divisorL = divisorL;
    }

    ///////////////////////////////////////////////////////////////////////////
    // to compute
    ///////////////////////////////////////////////////////////////////////////

    public float applyScale(float origin) {
        // Example: origin 10 with scaleI 2 and scaleJ 4 gives 10 * 2 / 4 = 5. A scaleJ of zero
        // yields Infinity or NaN under float rules.
        return origin * scaleI / scaleJ;
    }

    public float ratioA(float origin) {
        // The span is taken as an absolute value, so a reversed range gives the same result. Range
        // A is divided by divisorL. With the defaults, 3 * |1 - (-1)| / 1 = 6.
        return origin * (Math.abs(rangeAStart - rangeAEnd)) / divisorL;
    }

    public float ratioC(float origin) {
        // Range C is divided by divisorK. For example, start 0, end 720 and divisorK 360 map
        // origin 1 to 1 * 720 / 360 = 2.
        return origin * (Math.abs(rangeCStart - rangeCEnd)) / divisorK;
    }
}
