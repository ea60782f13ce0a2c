/*
 * Pairs a gift panel event name with a map of string parameters, and names the known drag, edge,
 * click and touch events and two parameter keys.
 */
package app.sticker.stats

class GiftPanelEvent(val event: String, val params: MutableMap<String, String>) {
    companion object {
        @JvmField
        var dragStartEvent: String = "onGiftPanelDragStart"

        @JvmField
        var dragEndEvent: String = "onGiftPanelDragEnd"

        @JvmField
        var dragToEdgeEvent: String = "onGiftPanelDragToEdge"

        @JvmField
        var leaveEdgeEvent: String = "onGiftPanelLeaveFromEdge"

        @JvmField
        var clickedEvent: String = "onGiftPanelClicked"

        @JvmField
        var touchedEvent: String = "onGiftPanelTouched"

        @JvmField
        var currentCenterXKey: String = "_currentCenterX"

        @JvmField
        var currentCenterYKey: String = "_currentCenterY"
    }
}
