package com.dallevex.live.base.ui

import android.view.View

/**
 * `val x by bindView<T>(id)` inside a view: the child with that id, looked up on first use.
 */
fun <V : View> View.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) {
    findViewById<V>(id) ?: throw IllegalStateException("View ID $id not found.")
}
