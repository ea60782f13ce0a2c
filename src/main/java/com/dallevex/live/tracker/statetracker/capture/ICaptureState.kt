/*
 * Declares an empty interface with no members.
 */
package com.dallevex.live.tracker.statetracker.capture

interface ICaptureState{
}
