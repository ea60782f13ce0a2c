/*
 * Init-done message carrying the affinity wrapper name, returned by AfterActionWrapper.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.INecessaryMessage

class AfterActionDone(val affinityWrapper: String) : INecessaryMessage
