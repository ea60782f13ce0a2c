/*
 * Wraps a native material manager handle and exposes material lookup, creation, cloning, removal
 * and serialization. Each call is forwarded to a private native method with the handle first.
 * HTMaterial arguments are reduced to their native handles, with null sent as 0, and every
 * returned handle is wrapped in a new HTMaterial.
 */
package com.dallevex.torritix;

public class HBKMaterialManager implements HBKObjectInterface {
    public enum HMaterialType {
        HOccluderMaterial,
        HCommon3DMaterial,
        HMatcapMaterial,
        HNormalReflectMaterial,
        HFresnelReflectMaterial,
        HGlassMaterial,
        HFursMaterial,
        HAnimationMaterial,
        HUserDefinedMaterial,
        HCubeMapMaterial,
        HParticleMaterial,
        HPBRMaterial
    }

    /**
     * Set only in the constructor and read by every forwarding method; getNativePtr returns it as
     * is.
     */
    protected long ptr;

    public HBKMaterialManager(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    /**
     * A null material is sent as 0; the asset path string is forwarded unchanged.
     */
    public String assetPathToGuid(String assetPath, HTMaterial material) {
        return assetPathToGuid(ptr, assetPath, material == null ? 0 : material.getNativePtr());
    }

    public HTMaterial cloneMaterial(String sourceMaterialName, String destMaterialName) {
        return new HTMaterial(cloneMaterial(ptr, sourceMaterialName, destMaterialName));
    }

    public HTMaterial cloneMaterialToPath(HTMaterial material, String targetFolderPath, String resultMaterialName) {
        return new HTMaterial(cloneMaterialToPath(ptr, material == null ? 0 : material.getNativePtr(), targetFolderPath, resultMaterialName));
    }

    public HTMaterial createCommonMaterial(String saveMaterialPath) {
        return new HTMaterial(createCommonMaterial(ptr, saveMaterialPath));
    }

    /**
     * The one string is forwarded as is, and each call builds a new HTMaterial wrapper, so two
     * lookups of the same material give different Java objects.
     */
    public HTMaterial getMaterial(String nameOrGUIDOrPath) {
        return new HTMaterial(getMaterial(ptr, nameOrGUIDOrPath));
    }

    /**
     * index is not checked against getMaterialsNum on this side.
     */
    public HTMaterial getMaterialByIndex(int index) {
        return new HTMaterial(getMaterialByIndex(ptr, index));
    }

    public int getMaterialsNum() {
        return getMaterialsNum(ptr);
    }

    public int getRefCount(HTMaterial material) {
        return getRefCount(ptr, material == null ? 0 : material.getNativePtr());
    }

    public String guidToAssetPath(String guid) {
        return guidToAssetPath(ptr, guid);
    }

    public HTMaterial loadMaterialFile(String materialFilePath) {
        return new HTMaterial(loadMaterialFile(ptr, materialFilePath));
    }

    /**
     * The three strings are forwarded in order, with no validation of customName or extraConfig
     * here.
     */
    public HTMaterial loadMaterialFileConfig(String materialFilePath, String customName, String extraConfig) {
        return new HTMaterial(loadMaterialFileConfig(ptr, materialFilePath, customName, extraConfig));
    }

    /**
     * Nothing here changes the HTMaterial after removal, so the Java object keeps its handle.
     */
    public void removeMaterial(HTMaterial material) {
        removeMaterial(ptr, material == null ? 0 : material.getNativePtr());
    }

    /**
     * Returns the native boolean result of writing the file; the string variant below returns the
     * serialized text instead of writing it.
     */
    public boolean serializeAsEffectConfigToFile(HTMaterial material, String effectFilePath) {
        return serializeAsEffectConfigToFile(ptr, material == null ? 0 : material.getNativePtr(), effectFilePath);
    }

    public String serializeMaterialAsEffectConfigStr(HTMaterial material) {
        return serializeMaterialAsEffectConfigStr(ptr, material == null ? 0 : material.getNativePtr());
    }

    /**
     * A null material is sent as 0, and the folder path is forwarded unchanged.
     */
    public boolean updateMaterialToPath(HTMaterial material, String materialFolderPath) {
        return updateMaterialToPath(ptr, material == null ? 0 : material.getNativePtr(), materialFolderPath);
    }


    // native implementation
    private native String assetPathToGuid(long ptr, String assetPath, long material);
    private native long cloneMaterial(long ptr, String sourceMaterialName, String destMaterialName);
    private native long cloneMaterialToPath(long ptr, long material, String targetFolderPath, String resultMaterialName);
    private native long createCommonMaterial(long ptr, String saveMaterialPath);
    private native long getMaterial(long ptr, String nameOrGUIDOrPath);
    private native long getMaterialByIndex(long ptr, int index);
    private native int getMaterialsNum(long ptr);
    private native int getRefCount(long ptr, long material);
    private native String guidToAssetPath(long ptr, String guid);
    private native long loadMaterialFile(long ptr, String materialFilePath);
    private native long loadMaterialFileConfig(long ptr, String materialFilePath, String customName, String extraConfig);
    private native void removeMaterial(long ptr, long material);

    private native boolean serializeAsEffectConfigToFile(long ptr, long material, String effectFilePath);
    private native String serializeMaterialAsEffectConfigStr(long ptr, long material);
    private native boolean updateMaterialToPath(long ptr, long material, String materialFolderPath);
}
