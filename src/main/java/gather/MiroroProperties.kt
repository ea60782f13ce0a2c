package gather

import com.duowan.auk.asignal.StringProperty

internal object MiroroProperties {

    /**
     * The single shared miroroExt property, so every reader and writer sees the same value.
     */
    val miroroProperty = StringProperty("", "miroroExt")
}
