/*
 * Wraps a native asset behind a long handle. Apart from the static effectCode and newObject, each
 * public method forwards the inherited ptr to a private native method of the same name. Meshes,
 * materials, animation clips and sub-assets are exposed through count methods paired with lookups
 * by index or by local ID. Each lookup wraps the returned handle in a new Java object. load passes
 * this model's handle and a name to native code and wraps the result as a new HTModel.
 */
package com.dallevex.torritix;

public class HTModel extends HTObject{
   public HTModel(long ptr_){
      super(ptr_);
   }

   public static int effectCode(){
      return getEffectCode();
   }

   public String getClassName(){
      return getClassName(ptr);
   }
   public long getLocalID(){
      return getLocalID(ptr);
   }
   public void setLocalID(long id){
      setLocalID(ptr, id);
   }

   public String getName() {
      return getName(ptr);
   }

   public void setName(String name){
      setName(ptr, name);
   }
   public boolean getIsEnableSerialize(){
      return getIsEnableSerialize(ptr);
   }
   public boolean getIsDirty() {
      return getIsDirty(ptr);
   }

   public void setIsEnableSerialize(boolean enable){
      setIsEnableSerialize(ptr, enable);
   }
   public void setIsDirty(boolean dirty) {
      setIsDirty(ptr, dirty);
   }

  public void setCustomFormat(boolean customFormat) { 
    setCustomFormat(ptr, customFormat);
    }

	public String getGuid() { 
        return getGuid(ptr);
	}
	public void setGuid(String guid) { 
        setGuid(ptr, guid);
	}
	/**
	 * getMesh and getMaterial take an int index like getMeshByIndex and getMaterialByIndex, but
	 * they call separate native methods; any difference between them lies in native code.
	 */
	public HTMesh getMesh(int index) { 
      return new HTMesh(getMesh(ptr, index)); 
    }
	public HTMaterial getMaterial(int index) { 
      return new HTMaterial(getMaterial(ptr, index)); 
    }
	public HTSceneNode getRootNode() { 
      return new HTSceneNode(getRootNode(ptr)); 
    }
	/**
	 * An instance method: the native call receives this model's handle alongside kName, and the
	 * returned handle is wrapped without a zero check.
	 */
	public HTModel load(String kName) { 
      return new HTModel(load(ptr, kName)); 
    }
	public HTModelImporter getImporter() { 
      return new HTModelImporter(getImporter(ptr)); 
    }
	/**
	 * Counts come back as long while the index lookups take int. A loop over a long counter must
	 * cast it, and positions beyond Integer.MAX_VALUE cannot be requested.
	 */
	public long getMaterialCount() { 
      return getMaterialCount(ptr);
	}
	public HTMaterial getMaterialByIndex(int index) { 
      return new HTMaterial(getMaterialByIndex(ptr, index)); 
    }
	public HTMaterial getMaterialByLocalID(long localID) { 
      return new HTMaterial(getMaterialByLocalID(ptr, localID)); 
    }
	/**
	 * Both the name and matIndex are passed through unchanged; the lookup rule lives in native
	 * code.
	 */
	public HTMaterial getMaterialFromMap(String name, int matIndex) { 
        return new HTMaterial(getMaterialFromMap(ptr, name, matIndex));
	}
	public long getMeshCount() { 
      return getMeshCount(ptr);	
    }
	public HTMesh getMeshByIndex(int index) { 
      return new HTMesh(getMeshByIndex(ptr, index)); 
    }
	public HTMesh getMeshByLocalID(long localID) { 
      return new HTMesh(getMeshByLocalID(ptr, localID)); 
    }
	public long getAnimationClipCount() { 
      return getAnimationClipCount(ptr);	
    }
	/**
	 * Takes a local ID, not a position; for positional access use getAnimationClipByIndex.
	 */
	public HTAnimationClip getAnimationClip(long localID) { 
      return new HTAnimationClip(getAnimationClip(ptr, localID)); 
    }
	public HTAnimationClip getAnimationClipByIndex(int index) { 
      return new HTAnimationClip(getAnimationClipByIndex(ptr, index)); 
    }
	public long getSubAssetCount() { 
      return getSubAssetCount(ptr);
	}
	/**
	 * Returns a plain HTObject wrapper whatever the native sub-asset is, so the result is never an
	 * instance of a subclass such as HTMesh.
	 */
	public HTObject getSubAssetAtIndex(int index) { 
      return new HTObject(getSubAssetAtIndex(ptr, index)); 
    }

   
   /**
    * Does not use this model's handle; returns nativeNew's raw handle unwrapped.
    */
   public long newObject(){
      return nativeNew();
   }
   public void destroy(){
      destroy(ptr);
   }
   public void activate(){
      activate(ptr);
   }
   public void deactivate(){
      deactivate(ptr);
   }
   public void clearAllScriptRefIfNeeded(){
      clearAllScriptRefIfNeeded(ptr);
   }
   public void enableLifeCircleCallback(boolean enable){
      enableLifeCircleCallback(ptr, enable);
   }

   /**
    * Native lookups return raw long handles that the public methods above wrap. Strings such as
    * kName and guid cross as Java strings.
    */
   private native long nativeNew();
   private native void destroy(long ptr);
   private native void activate(long ptr);
   private native void deactivate(long ptr);
   private native void clearAllScriptRefIfNeeded(long ptr);
   private native void enableLifeCircleCallback(long ptr, boolean enable);
   private static native int getEffectCode();
   private native String getClassName(long ptr);
   private native long getLocalID(long ptr);
   private native void setLocalID(long ptr, long id);
   private native String getName(long ptr);
   private native void setName(long ptr, String name);
   private native boolean getIsEnableSerialize(long ptr);
   private native boolean getIsDirty(long ptr);
   private native void setIsEnableSerialize(long ptr, boolean enable);
   private native void setIsDirty(long ptr, boolean dirty);
   private native void setCustomFormat(long ptr, boolean customFormat);
   private native String getGuid(long ptr);
   private native void setGuid(long ptr, String guid);
   private native long getMesh(long ptr, int index);
   private native long getMaterial(long ptr, int index);
   private native long getRootNode(long ptr);
   private native long load(long ptr, String kName);
   private native long getImporter(long ptr);
   private native long getMaterialCount(long ptr);
   private native long getMaterialByIndex(long ptr, int index);
   private native long getMaterialByLocalID(long ptr, long localID);
   private native long getMaterialFromMap(long ptr, String name, int matIndex);
   private native long getMeshCount(long ptr);
   private native long getMeshByIndex(long ptr, int index);
   private native long getMeshByLocalID(long ptr, long localID);
   private native long getAnimationClipCount(long ptr);
   private native long getAnimationClip(long ptr, long localID);
   private native long getAnimationClipByIndex(long ptr, int index);
   private native long getSubAssetCount(long ptr);
   private native long getSubAssetAtIndex(long ptr, int index);
   
}
