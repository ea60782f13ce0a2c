package util

/**
 * The array reads of SafeArrays as extensions: an index out of range gives the default value.
 */
fun IntArray.getInt(index: Int, defaultValue: Int): Int = SafeArrays.getInt(this, index, defaultValue)
