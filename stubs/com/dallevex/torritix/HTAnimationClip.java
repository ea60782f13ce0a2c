package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's animation clip handle (the SDK is not served by any registry): the
 * Java handle of one native animation clip.
 */
public class HTAnimationClip extends HTObject {
    public HTAnimationClip(long ptr) {
        super(ptr);
    }
}
