/*
 * Caches the first non-null result of the creator passed to the constructor. A volatile read
 * returns a cached value without locking, and a synchronized recheck keeps two threads from both
 * running the creator.
 */
package app.lazy

open class LazyValue<T,A> {

    private var creator: ((A) -> T)?

    constructor(creator: (A) -> T) {
        this.creator = creator
    }

    @Volatile
    private var value: T? = null

    fun getInstance(args: A): T = getOrCreate(args)

    fun getOrCreate(args: A):T {
        val nowValue = value
        if (nowValue != null) {
            return nowValue
        } else {
            synchronized(this) {
                val nowValue2 = value
                if (nowValue2 != null) {
                    return nowValue2
                }
                val nowCreator = creator
                val created = nowCreator!!(args)
                value = created
                // Clearing creator releases whatever it captured; args passed on later calls are
                // ignored.
                creator = null
                return created
            }
        }
    }


}
