package app.calmefen

import com.duowan.HUYA.LiveCalmeFenNotice

class NoiseNotice(
    notice: LiveCalmeFenNotice
) {
    /**
     * Exposes the same LiveCalmeFenNotice object that was passed to the constructor.
     */
    val notice : LiveCalmeFenNotice = notice

}
