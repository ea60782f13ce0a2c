/*
 * Init-done message carrying the affinity wrapper name, returned by BeforeActionWrapper.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.INecessaryMessage

class BeforeActionDone(val affinityWrapper: String) : INecessaryMessage
