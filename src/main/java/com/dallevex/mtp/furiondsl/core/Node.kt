/*
 * An empty abstract root type that Condition and JobNode extend.
 */
package com.dallevex.mtp.furiondsl.core

abstract class Node
