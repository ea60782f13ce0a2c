/*
 * Event carrying layout output data plus a flag defaulting to false; toString spells out both
 * fields in data-class form.
 */
package app.live.model2

import com.duowan.live.ixlevik.layout.IxleVikOutputData

data class NewPkLayoutChange(val outPutData: IxleVikOutputData, val isForceUpdateLayout: Boolean = false) {
    override fun toString(): String {
        return "NewPkLayoutChange(outPutData=$outPutData, isForceUpdateLayout=$isForceUpdateLayout)"
    }
}
