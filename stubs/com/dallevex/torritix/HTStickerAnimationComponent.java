package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's sticker animation component handle (the SDK is not served by any
 * registry): the Java handle of one native sticker animation component of a scene node.
 */
public class HTStickerAnimationComponent extends HTComponent {
    public HTStickerAnimationComponent(long ptr) {
        super(ptr);
    }
}
