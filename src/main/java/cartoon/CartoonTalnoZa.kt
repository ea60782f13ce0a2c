package cartoon

/**
 * Whether the cartoon (virtual avatar) presenter may run in a game live. On until a game session
 * of the avatar is stopped.
 */
class CartoonTalnoZa {
    companion object {
        @Volatile
        private var cartoonEnabled = true

        fun isEnabled(): Boolean = cartoonEnabled

        fun setCartoonEnabled(enabled: Boolean) {
            cartoonEnabled = enabled
        }
    }
}
