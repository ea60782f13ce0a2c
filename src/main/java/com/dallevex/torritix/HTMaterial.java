/*
 * Wraps a native object behind a long handle. Apart from the static effectCode and newObject, each
 * public method passes the inherited ptr to a private native method of the same name and returns
 * its result. Methods that yield other engine objects (getPass, createPass, clone, create) receive
 * a raw handle from native code and wrap it in a fresh HTPass or HTMaterial. Repeated calls
 * therefore give distinct Java objects for the same native object. Passes are reached by position:
 * getPassCount gives the count, and getPass and removePassByIndex take an index.
 */
package com.dallevex.torritix;

public class HTMaterial extends HTObject{
   public HTMaterial(long ptr_){
      super(ptr_);
   }

   public static int effectCode() {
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

   /**
    * Wraps the handle of the native copy in a new HTMaterial. The handle is wrapped without any
    * check, so even a zero handle gives a non-null result.
    */
   public HTMaterial clone(){
      return new HTMaterial(clone(ptr));
   }
   public boolean getIsEnableSerialize(){
      return getIsEnableSerialize(ptr);
   }
   public boolean getIsDirty(){
      return getIsDirty(ptr);
   }
   public boolean getEnableInstancing(){
      return getEnableInstancing(ptr);
   }
   public void setEnableInstancing(boolean enable){
      setEnableInstancing(ptr, enable);
   }
   public void setName(String name){
      setName(ptr, name);
   }
   public void setIsEnableSerialize(boolean enable){
      setIsEnableSerialize(ptr, enable);
   }
   public void setIsDirty(boolean dirty){
      setIsDirty(ptr, dirty);
   }

   /**
    * No bounds check happens in Java; the index goes straight to native code, and the returned
    * handle is wrapped as is.
    */
   public HTPass getPass(int index) {
      return new HTPass(getPass(ptr, index));
   }
   public HTMaterial create(){
      return new HTMaterial(create(ptr));
   }
   /**
    * The pass type crosses to native code as its enum ordinal, so reordering the HPassType
    * constants changes which int is sent. The first declared constant sends 0, the second 1.
    */
   public HTPass createPass(HTPass.HPassType type) { 
      return new HTPass(createPass(ptr, type.ordinal())); 
   }
	
   public String getGuid() { 
      return getGuid(ptr);
   }

   public void setGuid(String id) { 
      setGuid(ptr, id);
   }

   public int getRenderQueue() { 
      return getRenderQueue(ptr);
   }
	
   public void setRenderQueue(int renderQueue) { 
      setRenderQueue(ptr, renderQueue);
   }
	
   public int getPassCount() { 
      return getPassCount(ptr);
   }

   public void removePassByIndex(int index) { 
      removePassByIndex(ptr, index);
   }

   /**
    * Does not read this object's handle; it returns the raw handle from nativeNew unwrapped, so a
    * caller wraps it before using these methods.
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
   private native boolean getEnableInstancing(long ptr);
   private native void setEnableInstancing(long ptr, boolean enable);
   private native void setName(long ptr, String name);
   private native void setIsEnableSerialize(long ptr, boolean enable);
   private native void setIsDirty(long ptr, boolean dirty);
   private native long getPass(long ptr, int index);
   private native long create(long ptr);
   private native long createPass(long ptr, int passCat); 
   private native String getGuid(long ptr);
   private native void setGuid(long ptr, String id);
   private native int getRenderQueue(long ptr);
   private native void setRenderQueue(long ptr, int renderQueue);
   private native int getPassCount(long ptr);
   private native void removePassByIndex(long ptr, int index);
}
