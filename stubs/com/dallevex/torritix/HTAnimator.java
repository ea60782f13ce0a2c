package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's animator component handle (the SDK is not served by any
 * registry): the Java handle of one native animator component of a scene node.
 */
public class HTAnimator extends HTComponent {
    public HTAnimator(long ptr) {
        super(ptr);
    }
}
