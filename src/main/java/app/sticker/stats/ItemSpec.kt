package app.sticker.stats

/**
 * Each constructor sets only one of extra or params, and the other stays null.
 */
class ItemSpec {
    @JvmField
    var type: Int
    @JvmField
    var path: String
    var extra: String? = null
    @JvmField
    var params: Map<String, Any>? = null

    constructor(type: Int, path: String, extra: String?) {
        this.type = type
        this.path = path
        this.extra = extra
    }

    /**
     * A bare null third argument matches both constructors, so a caller must give it a type.
     */
    constructor(type: Int, path: String, params: Map<String, Any>?) {
        this.type = type
        this.path = path
        this.params = params
    }

    /**
     * These constants are mutable vars, exposed to Java as static fields.
     */
    companion object {
        @JvmField
        var TYPE_0: Int = 0

        @JvmField
        var TYPE_1: Int = 1

        @JvmField
        var TYPE_2: Int = 2

        /**
         * The type that sets a sticker, the same value as TYPE_0.
         */
        @JvmField
        var defaultType: Int = 0

        /**
         * Takes the sticker at the path off: receivers hand type 0 to setFilter, which removes it.
         */
        @JvmField
        var ACTION_CANCEL: Int = 0
    }
}
