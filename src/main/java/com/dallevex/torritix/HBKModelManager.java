/*
 * Exposes a native asset store to Java. Each public method passes the inherited ptr handle and its
 * arguments to a matching private native method. Handles that come back are wrapped in a new
 * HTModel, HTMesh, HTMaterial, HTTexture, HTSprite, HTSceneNode, HTAnimationClip,
 * HTAnimatorController or sub-manager object; counts, flags and strings are returned unchanged.
 * Models, prefabs and animator controllers share the same pattern: load or create, look up by
 * index and by name or GUID, count, reference count and removal. Wrapper arguments are reduced to
 * their native handle, with null sent as 0, and no Java-side state beyond the handle is kept.
 */
package com.dallevex.torritix;

public class HBKModelManager extends HTAssetManager {
    /**
     * Takes an existing native manager handle and hands it to HTAssetManager, whose ptr field
     * every native call below receives as its first argument.
     */
    public HBKModelManager(long ptr) {
        super(ptr);
    }

    /**
     * Handle-level accessors for the sub-managers; the public overloads below wrap each result in
     * a new HBKShaderManager or HBKMaterialManager, so two calls give two distinct Java objects
     * for the same native handle.
     */
    private native long getShaderManager(long ptr);
    private native long getMaterialManager(long ptr);
    public HBKShaderManager getShaderManager() {
        return new HBKShaderManager(getShaderManager(ptr));
    }
    public HBKMaterialManager getMaterialManager() {
        return new HBKMaterialManager(getMaterialManager(ptr));
    }

    /**
     * Every private native takes the manager handle first; object arguments travel as raw long
     * handles, and results come back as handles, counts, flags or strings for the public methods
     * to wrap or return.
     */
    private native long getModel(long ptr,String model_name);
    private native long loadModelAtPath(long ptr,String file_path,String identify);
    private native long getModelByIndex(long ptr,int index);
    private native int getNumModel(long ptr);
    private native int getModelRefCount(long ptr,long model_ptr);
    private native long loadModel(long ptr,String file_path, String resource_path);
    private native long loadModelDisallowOptimizeIndex(long ptr,String file_path, String resource_path);
    private native long loadEditorModel(long ptr,String file_path,String resource_path);
    private native boolean updateModelToPath(long ptr, long model_ptr,String path);
    private native boolean removeModelByGuid(long ptr,String guid);
    private native boolean removeModel(long ptr,long model_ptr);
    private native long loadMeshByID(long ptr,String file_path,long mesh_id);
    private native long loadTextureAtPath(long ptr,String file_path);
    private native int getNumMeshes(long ptr);
    private native String guidToAssetPath(long ptr,String guid);
    private native String assetPathToGUID(long ptr,String file_path);
    private native String getRootPath(long ptr);
    private native long createPrefabToPath(long ptr,long prefab_ptr,String file_path,String prefab_name);
    private native boolean savePrefabToPath(long ptr,long prefab_ptr,String file_path);
    private native boolean updatePrefabToPath(long ptr,long prefab_ptr,String file_path);
    private native long getPrefabByIndex(long ptr,int index);
    private native int getNumPrefab(long ptr);
    private native long loadPrefabAtPath(long ptr, String file_path);
    private native long getPrefabByGuid(long ptr,String guid);
    private native int getPrefabRefCount(long ptr,long prefab_ptr);
    private native boolean removePrefab(long ptr,long prefab_ptr);
    private native long loadAnimationToModelAnim(long ptr,String modelGuid, int animation_index);
    private native long createQuadMesh(long ptr);
    private native long createPlaneMesh(long ptr);
    private native long createCubeMesh(long ptr);
    private native long createSphereMesh(long ptr);
    private native long loadModelAnimation(long ptr,String file_path, String resource_path);
    private native long createAnimation(long ptr);
    private native long getAnimation(long ptr,String animationGuid);
    private native long createAnimatorController(long ptr,String animationGuid);
    private native boolean removeAnimatorController(long ptr,long controller_ptr);
    private native int getAnimatorControllerRefCount(long ptr,long controller_ptr);
    private native int getNumAnimatorController(long ptr);
    private native long getAnimatorControllerByIndex(long ptr,int index);
    private native long getAnimatorController(long ptr,String guid);
    private native void removeMeshByName(long ptr,String name);
    private native long loadModelCustomFormat(long ptr,String filePath, String resource_path, String export_fbx_defination, String custom_format, String option);
    private native void setCustomFormatFilePath(long ptr,String custom_format);
    private native long createSprite(long ptr,String file_path, HVector2 anchor_point);
    private native int createSprites(long ptr,String file_path,String option,HVector2 anchor);
    private native long getSpriteByIndex(long ptr,String file_path,int grid_index);
    private native void setRootPath(long ptr,String path);
    private native long loadMaterial(long ptr,String file_path);
    private native long loadMaterialByID(long ptr,String file_path,long material_id);

    /**
     * The mesh ID picks a mesh inside the asset file; the returned handle is wrapped in a new
     * HTMesh without any check on the Java side.
     */
    @Override
    public HTMesh loadMeshByID(String assetFile, long meshID){
        return new HTMesh(loadMeshByID(ptr, assetFile, meshID));
    }

    @Override
    public HTMaterial loadMaterialByID(String path, long materialID) {
        return new HTMaterial(loadMaterialByID(ptr, path, materialID));
    }

    @Override
    public HTMaterial loadMaterial(String path) {
        return new HTMaterial(loadMaterial(ptr, path));
    }

    /**
     * The public identify argument is sent in the native resource_path slot, the same slot
     * loadModelDisallowOptimizeIndex and loadEditorModel use, whereas loadModelAtPath sends it as
     * identify.
     */
    public HTModel loadModel(String path, String identify) {
        return new HTModel(loadModel(ptr,path,identify));
    }

    @Override
    public HTModel loadModelDisallowOptimizeIndex(String path, String identify) {
        return new HTModel(loadModelDisallowOptimizeIndex(ptr,path,identify));
    }

    public HTModel loadEditorModel(String path, String identify) {
        return new HTModel(loadEditorModel(ptr,path,identify));
    }

    @Override
    public HTTexture loadTextureAtPath(String path) {
        return new HTTexture(loadTextureAtPath(ptr,path));
    }

    @Override
    public HTSprite createSprite(String path, HVector2 anchor) {
        return new HTSprite(createSprite(ptr,path,anchor));
    }

    @Override
    public HTSprite getSpriteByIndex(String path, int index) {
        return new HTSprite(getSpriteByIndex(ptr,path,index));
    }

    /**
     * Returns the native int result unwrapped instead of sprite objects; getSpriteByIndex takes
     * the same file path plus a grid index to obtain single sprites.
     */
    public int createSprites(String path, String option, HVector2 anchor) {
        return createSprites(ptr,path,option,anchor);
    }

    @Override
    public HTModel getModel(String name) {
        return new HTModel(getModel(ptr,name));
    }

    @Override
    public HTModel loadModelAtPath(String path, String identify) {
        return new HTModel(loadModelAtPath(ptr,path,identify));
    }

    @Override
    public HTModel getModelByIndex(int index) {
        return new HTModel(getModelByIndex(ptr,index));
    }

    public int getNumModel() {
        return getNumModel(ptr);
    }

    public int getNumMeshes() {
        return getNumMeshes(ptr);
    }

    /**
     * A null model is sent as handle 0, so what a null argument yields is decided entirely by the
     * native side.
     */
    public int getModelRefCount(HTModel model) {
        return getModelRefCount(ptr,model == null ? 0: model.getNativePtr());
    }

    /**
     * Passes the model handle (0 for null) and the path, and returns the native boolean as-is.
     */
    public boolean updateModelToPath(HTModel model, String path) {
        return updateModelToPath(ptr,(model == null) ? 0 : model.getNativePtr(),path);
    }

    /**
     * Removal by GUID and removal by wrapper reach separate natives; neither touches Java-side
     * state, so existing HTModel objects keep their handle values afterwards.
     */
    public boolean removeModelByGuid(String guid) {
        return removeModelByGuid(ptr,guid);
    }

    public boolean removeModel(HTModel model) {
        return removeModel(ptr,(model == null) ? 0 : model.getNativePtr());
    }

    /**
     * Path-to-GUID and GUID-to-path conversions return the native strings directly; the GUID form
     * is what removeModelByGuid, getPrefabByGuid and getAnimatorController take.
     */
    @Override
    public String assetPathToGUID(String path) {
        return assetPathToGUID(ptr,path);
    }

    @Override
    public String guidToAssetPath(String guid) {
        return guidToAssetPath(ptr,guid);
    }

    /**
     * The node handle is read first so that a null prefab becomes 0; prefab_name is forwarded
     * unchanged and the returned handle becomes a new HTSceneNode.
     */
    public HTSceneNode createPrefabToPath(HTSceneNode prefab, String path,String prefab_name) {
        long prefabPtr = (prefab == null) ? 0 : prefab.getNativePtr();
        return new HTSceneNode(createPrefabToPath(ptr,prefabPtr,path,prefab_name));
    }

    /**
     * savePrefabToPath and updatePrefabToPath have the same shape, node handle plus path, but call
     * separate natives and return their boolean results.
     */
    public boolean savePrefabToPath(HTSceneNode prefab, String path) {
        return savePrefabToPath(ptr,(prefab == null) ? 0 : prefab.getNativePtr(),path);
    }

    public boolean updatePrefabToPath(HTSceneNode prefab, String path) {
        return updatePrefabToPath(ptr,(prefab == null) ? 0 : prefab.getNativePtr(),path);
    }

    /**
     * The index is passed unchecked; pair it with getNumPrefab, since range handling is left to
     * the native side.
     */
    public HTSceneNode getPrefabByIndex(int index) {
        return new HTSceneNode(getPrefabByIndex(ptr,index));
    }

    public int getNumPrefab() {
        return getNumPrefab(ptr);
    }

    @Override
    public HTSceneNode getPrefabByGuid(String guid) {
        return new HTSceneNode(getPrefabByGuid(ptr,guid));
    }

    public int getPrefabRefCount(HTSceneNode prefab) {
        return getPrefabRefCount(ptr,(prefab == null) ? 0 : prefab.getNativePtr());
    }

    public boolean removePrefab(HTSceneNode prefab) {
        return removePrefab(ptr,(prefab == null) ? 0 : prefab.getNativePtr());
    }

    /**
     * The path argument fills the native modelGuid slot and index is passed as animation_index.
     */
    public HTAnimationClip loadAnimationToModelAnim(String path, int index) {
        return new HTAnimationClip(loadAnimationToModelAnim(ptr,path,index));
    }

    /**
     * Each primitive factory (plane, cube, sphere, quad) takes only the manager handle and wraps
     * the new mesh handle in its own HTMesh.
     */
    @Override
    public HTMesh createPlaneMesh() {
        return new HTMesh(createPlaneMesh(ptr));
    }

    @Override
    public HTMesh createCubeMesh() {
        return new HTMesh(createCubeMesh(ptr));
    }

    @Override
    public HTMesh createSphereMesh() {
        return new HTMesh(createSphereMesh(ptr));
    }

    @Override
    public HTMesh createQuadMesh() {
        return new HTMesh(createQuadMesh(ptr));
    }

    /**
     * file_filter is forwarded as the native resource_path argument.
     */
    @Override
    public HTAnimationClip loadModelAnimation(String path, String file_filter) {
        return new HTAnimationClip(loadModelAnimation(ptr,path,file_filter));
    }

    @Override
    public HTAnimationClip createAnimation() {
        return new HTAnimationClip(createAnimation(ptr));
    }

    @Override
    public HTAnimationClip getAnimation(String animationGuid) {
        return new HTAnimationClip(getAnimation(ptr,animationGuid));
    }

    /**
     * The animation GUID is forwarded to the native factory, and the resulting handle is wrapped
     * in a new HTAnimatorController.
     */
    @Override
    public HTAnimatorController createAnimatorController(String animationGuid) {
        return new HTAnimatorController(createAnimatorController(ptr,animationGuid));
    }

    /**
     * A null controller is sent as handle 0.
     */
    public int getAnimatorControllerRefCount(HTAnimatorController animatorController){
        return getAnimatorControllerRefCount(ptr,(animatorController == null) ? 0 : animatorController.getNativePtr());
    }

    public int getNumAnimatorController() {
        return getNumAnimatorController(ptr);
    }

    @Override
    public HTAnimatorController getAnimatorControllerByIndex(int index) {
        return new HTAnimatorController(getAnimatorControllerByIndex(ptr,index));
    }

    @Override
    public HTAnimatorController getAnimatorController(String guid) {
        return new HTAnimatorController(getAnimatorController(ptr,guid));
    }

    public boolean removeAnimatorController(HTAnimatorController controller) {
        return removeAnimatorController(ptr,(controller == null) ? 0 : controller.getNativePtr());
    }

    /**
     * Returns nothing, so Java callers get no sign of whether a mesh with that name existed.
     */
    public void removeMeshByName(String name) {
        removeMeshByName(ptr,name);
    }

    /**
     * All five strings go straight through; file_filter arrives natively as resource_path and
     * exportDefinitionJson as export_fbx_defination.
     */
    @Override
    public HTModel loadModelCustomFormat(String path,String file_filter, String exportDefinitionJson, String customFormat, String option) {
        return new HTModel(loadModelCustomFormat(ptr,path,file_filter,exportDefinitionJson,customFormat,option));
    }

    /**
     * Forwards the root path to native code; getRootPath reads the native value back rather than a
     * Java copy.
     */
    @Override
    public void setRootPath(String path) {
        setRootPath(ptr,path);
    }

    public void setCustomFormatFilePath(String path) {
        setCustomFormatFilePath(ptr,path);
    }

    @Override
    public String getRootPath() {
        return getRootPath(ptr);
    }

    /**
     * Takes only a file path, unlike getPrefabByGuid, and wraps the result in a new HTSceneNode.
     */
    public HTSceneNode loadPrefabAtPath(String path) {
        return new HTSceneNode(loadPrefabAtPath(ptr,path));
    }
}
