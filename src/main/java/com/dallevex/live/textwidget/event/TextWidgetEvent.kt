/*
 * Groups two event classes with no arguments, PrimaryEvent and SecondaryEvent, under one
 * interface.
 */
package com.dallevex.live.textwidget.event

interface TextWidgetEvent {

    class PrimaryEvent {
        // no args
    }

    class SecondaryEvent {
    }

}
