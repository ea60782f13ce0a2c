package intentresult

import android.content.Context
import android.content.Intent

/**
 * An object that describes a type contract for an Activity Result.
 * @param I The type of the input required to launch the Activity for Result
 * @param O The type of the parsed result returned from the Activity
 */
abstract class ResultContract<I, O> {

    /**
     * Wrapping the value lets a result that is itself null be told apart from "no synchronous
     * result", which is the outer null.
     */
    class SyncResult<T>(val value: T)

    /**
     * Create an intent populated with the input to be used as input for the result.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert the result code and intent to [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Optional method that may return a result without launching an activity.
     *
     * @return a non-null [SyncResult] wrapping the result or null otherwise (the default).
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SyncResult<O?>? = null
}
