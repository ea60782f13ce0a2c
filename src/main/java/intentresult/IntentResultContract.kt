/*
 * Passes the caller-built Intent through unchanged for launching and wraps the returned result
 * code and data Intent in an androidx ActivityResult.
 */
package intentresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class IntentResultContract : ResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object {
    }
}
