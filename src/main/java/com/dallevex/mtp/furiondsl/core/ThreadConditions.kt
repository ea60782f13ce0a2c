/*
 * Thread checks for a condition; a null threadMode matches neither of them.
 */
package com.dallevex.mtp.furiondsl.core

fun Condition.inLooperThread() = threadMode == ThreadMode2.LooperThreadMode

fun Condition.inMainThread() = threadMode == ThreadMode2.MainThreadMode
