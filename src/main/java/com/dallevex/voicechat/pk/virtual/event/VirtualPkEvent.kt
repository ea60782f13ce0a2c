/*
 * Groups two empty marker classes that carry no fields or behavior.
 */
package com.dallevex.voicechat.pk.virtual.event

interface VirtualPkEvent {

    class PkEventMarkerA

    class PkEventMarkerB
}
