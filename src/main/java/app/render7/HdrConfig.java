/*
 * Holds tone-mapping settings (a type code, a three-value luma array, a white-point parameter and
 * a gamma), with defaults filled in by the no-argument constructor.
 */
package app.render7;

import java.util.Arrays;

public class HdrConfig {

    public int toneMappingType;
    public float[] dstLuma;

    public float wpParam;

    public float gamma;

    public HdrConfig() {
        // ToneMapping 参数
        toneMappingType = 0;
        dstLuma = new float[] { 0.21263677f, 0.715183f, 0.07218021f };
        wpParam = 49.261086f;
        gamma = 2.2f;
    }

    public void copyFrom(HdrConfig config) {
        this.toneMappingType = config.toneMappingType;
        // Copies exactly three values into the existing array, so both arrays need at least three
        // entries.
        System.arraycopy(config.dstLuma, 0, this.dstLuma, 0, 3);
        this.wpParam = config.wpParam;
        this.gamma = config.gamma;
    }

    public String toString() {
        return "HYRHDRConfig{"
            + "toneMappingType=" + toneMappingType
            + ", dstLuma=" + Arrays.toString(dstLuma)
            + ", wpParam=" + wpParam
            + ", gamma=" + gamma
            + '}';
    }


    public HdrConfig(int toneMappingType, float[] dstLuma, float wpParam, float gamma) {
        this.toneMappingType = toneMappingType;
        // Keeps the caller's array by reference, so later changes to it, or a copyFrom into this
        // object, are shared with the caller.
        this.dstLuma = dstLuma;
        this.wpParam = wpParam;
        this.gamma = gamma;
    }

}
