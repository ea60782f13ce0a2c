/*
 * Holds a status constant together with optional data and an optional message. The companion
 * factories fill in the status: success and loading leave message null, while error requires one.
 * Equality and the hash cover all three fields, so two instances with equal fields are
 * interchangeable.
 */
package ui.resource

/**
 * A generic class that contains data and status about loading this data.
 */
class Resource<T>(val status: com.duowan.live.anchor.uploadvideo.mvvm.utils.Status, val data: T?, val message: String?) {

    companion object {
        fun <T> successResource(data: T?): Resource<T> {
            return Resource(com.duowan.live.anchor.uploadvideo.mvvm.utils.Status.SUCCESS, data, null)
        }
        fun <T> errorResource(msg: String, data: T?): Resource<T> {
            return Resource(com.duowan.live.anchor.uploadvideo.mvvm.utils.Status.ERROR, data, msg)
        }
        fun <T> loadingResource(data: T?): Resource<T> {
            return Resource(com.duowan.live.anchor.uploadvideo.mvvm.utils.Status.LOADING, data, null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false

        if (status != other.status) return false
        // Compares with the data type's own equals. Two null values count as equal.
        if (data != other.data) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, message=$message)"
    }


}
