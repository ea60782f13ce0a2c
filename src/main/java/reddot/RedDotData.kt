/*
 * Holds one red dot entry's id, parent, version, display type and vanish condition, with consume
 * and valid flags that start as false and true.
 */
package reddot

class RedDotData(
    val id: Int,
    var parentId: Int,
    var version: Int,
    var type: Int,
    var vanishCond: Int
) {
    var consume = false

    var valid = true

    /**
     * Builds a placeholder entry with no parent and version 0, already consumed and not valid. Its
     * type and vanish condition take whatever the mutable companion defaults hold at construction
     * time.
     */
    constructor(id: Int) : this(id, NO_PARENT, 0, defaultType, defaultVanishCond) {
        consume = true
        valid = false
    }

    override fun toString(): String {
        return "RedDotData(id=$id, parentId=$parentId, version=$version, type=$type, vanishCond=$vanishCond, consume=$consume, valid=$valid)"
    }

    companion object {
        const val NO_PARENT = 0

        //展示为 new 标签的红点类型
        const val RED_DOT_TYPE_NEW = 1

        //消失条件：展示后消失 / 离开界面后消失
        const val VANISH_COND_ADD_ON = 1
        const val VANISH_COND_VERSION_UP = 2
        //默认版本号
        var defaultVersion = 1

        //默认展示方式
        var defaultType = 0

        //默认消失时间
        var defaultVanishCond = 0

        //默认优先级
        var defaultPriority = 1
    }
}
