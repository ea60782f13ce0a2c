package app.calmefen

import com.dallevex.ciku.apm.function.Func
import util.SafeMaps

internal object NoiseReporter {

    /**
     * Reports under calmeFen, with the probability stored as a string under the key "probClear".
     */
    fun reportToast(prob: Double, toast: String) {
        val exts = HashMap<String, String>()
        SafeMaps.put(exts,"probClear",prob.toString())
        SafeMaps.put(exts,"toast", toast)
        Func.report(NoiseType.calmeFen, exts)
    }

    /**
     * Reports under promptClick; the given type is the only extra field.
     */
    fun reportType(type: String) {
        val exts = HashMap<String, String>()
        SafeMaps.put(exts,"type", type)
        Func.report(NoiseType.promptClick, exts)
    }
}
