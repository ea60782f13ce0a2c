package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's transform component handle (the SDK is not served by any
 * registry): the Java handle of one native transform component of a scene node.
 */
public class HTTransform extends HTComponent {
    public HTTransform(long ptr) {
        super(ptr);
    }
}
