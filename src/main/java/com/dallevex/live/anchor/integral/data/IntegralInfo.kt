/*
 * Holds one display entry built from a task, a card or a web component, and orders entries by
 * heavy, then by whether they are ready to claim.
 */
package com.dallevex.live.anchor.integral.data

class IntegralInfo : Comparable<IntegralInfo> {

    interface Type

    var taskId: Long = 0
    var actId: Long = 0
    var taskName: String = ""
    var content: CharSequence = ""
    var prizeList = ArrayList<Pair<String, String>>() //奖励

    var iconUrls: ArrayList<String> = ArrayList()
    var iconDescs: ArrayList<String> = ArrayList()

    var taskStatus = -1 //任务状态
    var prizeStatus = -1 //领取状态

    var primaryIcon = ""
    var secondaryIcon = ""

    // stored in milliseconds, set in seconds
    var duration: Int = 0
        set(value) {
            field = value * 1000
        }

    var specialFlag: String = ""
    var cardKey: String = ""
    var cardName: String = ""

    /**
     * Stays -999 unless a builder sets it, so an unset entry sorts after every entry with a larger
     * heavy.
     */
    var heavy: Int = -999

    var enabled:Boolean = true

    //选中状态
    var selected: Boolean = false

    //是否终态
    var finished: Boolean = false

    var clientReceive: Int = 0


    override fun compareTo(other: IntegralInfo): Int {
        if (heavy != other.heavy) {
            // Larger heavy sorts first: with heavy 5 and 2 this returns 2 - 5 = -3 for the 5
            // entry. With equal heavy, an entry with taskStatus 1 and prizeStatus 0 comes before
            // one without, and two such entries or two without tie.
            return other.heavy - heavy
        }
        val thisReceive = taskStatus == 1 && prizeStatus == 0
        val otherReceive = other.taskStatus == 1 && other.prizeStatus == 0
        if (thisReceive && !otherReceive) {
            return -1
        }
        if (!thisReceive && otherReceive) {
            return 1
        }
        return 0
    }
}
