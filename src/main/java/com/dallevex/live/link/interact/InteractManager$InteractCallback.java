/*
 * Declares an empty interface, with no methods, in the interact package.
 */
package com.dallevex.live.link.interact;

public interface InteractManager$InteractCallback {
}
