/*
 * Wraps an INecessaryMessage and delegates equals and hashCode to it, so two wrappers match in
 * sets and maps exactly when their messages are equal.
 */
package message

import com.dallevex.mtp.furion.core.message.INecessaryMessage

class MessageWrapper(val message: INecessaryMessage) {

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageWrapper) return false
        if (message != other.message) return false
        return true
    }

    override fun toString(): String {
        return "WrapperMessage(message=$message)"
    }
}
