/*
 * Declares a single callback with no arguments, which VapRender implements as an empty method.
 */
package com.dallevex.anchor.vap.inter

interface IAnimMethodListener {
    fun onMethodEvent()

}
