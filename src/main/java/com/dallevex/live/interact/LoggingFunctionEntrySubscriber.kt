/*
 * Observer used by fetchFunctionEntries without a lifecycle owner; it forwards each emitted list
 * to the callback and, on error, logs before reporting null.
 */
package com.dallevex.live.interact

import android.util.Log
import com.duowan.auk.util.L
import com.duowan.live.live.living.component.FunctionEntity
import rxutil.EmptyObserver
import java.util.ArrayList

internal class LoggingFunctionEntrySubscriber(
    val callback: InteractNetHelper.IFunctionEntryCallback,
    val classFlag: String
) :
    EmptyObserver<ArrayList<FunctionEntity>>() {

    override fun onNext(d: ArrayList<FunctionEntity>) {
        super.onNext(d)
        callback.onFunctionEntryData(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Logs the throwable's toString on its own line ahead of the classFlag and stack-trace
        // message.
        L.info("InteractNetHelper", "$e")
        L.info(
            "InteractNetHelper",
            "getFunctionEntryList  onError classFlag ${classFlag} ," + Log.getStackTraceString(e)
        )
        callback.onFunctionEntryData(null)
    }
}
