/*
 * A DSL marker that keeps the receivers of outer builders out of nested marked blocks.
 */
package com.dallevex.mtp.furiondsl.core

@DslMarker
annotation class JobMarker
