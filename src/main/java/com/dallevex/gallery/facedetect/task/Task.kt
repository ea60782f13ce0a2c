/*
 * Base for queued work: subclasses give the work, a delay and an IO flag; unlock releases the
 * queue's shared mutex.
 */
package com.dallevex.gallery.facedetect.task

import kotlinx.coroutines.sync.Mutex

abstract class Task {

    private var mutex: Mutex? = null

    abstract fun getDelay(): Long
    abstract fun execute()
    abstract fun isBackground(): Boolean

    fun unlock() {
        if (mutex?.isLocked == true) {
            mutex?.unlock()
        }
        mutex = null
    }

    fun setMutex(mutex: Mutex) {
        this.mutex = mutex
    }
}
