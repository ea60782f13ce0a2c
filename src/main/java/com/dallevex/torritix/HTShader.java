/*
 * Java wrapper for a native shader object that forwards each call to a private native method with
 * the inherited ptr handle. Shader sources are set as a vertex and fragment file pair in one call.
 * Uniform values are pushed as float arrays tagged with an int type. Uniforms and texture units
 * can be walked by index up to their native counts. Returned handles become new Java wrappers;
 * strings and primitives pass straight through.
 */
package com.dallevex.torritix;

/**
 * Overrides HTObject's name, serialization, dirty, local ID and GUID accessors, so each goes to
 * this class's own natives.
 */
public class HTShader extends HTObject {
    public HTShader(long ptr) {
        super(ptr);
    }

    /**
     * Static, so no shader instance is needed; the native takes no handle.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Both paths are set together in one native call; neither is read or checked in Java.
     */
    public void setShaderFilePath(String vsFilePath, String fsFilePath) {
        setShaderFilePath(ptr, vsFilePath, fsFilePath);
    }

    /**
     * The array and the int type code go to native code together. The type code is not interpreted
     * here, so it must match the uniform's data.
     */
    public void updateUniformData(String uniformName, float[] uniformData, int type) {
        updateUniformData(ptr, uniformName, uniformData, type);
    }

    public int getUniformsNum() {
        return getUniformsNum(ptr);
    }

    public int getTextureUnitNum() {
        return getTextureUnitNum(ptr);
    }

    /**
     * Use getUniformsNum for the loop bound. Each call wraps the returned handle in a new
     * HTUniformInfo, and the index is not range-checked.
     */
    public HTUniformInfo getUniformInfo(int index) {
        return new HTUniformInfo(getUniformInfo(ptr, index));
    }

    /**
     * Pairs with getTextureUnitNum for iteration. The string is returned as native code gives it.
     */
    public String getTextureUnit(int index) {
        return getTextureUnit(ptr, index);
    }

    public String getVsShaderPath() {
        return getVsShaderPath(ptr);
    }

    public String getFsShaderPath() {
        return getFsShaderPath(ptr);
    }

    /**
     * The index and texture path are forwarded as-is.
     */
    public void addTextureUnit(int index, String texturePath) {
        addTextureUnit(ptr, index, texturePath);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * Calls the native create on this shader's handle and wraps whatever handle comes back in a
     * new HTShader.
     */
    public HTShader create() {
        return new HTShader(create(ptr));
    }

    @Override
    public HTShader clone() {
        return new HTShader(clone(ptr));
    }

    @Override
    public long newObject() {
        return nativeNew();
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public void setName(String value) {
        setName(ptr, value);
    }

    @Override
    public boolean getIsEnableSerialize() {
        return getIsEnableSerialize(ptr);
    }

    @Override
    public void setIsEnableSerialize(boolean value) {
        setIsEnableSerialize(ptr, value);
    }

    @Override
    public boolean getIsDirty() {
        return getIsDirty(ptr);
    }

    @Override
    public void setIsDirty(boolean value) {
        setIsDirty(ptr, value);
    }

    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public long getLocalID() {
        return getLocalID(ptr);
    }

    /**
     * The long ID is forwarded unchanged; nothing is kept in Java.
     */
    @Override
    public void setLocalID(long value) {
        setLocalID(ptr, value);
    }

    @Override
    public String getGuid() {
        return getGuid(ptr);
    }

    @Override
    public void setGuid(String value) {
        setGuid(ptr, value);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }


    /**
     * Each native below takes the shader handle first, except getEffectCode and nativeNew.
     */
    private native int getUniformsNum(long ptr);

    private native int getTextureUnitNum(long ptr);

    private native String getVsShaderPath(long ptr);

    private native String getFsShaderPath(long ptr);

    private native long create(long ptr);

    private native long clone(long ptr);

    private native long getUniformInfo(long ptr, int index);

    private native String getTextureUnit(long ptr, int index);

    private native void setShaderFilePath(long ptr, String vsFilePath, String fsFilePath);

    private native void updateUniformData(long ptr, String uniformName, float[] uniformData, int type);

    private native void addTextureUnit(long ptr, int index, String texturePath);

    private static native int getEffectCode();

    private native String getClassName(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native long nativeNew();

    private native String getName(long ptr);

    private native void setName(long ptr, String value);

    private native boolean getIsEnableSerialize(long ptr);

    private native void setIsEnableSerialize(long ptr, boolean value);

    private native boolean getIsDirty(long ptr);

    private native void setIsDirty(long ptr, boolean value);

    private native void destroy(long ptr);

    private native void activate(long ptr);

    private native void deactivate(long ptr);

    private native long getLocalID(long ptr);

    private native void setLocalID(long ptr, long value);

    private native String getGuid(long ptr);

    private native void setGuid(long ptr, String value);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

}
