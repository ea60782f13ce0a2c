/*
 * Holds release listeners and calls each one, last added first.
 */
package app.ui.pooling

class PoolingContainerListenerHolder {

    val listeners = ArrayList<DecoderMessage>()

    fun notifyRelease() {
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onRelease()
        }
    }

}
