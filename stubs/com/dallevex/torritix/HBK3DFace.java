package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's 3D face data (the SDK is not served by any registry): the blend
 * shapes and head pose of one face, and optionally its mesh with its matrices (set3DFace,
 * set3DFaceMesh).
 */
public class HBK3DFace {
    public int mBlendshapeCount;
    public float[] mBlendShapes;
    /** The name of the driver model whose blend shapes these are. */
    public String sBlendShapes;
    public float pitch;
    public float yaw;
    public float roll;
    public int vertexCount;
    public int triangleCount;
    public float[] vertexs;
    public float[] textureCoords;
    public short[] triangleIndices;
    public float[] faceTransform;
    public float[] alignM;
    public float[] viewM;
    public float[] projM;

    public void setFaceTransform(float[] faceTransform) {
        this.faceTransform = faceTransform;
    }

    public void setAlignM(float[] alignM) {
        this.alignM = alignM;
    }

    public void setViewM(float[] viewM) {
        this.viewM = viewM;
    }

    public void setProjM(float[] projM) {
        this.projM = projM;
    }

    public void setVertexCount(int vertexCount) {
        this.vertexCount = vertexCount;
    }

    public void setTriangleCount(int triangleCount) {
        this.triangleCount = triangleCount;
    }

    public void setVertexs(float[] vertexs) {
        this.vertexs = vertexs;
    }

    public void setTextureCoords(float[] textureCoords) {
        this.textureCoords = textureCoords;
    }

    public void setTriangleIndices(short[] triangleIndices) {
        this.triangleIndices = triangleIndices;
    }
}
