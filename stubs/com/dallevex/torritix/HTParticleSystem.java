package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's particle system component handle (the SDK is not served by any
 * registry): the Java handle of one native particle system component of a scene node.
 */
public class HTParticleSystem extends HTComponent {
    public HTParticleSystem(long ptr) {
        super(ptr);
    }
}
