package com.dallevex.mtp.furion.core.message

/**
 * A message that a wrapper or action posts when its init is done; jobs that depend on it wait for
 * its class.
 */
interface INecessaryMessage : IMessage
