package com.dallevex.mtp.furion.core.message

/**
 * A message of the init hub. Jobs wait on message classes and are released when a message of that
 * exact class is posted.
 */
interface IMessage
