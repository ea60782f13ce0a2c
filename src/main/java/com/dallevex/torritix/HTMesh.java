/*
 * Wraps a native mesh behind a long handle. Apart from the static effectCode and newObject, each
 * public method forwards the inherited ptr to a private native method of the same name. Sub-meshes
 * are reached by position: getSubMeshCount gives the count, and getSubMesh wraps the handle for
 * one index in a new HTSubMesh. Two calls for the same index therefore give different Java
 * objects.
 */
package com.dallevex.torritix;

public class HTMesh extends HTObject{
   public HTMesh(long ptr_){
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
   public String getName(){
      return getName(ptr);
   }
   public void setName(String name){
      setName(ptr, name);
   }
   /**
    * Returns a new wrapper around whatever handle the native copy yields; no zero check is made.
    */
   public HTMesh clone(){
      return new HTMesh(clone(ptr));
   }
   public boolean getIsEnableSerialize(){
      return getIsEnableSerialize(ptr);
   }
   public boolean getIsDirty(){
      return getIsDirty(ptr);
   }
   public void setIsEnableSerialize(boolean enable){
      setIsEnableSerialize(ptr, enable);
   }
   public void setIsDirty(boolean dirty){
      setIsDirty(ptr, dirty);
   }

   /**
    * Like clone, wraps the returned handle directly in a new HTMesh.
    */
   public HTMesh create(){
      return new HTMesh(create(ptr));
   }
	
   public String getGuid() { 
      return getGuid(ptr);
   }
	
   public void setGuid(String id) { 
      setGuid(ptr, id);
   }

   public int getSubMeshCount() { 
      return getSubMeshCount(ptr);
   }

   /**
    * The index is not range-checked in Java; it is passed as is to native code together with this
    * mesh's handle.
    */
   public HTSubMesh getSubMesh(int index) { 
      return new HTSubMesh( getSubMesh(ptr, index));
   }

   /**
    * Creates a native object without using this wrapper's handle and returns that handle
    * unwrapped.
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
   private native long clone(long ptr);
   private native boolean getIsEnableSerialize(long ptr);
   private native boolean getIsDirty(long ptr);
   private native void setName(long ptr, String name);
   private native void setIsEnableSerialize(long ptr, boolean enable);
   private native void setIsDirty(long ptr, boolean dirty);
   private native long create(long ptr);
   private native String getGuid(long ptr);
   private native void setGuid(long ptr, String id);
   private native int getSubMeshCount(long ptr);
   private native long getSubMesh(long ptr, int index);
}
