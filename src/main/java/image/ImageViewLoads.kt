package image

import android.widget.ImageView

/** Loads url into this view through ImageLoader. */
fun ImageView.loadImage(url: String?) {
    ImageLoader.loadImage(this, url)
}

/** Loads url into this view through ImageLoader, cropped to a circle. */
fun ImageView.loadCircleImage(url: String?) {
    ImageLoader.loadCircleImage(this, url, 0)
}
