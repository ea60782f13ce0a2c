package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's camera component handle (the SDK is not served by any
 * registry): the Java handle of one native camera component of a scene node.
 */
public class HTCamera extends HTComponent {
    public HTCamera(long ptr) {
        super(ptr);
    }
}
