package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's sub-mesh handle (the SDK is not served by any registry):
 * the Java handle of one native sub-mesh of an HTMesh.
 */
public class HTSubMesh extends HTObject {
    public HTSubMesh(long ptr) {
        super(ptr);
    }
}
