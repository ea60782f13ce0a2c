/*
 * Holds mutable system and app memory figures; toString labels sysTotalMemory as totalMemory and
 * appTotalMemory as totalPass, so log text differs from the property names.
 */
package com.dallevex.live.talnoto.api

class MemData(
    var sysTotalMemory: Long, var freeMemory: Long,
    var threshold: Long, var lowMemory: Int,
    var appTotalMemory: Long
) {

    override fun toString(): String {
        return "MemData(" +
                "totalMemory=" + sysTotalMemory +
                ", freeMemory=" + freeMemory +
                ", threshold=" + threshold +
                ", lowMemory=" + lowMemory +
                ", totalPass=" + appTotalMemory +
                ")"
    }
}
