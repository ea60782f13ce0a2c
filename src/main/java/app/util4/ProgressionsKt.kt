/*
 * Finds the last value a stepped integer progression actually reaches, for Int and Long. It uses
 * floor-mod helpers that always give a non-negative remainder for a positive modulus.
 */
package app.util4

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 9, step 3 gives floorMod(9,3)=0 and floorMod(1,3)=1, then
    // floorMod(0-1,3)=2, and 9-2=7, the last of 1,4,7.
    step > 0 -> if (start >= end) end else end - modularDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + modularDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

fun getProgressionLastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - modularDifferenceLong(end, start, step)
    step < 0 -> if (start <= end) end else end + modularDifferenceLong(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Java % keeps the sign of value, so -7 % 3 is -1; adding modulus turns it into 2.
 */
fun floorModInt(value: Int, modulus: Int): Int {
    val mod = value % modulus
    return if (mod >= 0) mod else mod + modulus
}

fun floorModLong(value: Long, modulus: Long): Long {
    val mod = value % modulus
    return if (mod >= 0) mod else mod + modulus
}

fun modularDifference(first: Int, second: Int, modulus: Int): Int =
    floorModInt(floorModInt(first, modulus) - floorModInt(second, modulus), modulus)

fun modularDifferenceLong(first: Long, second: Long, modulus: Long): Long {
    return floorModLong(floorModLong(first, modulus) - floorModLong(second, modulus), modulus)
}
