/*
 * Models a text entry with a type and optional extra map, whose equality and hash depend only on
 * the text's string form.
 */
package app.text.model

import java.util.Objects

class TextItem(
    var text: CharSequence = "",
    var type: Int = 0,
    var extra: Map<String, Any>? = null
) {
    constructor(text: CharSequence) : this(text, 0, null)

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is TextItem) {
            return false
        }

        // Type and extra are ignored, and a spanned text equals a plain String with the same
        // characters, so such items collapse into one key in sets and maps.
        return text.toString() == o.text.toString()
    }

    override fun hashCode(): Int {
        var result = Objects.hash(text.toString())
        return result
    }

    override fun toString(): String {
        return "TextItem(text=" + text + ", type=" + type + ", extra=" + extra + ")"
    }
}
