/*
 * Maps an input through a linear function whose slope, peak and intercept are derived from a time
 * range, a total distance and two offsets. Each setter stores its inputs and then calls
 * recalculate, so the derived fields stay in step with them. evaluate reads only the derived
 * fields. copyFrom copies the derived fields directly instead of recomputing them.
 */
package app.anim.curve

class CurveTracker(
        var startTime: Long,
        var endTime: Long,
        totalDistance: Long,
        var offsetX: Float,
        var offsetY: Float
) {
    /**
     * Changed only through setTotalDistance, which also moves endTime.
     */
    var totalDistance: Long = totalDistance
        private set

    /**
     * Range 0..peakTime with totalDistance equal to peakTime and zero offsets gives slope 1 and
     * peakY and intercept 0, so evaluate returns its input unchanged.
     */
    constructor(peakTime: Long) : this(
            0, peakTime, peakTime, 0f, 0f
    )

    var duration: Long = 0

    var slope: Float = 1.0f

    var peakY: Float = 0f

    var intercept: Float = 0f

    val scale = 1f

    // Runs after the fields above are initialised so the computed values are kept
    init {
        recalculate()
    }

    fun setTotalDistance(distance: Long) {
        // Moves only endTime; startTime is kept, so the duration becomes distance minus startTime.
        endTime = distance
        totalDistance = distance
        recalculate()
    }

    fun setTimeRange(start: Long, end: Long) {
        startTime = start
        endTime = end
        recalculate()
    }

    fun evaluate(input: Float): Float {
        return peakY - (peakY - input) * slope + intercept
    }

    fun setOffsets(xOffset: Float, yOffset: Float) {
        this.offsetX = xOffset
        this.offsetY = yOffset
        recalculate()
    }

    fun recalculate() {
        duration = endTime - startTime
        // This is float division, so a zero duration gives Infinity or NaN rather than throwing.
        slope = totalDistance * scale / duration
        // The midpoint uses Long division and is truncated before scaling, so start 0 and end 5
        // give 2.
        peakY = (startTime + endTime) / 2 * scale / totalDistance * offsetY + offsetX
        intercept = offsetY / 2 + offsetX - peakY
    }

    fun copyFrom(data: CurveTracker) {
        startTime = data.startTime
        totalDistance = data.totalDistance
        endTime = data.totalDistance
        offsetX = data.offsetX
        offsetY = data.offsetY
        duration = data.duration
        slope = data.slope
        peakY = data.peakY
        intercept = data.intercept
    }
}
