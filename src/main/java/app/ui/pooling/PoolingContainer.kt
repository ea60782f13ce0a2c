/*
 * Extension functions that tell views a pooling container is releasing them, by calling
 * notifyRelease on a listener holder kept in each view's tag. releaseDescendants covers the view
 * and all its descendants, while releaseChildren covers only the direct children.
 */
package app.ui.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import com.duowan.live.R

private val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag
private val pollingTagKey = R.id.is_pooling_container_tag

fun View.releaseDescendants() {
    allViews.forEach {
        it.getListenerHolder().notifyRelease()
    }
}

fun ViewGroup.releaseChildren() {
    for (view in children) {
        view.getListenerHolder().notifyRelease()
    }
}

/**
 * Creates and stores a holder on first use, so later calls on the same view get the same holder.
 */
private fun View.getListenerHolder(): PoolingContainerListenerHolder =
    getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
        ?: run {
            val holder = PoolingContainerListenerHolder()
            setTag(listenerHolderTagKey, holder)
            holder
        }

fun View.setPoolingContainer(isPooling: Boolean) {
    setTag(pollingTagKey, isPooling)
}
