package com.dallevex.ai.adapt.DetectInfo;

/**
 * The 3D mesh of one detected face: vertices, texture coordinates and triangles, with the face's
 * transform, alignment, view and projection matrices.
 */
public class HYFaceMesh {
    public int hVertexCount;
    public int hTriangleCount;
    public HYPoint3f[] hVertexs;
    public HYPoint2f[] hTextureCoords;
    public HYPoint3i[] hTriangleIndices;
    public float[] hFaceTransM;
    public float[] hAlignM;
    public float[] hViewM;
    public float[] hProjectM;
}
