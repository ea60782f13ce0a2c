package com.dallevex.torritix;

/**
 * Handle of a native asset manager: loads and creates the meshes, materials, models, textures,
 * sprites, prefabs and animations of a scene. Each engine's manager (HBKModelManager) implements
 * these through its own native calls. Models are HTObject and prefabs HNode here; the managers
 * return the engine's HTModel and HTSceneNode.
 */
public abstract class HTAssetManager extends HTObject {

    public HTAssetManager(long ptr) {
        super(ptr);
    }

    public abstract HTMesh loadMeshByID(String assetFile, long meshID);

    public abstract HTMaterial loadMaterialByID(String path, long materialID);

    public abstract HTMaterial loadMaterial(String path);

    public abstract HTObject loadModelDisallowOptimizeIndex(String path, String identify);

    public abstract HTTexture loadTextureAtPath(String path);

    public abstract HTSprite createSprite(String path, HVector2 anchor);

    public abstract HTSprite getSpriteByIndex(String path, int index);

    public abstract HTObject getModel(String name);

    public abstract HTObject loadModelAtPath(String path, String identify);

    public abstract HTObject getModelByIndex(int index);

    public abstract String assetPathToGUID(String path);

    public abstract String guidToAssetPath(String guid);

    public abstract HNode getPrefabByGuid(String guid);

    public abstract HTMesh createPlaneMesh();

    public abstract HTMesh createCubeMesh();

    public abstract HTMesh createSphereMesh();

    public abstract HTMesh createQuadMesh();

    public abstract HTAnimationClip loadModelAnimation(String path, String fileFilter);

    public abstract HTAnimationClip createAnimation();

    public abstract HTAnimationClip getAnimation(String animationGuid);

    public abstract HTAnimatorController createAnimatorController(String animationGuid);

    public abstract HTAnimatorController getAnimatorControllerByIndex(int index);

    public abstract HTAnimatorController getAnimatorController(String guid);

    public abstract HTObject loadModelCustomFormat(String path, String fileFilter, String exportDefinitionJson,
                                                   String customFormat, String option);

    public abstract void setRootPath(String path);

    public abstract String getRootPath();
}
