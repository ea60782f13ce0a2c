/*
 * Groups a nested event type that carries a single Int value, instanceManagerPointer.
 */
package com.dallevex.hybrid.react.event

class KiwiRNEvent {
     class OnLoadingDismissEvent(
         val instanceManagerPointer: Int,
    )
}
