/*
 * Describes a selectable text item. Equality, the hash and toString use itemId, text, selected and
 * type, and ignore index. Because selected is mutable and part of the hash, toggling it changes
 * the hash code of an instance already stored.
 */
package ui.text

class CustomTextBean(
        val itemId: Int,
        val text: String,
        var selected: Boolean,
        val type: Int
) {

    companion object

    var index: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTextBean) return false

        if (itemId != other.itemId) return false
        if (text != other.text) return false
        if (selected != other.selected) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId
        result = 31 * result + text.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + type
        return result
    }

    override fun toString(): String{
        return "CustomTextBean(id=${itemId}, text=${text}, selected=${selected}, type=${type})"
    }
}
