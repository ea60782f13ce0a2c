/*
 * Sealed root of the thread targets a scheduled task can name.
 */
package com.dallevex.mtp.furion.core.tools

sealed class ThreadType
