/*
 * Suspends until job1 and then job2 complete, in that order; if either deferred failed, await
 * rethrows its exception.
 */
package com.dallevex.mtp.furion.core

import kotlinx.coroutines.Deferred

internal suspend fun awaitJobsToSchedule(job1: Deferred<*>, job2: Deferred<Any?>) {
    job1.await()
    job2.await()
}
