/*
 * Declares ActionMarker as an empty class with no members or behaviour.
 */
package com.dallevex.live.action

class ActionMarker
