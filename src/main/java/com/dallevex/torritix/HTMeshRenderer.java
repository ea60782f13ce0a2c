/*
 * Wraps a native renderer, a subclass of HTRenderer, behind a long handle. Apart from the static
 * effectCode and newObject, each public method passes the inherited ptr to a private native method
 * of the same name. The renderer holds a mesh and materials reached by position through
 * getMaterial, setMaterial and getNumMaterial. Arguments that are engine objects are sent as their
 * getNativePtr() value, with null sent as 0L. Returned handles are wrapped in new HTMaterial,
 * HTMesh or HTSceneNode objects on every call.
 */
package com.dallevex.torritix;

public class HTMeshRenderer extends HTRenderer{
   public HTMeshRenderer(long ptr_){
      super(ptr_);
   }
   public static int effectCode(){
      return getEffectCode(); 
   }

   public boolean getIsEnabled(){
      return getIsEnabled(ptr);
   }
   public void setIsEnabled(boolean enbale){
      setIsEnabled(ptr, enbale);
   }
   
   public boolean getIsEnableSerialize(){
      return getIsEnableSerialize(ptr);
   }
   public boolean getIsDirty(){
      return getIsDirty(ptr);
   }
   public boolean getEnableCastShadow() { 
      return getEnableCastShadow(ptr);	
   }
		
   public void setEnableCastShadow(boolean enableCastShadow) { 
      setEnableCastShadow(ptr, enableCastShadow);	
   }
		
   public boolean getEnableReceiveShadow() { 
      return getEnableReceiveShadow(ptr);	
   }
		
   public void setEnableReceiveShadow(boolean enableReceiveShadow) { 
      setEnableReceiveShadow(ptr, enableReceiveShadow);	
   }
		
   public void setIsEnableSerialize(boolean enable){
      setIsEnableSerialize(ptr, enable);
   }
   public void setIsDirty(boolean dirty){
      setIsDirty(ptr, dirty);
   }
   /**
    * No range check happens in Java; the index goes directly to native code, and the resulting
    * handle is wrapped even if it is 0.
    */
   public HTMaterial getMaterial(int index) {
      return new HTMaterial(getMaterial(ptr, index));	
   }
   public int getNumMaterial(){
      return getNumMaterial(ptr);
   }
   public HTMesh getMesh(){
      return new HTMesh(getMesh(ptr));
   }
   /**
    * A null mesh is sent as 0L, which avoids calling getNativePtr on null.
    */
   public void setMesh(HTMesh kMesh){
      setMesh(ptr, kMesh == null ? 0L : kMesh.getNativePtr());	
   }
   /**
    * Uses the same null-to-0L rule as setMesh; how addMesh and setMesh differ is decided in native
    * code.
    */
   public void addMesh(HTMesh mesh){
      addMesh(ptr, mesh == null ? 0L : mesh.getNativePtr());	
   }
   public void addMaterial(HTMaterial material){
      addMaterial(ptr, material == null ? 0L : material.getNativePtr());
   }
   /**
    * Both the position and the material's handle (0L for null) go to native code without
    * validation here.
    */
   public void setMaterial(int index, HTMaterial material){
      setMaterial(ptr, index, material == null ? 0L : material.getNativePtr());		
   }
   public void hideMesh(){
      hideMesh(ptr);		
   }
   public void showMesh(){
      showMesh(ptr);		
   }
   public void hideBoundingBox(){
      hideBoundingBox(ptr);
   }
   public void showBoundingBox(){
      showBoundingBox(ptr);
   }
   /**
    * The HVector4 is passed as a Java object rather than a handle, so null is not translated to 0L
    * here.
    */
   public void setInstanceColor(int index, HVector4 color) { 
      setInstanceColor(ptr, index, color);	
   }
   
   public String getGuid() {
      return getGuid(ptr);
   }

   public void setGuid(String id) {
      setGuid(ptr, id);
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

   public String getClassName(){
      return getClassName(ptr);
   }

   /**
    * A null destination becomes 0L, keeping the null check on the Java side.
    */
   public void cloneTo(HTComponent pDest) { 
      cloneTo(ptr, pDest == null ? 0L : pDest.getNativePtr());
   }

   public void setIsActive(boolean active) { 
      setIsActive(ptr, active);
   }

   /**
    * Each call builds a new HTSceneNode, so comparing two results with == is false even for the
    * same native node.
    */
   public HTSceneNode getSceneNode() { 
      return new HTSceneNode(getSceneNode(ptr));
   }

   /**
    * Ignores this renderer's handle and returns the raw handle from nativeNew without wrapping it.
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
    * Each native method takes the handle first. Engine objects arrive as long handles, while
    * strings and HVector4 are passed as Java objects.
    */
   private native long nativeNew();
   private native void destroy(long ptr);
   private native void activate(long ptr);
   private native void deactivate(long ptr);
   private native void clearAllScriptRefIfNeeded(long ptr);
   private native void enableLifeCircleCallback(long ptr, boolean enable);
   private static native int getEffectCode();
   private native boolean getIsEnabled(long ptr);
   private native void setIsEnabled(long ptr, boolean enable);
   private native boolean getIsEnableSerialize(long ptr);
   private native boolean getIsDirty(long ptr);
   private native void setIsEnableSerialize(long ptr, boolean enable);
   private native void setIsDirty(long ptr, boolean dirty);	
   private native boolean getEnableCastShadow(long ptr);
   private native void setEnableCastShadow(long ptr, boolean enableCastShadow);
   private native boolean getEnableReceiveShadow(long ptr);
   private native void setEnableReceiveShadow(long ptr, boolean enableReceiveShadow);
   private native long getMaterial(long ptr, int index);
   private native int getNumMaterial(long ptr);
   private native long getMesh(long ptr);
   private native void setMesh(long ptr, long kMesh);
   private native void addMesh(long ptr, long mesh);
   private native void addMaterial(long ptr, long material);
   private native void setMaterial(long ptr, int index, long material);
   private native void hideMesh(long ptr);
   private native void showMesh(long ptr);
   private native void hideBoundingBox(long ptr);
   private native void showBoundingBox(long ptr);
   private native void setInstanceColor(long ptr, int index, HVector4 color);
   private native String getGuid(long ptr);
   private native void setGuid(long ptr, String id);
   private native long getLocalID(long ptr);
   private native void setLocalID(long ptr, long id);
   private native String getName(long ptr);
   private native void setName(long ptr, String name);
   private native String getClassName(long ptr);
   private native void cloneTo(long ptr, long pDest);
   private native void setIsActive(long ptr, boolean active);
   private native long getSceneNode(long ptr);
}
