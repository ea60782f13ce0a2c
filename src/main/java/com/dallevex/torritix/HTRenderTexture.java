/*
 * Wraps a native render texture as an HTTexture subclass, holding only the long handle passed to
 * the parent constructor. Public methods forward that handle to private native overloads. The size
 * is set as an int pair and read back one side at a time. The pixel format crosses the native
 * boundary as the ordinal of the nested HRenderTextureFormat enum. create asks native code for an
 * object built from this one's handle and wraps the result in a new HTRenderTexture.
 */
package com.dallevex.torritix;

public class HTRenderTexture extends HTTexture {
    /**
     * Constants travel as their ordinal, from 0 for HRenderTextureFormatBGRA to 15 for
     * HRenderTextureFormatDepth24Stencil8; for example, HRenderTextureFormatCubemapPX is sent as
     * 3. Inserting or reordering constants therefore changes the numbers exchanged with native
     * code.
     */
    public enum HRenderTextureFormat {
        HRenderTextureFormatBGRA,
        HRenderTextureFormatFloat,
        HRenderTextureFormatFloat32,
        HRenderTextureFormatCubemapPX,
        HRenderTextureFormatCubemapNX,
        HRenderTextureFormatCubemapPY,
        HRenderTextureFormatCubemapNY,
        HRenderTextureFormatCubemapPZ,
        HRenderTextureFormatCubemapNZ,
        HRenderTextureFormatCubemapPXFloat,
        HRenderTextureFormatCubemapNXFloat,
        HRenderTextureFormatCubemapPYFloat,
        HRenderTextureFormatCubemapNYFloat,
        HRenderTextureFormatCubemapPZFloat,
        HRenderTextureFormatCubemapNZFloat,
        HRenderTextureFormatDepth24Stencil8,
    }

    public HTRenderTexture(long ptr) {super(ptr);}
    public static int effectCode() {
        return getEffectCode();
    }
    /**
     * Native methods bind by class, name and parameter types, so changing one of these
     * declarations needs the matching native change.
     */
    private native long nativeNew();
    private static native int getEffectCode();
    private native long create(long ptr);
    private native void destroy(long ptr);
    private native void setSize(long ptr, int width, int height);
    private native int getWidth(long ptr);
    private native int getHeight(long ptr);
    private native void setRenderTextureFormat(long ptr, int format);
    private native int getRenderTextureFormat(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void setIsDirty(long ptr, boolean dirty);
    private native boolean getIsDirty(long ptr);
    private native boolean getIsEnableSerialize(long ptr);
    private native void setIsEnableSerialize(long ptr, boolean enable);
    private native long getLocalID(long ptr);
    private native void setLocalID(long ptr, long id);
    private native String getName(long ptr);
    private native void setName(long ptr, String name);
    private native String getGuid(long ptr);
    private native void setGuid(long ptr, String guid);
    private native void setPath(long ptr,String path);
    private native String getPath(long ptr);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native String getClassName(long ptr);

    @Override
    public HTRenderTexture create() {
        return new HTRenderTexture(this.create(ptr));
    }

    @Override
    public long newObject() {
        // The new native handle is returned, not stored in ptr.
        return this.nativeNew();
    }

    @Override
    public void destroy() {
        this.destroy(ptr);
    }

    public void setSize(int width,int height) {
        // Both sides go in one native call, while getWidth and getHeight read them back
        // separately.
        this.setSize(ptr, width, height);
    }

    public int getWidth() {
        return this.getWidth(ptr);
    }

    public int getHeight() {
        return this.getHeight(ptr);
    }

    public void setRenderTextureFormat(HRenderTextureFormat format) {
        // A null format throws NullPointerException from ordinal() before any native call is made.
        this.setRenderTextureFormat(ptr, format.ordinal());
    }

    public HRenderTextureFormat getRenderTextureFormat() {
        // Maps the native int back by indexing values(), so 2 gives HRenderTextureFormatFloat32.
        // Any value below 0 or above 15 throws ArrayIndexOutOfBoundsException.
        return HRenderTextureFormat.values()[this.getRenderTextureFormat(ptr)];
    }

    @Override
    public void activate() {
        this.activate(ptr);
    }

    @Override
    public void deactivate() {
        this.deactivate(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public void setIsDirty(boolean dirty) {
        this.setIsDirty(ptr, dirty);
    }

    @Override
    public boolean getIsDirty() {
        return this.getIsDirty(ptr);
    }

    @Override
    public boolean getIsEnableSerialize() {
        return this.getIsEnableSerialize(ptr);
    }

    @Override
    public void setIsEnableSerialize(boolean enable) {
        this.setIsEnableSerialize(ptr, enable);
    }

    @Override
    public long getLocalID() {
        return this.getLocalID(ptr);
    }

    @Override
    public void setLocalID(long id) {
        this.setLocalID(ptr, id);
    }

    @Override
    public String getName() {
        return this.getName(ptr);
    }

    @Override
    public void setName(String name) {
        this.setName(ptr, name);
    }

    @Override
    public String getGuid() {
        return this.getGuid(ptr);
    }

    @Override
    public void setGuid(String guid) {
        this.setGuid(ptr, guid);
    }

    @Override
    public void setPath(String path) {
        // The path string, null included, goes to native code without any check.
        this.setPath(ptr, path);
    }

    @Override
    public String getPath() {
        return this.getPath(ptr);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCircleCallback(ptr, enable);
    }

    @Override
    public String getClassName() {
        return this.getClassName(ptr);
    }
}
