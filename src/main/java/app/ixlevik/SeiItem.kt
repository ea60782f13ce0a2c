package app.ixlevik

/**
 * Holds one parsed layout entry: a uid, a volume and four float rectangle edges.
 */
data class SeiItem(val uid: Long, val vol: Int, val left: Float, val top: Float, val right: Float, val bottom: Float)
