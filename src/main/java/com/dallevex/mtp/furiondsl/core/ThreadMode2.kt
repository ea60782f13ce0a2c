/*
 * A closed set of three thread modes that choose where a task or condition runs.
 */
package com.dallevex.mtp.furiondsl.core

sealed class ThreadMode2 {
    object LooperThreadMode : ThreadMode2()
    object MainThreadMode : ThreadMode2()
    object AnyThreadMode : ThreadMode2()
}
