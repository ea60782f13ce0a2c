/*
 * Exposes a natively implemented scrolling list view to Java. Each public method takes the handle
 * stored in the inherited ptr field and forwards it, with the call's arguments, to a private
 * native method of the same name whose first parameter is that handle. Enum arguments cross the
 * boundary as ordinals and come back through values() lookups. Node, action and item arguments
 * cross as their native handles, with null sent as 0L, and handles returned by native code are
 * wrapped in fresh Java objects. No state is kept on the Java side beyond the inherited handle, so
 * every call depends on that handle naming a live native object.
 */
package com.dallevex.torritix;

/**
 * The public methods marked as overrides replace their inherited bodies with calls into the
 * private natives declared at the end of this class. The methods without the annotation add
 * list-specific features: items, selection, padding, margins, magnetic snapping and change
 * notifications.
 */
public class HUIListView extends HUIScrollView {

    /**
     * Two event kinds: START has ordinal 0 and END has ordinal 1. Keep this order stable if these
     * values are ever exchanged as ordinals, the way the other enums in this class are.
     */
    public static enum HUIListViewEventType {
        HUILISTVIEW_ONSELECTEDITEM_START,
        HUILISTVIEW_ONSELECTEDITEM_END;
    }

    /**
     * Seven snapping modes whose ordinals, 0 through 6, are exactly the ints that setMagneticType
     * sends and getMagneticType decodes. Inserting, removing or reordering a constant changes what
     * every stored or native-side value means. For example, TOP sits at ordinal 5, and after a
     * reorder the native value 5 would decode as a different constant.
     */
    public static enum HUIListViewMagneticType {
        HUILISTVIEW_MAGNETIC_TYPE_NONE,
        HUILISTVIEW_MAGNETIC_TYPE_CENTER,
        HUILISTVIEW_MAGNETIC_TYPE_BOTHEND,
        HUILISTVIEW_MAGNETIC_TYPE_LEFT,
        HUILISTVIEW_MAGNETIC_TYPE_RIGHT,
        HUILISTVIEW_MAGNETIC_TYPE_TOP,
        HUILISTVIEW_MAGNETIC_TYPE_BOTTOM
    }

    /**
     * Wraps an existing native handle and creates nothing. The handle goes up unchanged and every
     * later call forwards it, so a 0 or stale handle only shows up when some native method uses
     * it.
     */
    public HUIListView(long ptr) {
        super(ptr);
    }

    /**
     * Static entry point that needs neither an instance nor a handle. It returns whatever int the
     * static native getEffectCode reports.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Asks native code for a fresh object and returns its raw handle without wrapping it. By
     * contrast, create wraps its result in a new HUIListView.
     */
    @Override
    public long newObject() {
        return this.nativeNew();
    }

    /**
     * The two-argument call resolves to the private native create overload because of its leading
     * long, not back to this method. The native call uses the current handle and contentSize to
     * produce another handle. That handle becomes a separate HUIListView, while this instance
     * keeps its own handle.
     */
    @Override
    public HUIListView create(HBKSizeF contentSize) {
        return new HUIListView(this.create(this.ptr, contentSize));
    }

    /**
     * The handle of the copy is wrapped as a plain HUIElement. Callers therefore see the element
     * API on the result, not the list methods declared here, unless they build a HUIListView from
     * that handle themselves.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(this.clone(this.ptr));
    }

    /**
     * Key and value reach native code exactly as given. Nothing on the Java side checks for null
     * or unknown keys.
     */
    @Override
    public void updateCustomParameter(String key, String value) {
        this.updateCustomParameter(this.ptr, key, value);
    }

    @Override
    public String getClassName() {
        return this.getClassName(this.ptr);
    }

    /**
     * A null action is sent as the handle 0L instead of throwing here. A non-null action supplies
     * its own handle through getNativePtr, so that wrapper must still hold a meaningful handle
     * when this runs.
     */
    @Override
    public void runAction(HAction action) {
        this.runAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    /**
     * Uses the same null-to-0L mapping as runAction, so passing null still makes a native call,
     * with 0L as the action handle.
     */
    @Override
    public void stopAction(HAction action) {
        this.stopAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    /**
     * The parameter named flags lands in the tag position of the native signature. The value is
     * forwarded unchanged.
     */
    @Override
    public void stopActionByTag(int flags) {
        this.stopActionByTag(this.ptr, flags);
    }

    @Override
    public void stopAllActions() {
        this.stopAllActions(this.ptr);
    }

    @Override
    public void stopActionsByFlags(int flags) {
        this.stopActionsByFlags(this.ptr, flags);
    }

    /**
     * Always builds a new HAction from the returned handle, without checking for 0. Each call
     * therefore yields a distinct Java object even for the same native action, so compare results
     * by their native handles, not by identity.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(this.getActionByTag(this.ptr, tag));
    }

    @Override
    public int getNumberOfRunningActions() {
        return this.getNumberOfRunningActions(this.ptr);
    }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return this.getNumberOfRunningActionsByTag(this.ptr, tag);
    }

    /**
     * activate and deactivate change native state that isActivated reads back. Nothing is cached
     * in Java, so the getter always reflects the most recent native value.
     */
    @Override
    public void activate() {
        this.activate(this.ptr);
    }

    @Override
    public void deactivate() {
        this.deactivate(this.ptr);
    }

    @Override
    public boolean isActivated() {
        return this.isActivated(this.ptr);
    }

    @Override
    public void stopAllActionsByTag(int flags) {
        this.stopAllActionsByTag(this.ptr, flags);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.setEnabled(this.ptr, enabled);
    }

    @Override
    public boolean isEnabled() {
        return this.isEnabled(this.ptr);
    }

    /**
     * Unlike isEnabled, which reads this node's own flag, this getter asks native code about the
     * ancestor chain, so the two can disagree.
     */
    @Override
    public boolean isAncestorsEnabled() {
        return this.isAncestorsEnabled(this.ptr);
    }

    @Override
    public void setName(String name) {
        this.setName(this.ptr, name);
    }

    @Override
    public String getName() {
        return this.getName(this.ptr);
    }

    /**
     * The plain, 3D, per-axis, percent and normalized position setters each go straight to a
     * separate native call. Any reconciliation between these forms happens natively, not here.
     */
    @Override
    public void setPosition(HVector2 pos) {
        this.setPosition(this.ptr, pos);
    }

    @Override
    public void setPosition3D(HVector3 pos) {
        this.setPosition3D(this.ptr, pos);
    }

    @Override
    public void setPositionX(float x) {
        this.setPositionX(this.ptr, x);
    }

    @Override
    public void setPositionY(float y) {
        this.setPositionY(this.ptr, y);
    }

    @Override
    public void setPositionZ(float z) {
        this.setPositionZ(this.ptr, z);
    }

    /**
     * Percent and normalized positions are read back from native code as new HVector2 values. No
     * value is computed or cached on the Java side.
     */
    @Override
    public HVector2 getPositionPercent() {
        return this.getPositionPercent(this.ptr);
    }

    @Override
    public void setPositionPercent(HVector2 pos) {
        this.setPositionPercent(this.ptr, pos);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return this.getPositionNormalized(this.ptr);
    }

    @Override
    public void setPositionNormalized(HVector2 pos) {
        this.setPositionNormalized(this.ptr, pos);
    }

    @Override
    public HVector2 getPosition() {
        return this.getPosition(this.ptr);
    }

    /**
     * Rotation can be set as a quaternion, a single angle or two skew angles. Each form is a
     * separate native call with no conversion here.
     */
    @Override
    public void setRotationQuat(HQuaternion quaternion) {
        this.setRotationQuat(this.ptr, quaternion);
    }

    @Override
    public void setRotation(float rotate) {
        this.setRotation(this.ptr, rotate);
    }

    @Override
    public void setRotationSkewX(float rotate) {
        this.setRotationSkewX(this.ptr, rotate);
    }

    @Override
    public void setRotationSkewY(float rotate) {
        this.setRotationSkewY(this.ptr, rotate);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return this.getRotationQuat(this.ptr);
    }

    @Override
    public HVector3 getPosition3D() {
        return this.getPosition3D(this.ptr);
    }

    @Override
    public float getPositionX() {
        return this.getPositionX(this.ptr);
    }

    @Override
    public float getPositionY() {
        return this.getPositionY(this.ptr);
    }

    @Override
    public float getPositionZ() {
        return this.getPositionZ(this.ptr);
    }

    @Override
    public float getRotation() {
        return this.getRotation(this.ptr);
    }

    @Override
    public float getRotationSkewX() {
        return this.getRotationSkewX(this.ptr);
    }

    @Override
    public float getRotationSkewY() {
        return this.getRotationSkewY(this.ptr);
    }

    /**
     * The per-axis and uniform scale setters and getters are independent native calls. This class
     * never combines them, for example by deriving getScale from the X and Y values.
     */
    @Override
    public void setScaleX(float scaleX) {
        this.setScaleX(this.ptr, scaleX);
    }

    @Override
    public float getScaleX() {
        return this.getScaleX(this.ptr);
    }

    @Override
    public void setScaleY(float scaleY) {
        this.setScaleY(this.ptr, scaleY);
    }

    @Override
    public float getScaleY() {
        return this.getScaleY(this.ptr);
    }

    @Override
    public void setScale(float scale) {
        this.setScale(this.ptr, scale);
    }

    @Override
    public float getScale() {
        return this.getScale(this.ptr);
    }

    @Override
    public void setSkewX(float skewx) {
        this.setSkewX(this.ptr, skewx);
    }

    @Override
    public float getSkewX() {
        return this.getSkewX(this.ptr);
    }

    @Override
    public void setSkewY(float skewy) {
        this.setSkewY(this.ptr, skewy);
    }

    @Override
    public float getSkewY() {
        return this.getSkewY(this.ptr);
    }

    /**
     * The z-order int is forwarded unchanged, with no range check on the Java side.
     */
    @Override
    public void setOrder(int zOrder) {
        this.setOrder(this.ptr, zOrder);
    }

    @Override
    public int getOrder() {
        return this.getOrder(this.ptr);
    }

    @Override
    public void setVisible(boolean visible) {
        this.setVisible(this.ptr, visible);
    }

    @Override
    public boolean isVisible() {
        return this.isVisible(this.ptr);
    }

    /**
     * Like isAncestorsEnabled, this reports native state for the whole chain of parents, while
     * isVisible covers this node alone.
     */
    @Override
    public boolean isAncestorsVisible() {
        return this.isAncestorsVisible(this.ptr);
    }

    @Override
    public boolean isVisible2() {
        return this.isVisible2(this.ptr);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        this.setAnchorPoint(this.ptr, anchorPoint);
    }

    @Override
    public HVector2 getAnchorPoint() {
        return this.getAnchorPoint(this.ptr);
    }

    @Override
    public HVector2 getAnchorPointInPoints() {
        return this.getAnchorPointInPoints(this.ptr);
    }

    /**
     * The four boundary getters return floats computed by native code. This class never derives
     * them from position, size or anchor.
     */
    @Override
    public float getRightBoundary() {
        return this.getRightBoundary(this.ptr);
    }

    @Override
    public float getLeftBoundary() {
        return this.getLeftBoundary(this.ptr);
    }

    @Override
    public float getTopBoundary() {
        return this.getTopBoundary(this.ptr);
    }

    @Override
    public float getBottomBoundary() {
        return this.getBottomBoundary(this.ptr);
    }

    /**
     * The size object is handed to native code as is. A null size is not replaced or rejected
     * here.
     */
    @Override
    public void setContentSize(HBKSizeF size) {
        this.setContentSize(this.ptr, size);
    }

    @Override
    public HBKSizeF getContentSize() {
        return this.getContentSize(this.ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        this.setIgnoreAnchorPointForPosition(this.ptr, ignore);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return this.isIgnoreAnchorPointForPosition(this.ptr);
    }

    /**
     * The native int is used directly as an index into values(). For example, 0 gives the first
     * constant, and any value outside 0 through values().length - 1 throws
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    @Override
    public HUIElement.HUISizeType getSizeType() {
        return HUIElement.HUISizeType.values()[this.getSizeType(this.ptr)];
    }

    /**
     * type.ordinal() is evaluated before the native call. A null type therefore throws
     * NullPointerException in Java, and nothing reaches native code.
     */
    @Override
    public void setSizeType(HUIElement.HUISizeType type) {
        this.setSizeType(this.ptr, type.ordinal());
    }

    @Override
    public HVector2 getSizePercent() {
        return this.getSizePercent(this.ptr);
    }

    @Override
    public void setSizePercent(HVector2 percent) {
        this.setSizePercent(this.ptr, percent);
    }

    /**
     * Decodes the native int through HUIPositionType.values() in the same way as getSizeType. The
     * same out-of-range exception applies.
     */
    @Override
    public HUIElement.HUIPositionType getPositionType() {
        return HUIElement.HUIPositionType.values()[this.getPositionType(this.ptr)];
    }

    /**
     * As with setSizeType, a null type fails in Java on ordinal() before any native call.
     */
    @Override
    public void setPositionType(HUIElement.HUIPositionType type) {
        this.setPositionType(this.ptr, type.ordinal());
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        this.setCascadeOpacityEnabled(this.ptr, cascadeOpacityEnabled);
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return this.isCascadeOpacityEnabled(this.ptr);
    }

    /**
     * Opacity crosses as a plain int with no clamping on the Java side. Any range limit is the
     * native side's concern.
     */
    @Override
    public void setOpacity(int opacity) {
        this.setOpacity(this.ptr, opacity);
    }

    @Override
    public int getOpacity() {
        return this.getOpacity(this.ptr);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        this.setCascadeColorEnabled(this.ptr, cascadeColorEnabled);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return this.isCascadeColorEnabled(this.ptr);
    }

    @Override
    public void setColor(HColor3B color) {
        this.setColor(this.ptr, color);
    }

    @Override
    public HColor3B getColor() {
        return this.getColor(this.ptr);
    }

    @Override
    public boolean isFlippedX() {
        return this.isFlippedX(this.ptr);
    }

    @Override
    public boolean isFlippedY() {
        return this.isFlippedY(this.ptr);
    }

    @Override
    public void setFlippedX(boolean flipX) {
        this.setFlippedX(this.ptr, flipX);
    }

    @Override
    public void setFlippedY(boolean flipY) {
        this.setFlippedY(this.ptr, flipY);
    }

    /**
     * The count comes from native code on every call. Use it as the bound when iterating with
     * getChildByIndex.
     */
    @Override
    public int getChildrenCount() {
        return this.getChildrenCount(this.ptr);
    }

    /**
     * Wraps the returned handle without checking it. If native code reports a missing parent as 0,
     * this still returns a non-null HNode around that 0.
     */
    @Override
    public HNode getParent() {
        return new HNode(this.getParent(this.ptr));
    }

    @Override
    public void makeParentLayoutDirty() {
        this.makeParentLayoutDirty(this.ptr);
    }

    /**
     * Returns the parent typed as a HUIElement rather than an HNode. As with getParent, a new
     * wrapper is built from whatever handle comes back.
     */
    @Override
    public HUIElement getUIElementParent() {
        return new HUIElement(this.getUIElementParent(this.ptr));
    }

    /**
     * A null child is sent as 0L. The boolean result is whatever native code returns for the add.
     */
    @Override
    public boolean addChild(HNode child) {
        return this.addChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    /**
     * Protected children go through a separate native list operation, which
     * clearAllProtectedChildren empties. Null maps to 0L, as with addChild.
     */
    @Override
    public void addProtectedChild(HNode child) {
        this.addProtectedChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    @Override
    public void clearAllProtectedChildren() {
        this.clearAllProtectedChildren(this.ptr);
    }

    /**
     * removeChild returns the native boolean, while destroyChild below returns nothing. Both map a
     * null child to 0L.
     */
    @Override
    public boolean removeChild(HNode child) {
        return this.removeChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    @Override
    public void destroyChild(HNode child) {
        this.destroyChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    @Override
    public void clearAllChildren() {
        this.clearAllChildren(this.ptr);
    }

    /**
     * The index is not checked against getChildrenCount here. The returned handle is wrapped in a
     * new HNode without any check either.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(this.getChildByIndex(this.ptr, index));
    }

    /**
     * The child handle and the group name go to native code together. clearChildrenInGroup later
     * addresses the same group by that name.
     */
    @Override
    public boolean appendChildToGroup(HNode child, String group) {
        return this.appendChildToGroup(this.ptr, child == null ? 0L : child.getNativePtr(), group);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        this.clearChildrenInGroup(this.ptr, groupName);
    }

    /**
     * Both lookups, by GUID and by path, wrap the returned handle unconditionally. A failed lookup
     * therefore cannot be detected from whether the result is null.
     */
    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(this.findNodeByGUID(this.ptr, guid));
    }

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(this.findNodeByPath(this.ptr, path));
    }

    @Override
    public void setCameraMask(int cameraMask) {
        this.setCameraMask(this.ptr, cameraMask);
    }

    @Override
    public int getCameraMask() {
        return this.getCameraMask(this.ptr);
    }

    /**
     * The camera and canvas getters each build a new wrapper around the returned handle on every
     * call.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(this.getAttachedCamera(this.ptr));
    }

    @Override
    public HCanvas getCanvas() {
        return new HCanvas(this.getCanvas(this.ptr));
    }

    @Override
    public HBKRectF getBoundingBox() {
        return this.getBoundingBox(this.ptr);
    }

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return this.getBoundingBoxInScreen(this.ptr);
    }

    /**
     * The location is passed as given, and the hit decision is made entirely by native code.
     */
    @Override
    public boolean hitTest(HVector2 location) {
        return this.hitTest(this.ptr, location);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        this.setUpdateBeforeParent(this.ptr, updateBeforeParent);
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        this.setTouchEnabled(this.ptr, enabled);
    }

    @Override
    public boolean isTouchEnabled() {
        return this.isTouchEnabled(this.ptr);
    }

    @Override
    public void setPropagateTouchEvents(boolean propagateEvents) {
        this.setPropagateTouchEvents(this.ptr, propagateEvents);
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return this.isPropagateTouchEvents(this.ptr);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean forceIntercept) {
        this.setForceInterceptTouchEvent(this.ptr, forceIntercept);
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return this.isForceInterceptTouchEvent(this.ptr);
    }

    /**
     * Feeds one touch sample with its coordinates and touch id into native handling. The boolean
     * result comes straight from native code, and the move and end variants follow the same
     * pattern.
     */
    @Override
    public boolean processTouchBegin(float x, float y, int touchId) {
        return this.processTouchBegin(this.ptr, x, y, touchId);
    }

    @Override
    public boolean processTouchMove(float x, float y, int touchId) {
        return this.processTouchMove(this.ptr, x, y, touchId);
    }

    @Override
    public boolean processTouchEnd(float x, float y, int touchId) {
        return this.processTouchEnd(this.ptr, x, y, touchId);
    }

    /**
     * type.ordinal() throws NullPointerException on a null type before the native call, while a
     * null sender is sent as 0L.
     */
    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType type, HUIElement sender, float x, float y) {
        return this.processInterceptTouchEvent(this.ptr, type.ordinal(), sender == null ? 0L : sender.getNativePtr(), x, y);
    }

    /**
     * Uses the same argument mapping as processInterceptTouchEvent, including the
     * null-sender-to-0L rule and the ordinal for the event type.
     */
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType type, HUIElement sender, float x, float y) {
        return this.propagateTouchEvent(this.ptr, type.ordinal(), sender == null ? 0L : sender.getNativePtr(), x, y);
    }

    /**
     * The three touch-position getters return the positions recorded by native code for the begin,
     * move and end phases. Nothing is stored in Java.
     */
    @Override
    public HVector2 getTouchBeganPosition() {
        return this.getTouchBeganPosition(this.ptr);
    }

    @Override
    public HVector2 getTouchMovePosition() {
        return this.getTouchMovePosition(this.ptr);
    }

    @Override
    public HVector2 getTouchEndPosition() {
        return this.getTouchEndPosition(this.ptr);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.setHighlighted(this.ptr, highlighted);
    }

    @Override
    public boolean isHighlighted() {
        return this.isHighlighted(this.ptr);
    }

    /**
     * The four padding getters each read one side separately from native code.
     */
    public float getRightPadding() {
        return this.getRightPadding(this.ptr);
    }

    public float getLeftPadding() {
        return this.getLeftPadding(this.ptr);
    }

    public float getTopPadding() {
        return this.getTopPadding(this.ptr);
    }

    public float getBottomPadding() {
        return this.getBottomPadding(this.ptr);
    }

    /**
     * Padding is given in the order top, right, bottom, left, while setLayoutMargin further down
     * takes left, top, right, bottom. For example, setPadding(1, 2, 3, 4) passes top 1, right 2,
     * bottom 3 and left 4. Copying arguments between the two methods without reordering them
     * silently swaps sides.
     */
    public void setPadding(float top, float right, float bottom, float left) {
        this.setPadding(this.ptr, top, right, bottom, left);
    }

    /**
     * The selected index is a plain int read from and written to native code. No bounds check
     * against getItemCount happens on the Java side.
     */
    public int getCurSelectedIndex() {
        return this.getCurSelectedIndex(this.ptr);
    }

    public void setCurSelectedIndex(int selectedIndex) {
        this.setCurSelectedIndex(this.ptr, selectedIndex);
    }

    /**
     * The duration crosses as a double, unchanged. scrollToItem takes its own duration argument
     * instead of reading this value in Java.
     */
    public double getScrollDuration() {
        return this.getScrollDuration(this.ptr);
    }

    public void setScrollDuration(double scrollDuration) {
        this.setScrollDuration(this.ptr, scrollDuration);
    }

    /**
     * A null item is sent as 0L. The item's own handle is read through getNativePtr at call time.
     */
    public void pushBackItem(HUIElement item) {
        this.pushBackItem(this.ptr, item == null ? 0L : item.getNativePtr());
    }

    /**
     * The item handle comes first, then the index, matching the native signature. The index is not
     * checked against getItemCount here.
     */
    public void insertItem(HUIElement item, int index) {
        this.insertItem(this.ptr, item == null ? 0L : item.getNativePtr(), index);
    }

    /**
     * removeItem, removeLastItem and removeAllItems each make one native call. This class keeps no
     * item list that could go out of step with them.
     */
    public void removeItem(int index) {
        this.removeItem(this.ptr, index);
    }

    public void removeLastItem() {
        this.removeLastItem(this.ptr);
    }

    public void removeAllItems() {
        this.removeAllItems(this.ptr);
    }

    /**
     * The notify methods only forward to native code. The Java side cannot tell whether a notified
     * position or range matches the items actually held.
     */
    public void notifyLayoutChanged() {
        this.notifyLayoutChanged(this.ptr);
    }

    public void notifyDataSetChanged() {
        this.notifyDataSetChanged(this.ptr);
    }

    public void notifyItemChanged(int position) {
        this.notifyItemChanged(this.ptr, position);
    }

    /**
     * The range variants take a start and a count. For example, notifyItemRangeChanged(2, 3)
     * passes start 2 and count 3 unchanged, with no check that 2 + 3 stays within getItemCount.
     */
    public void notifyItemRangeChanged(int start, int count) {
        this.notifyItemRangeChanged(this.ptr, start, count);
    }

    /**
     * The inserted and range-inserted calls forward the same start-and-count pair as the changed
     * variants.
     */
    public void notifyItemInserted(int start) {
        this.notifyItemInserted(this.ptr, start);
    }

    public void notifyItemRangeInserted(int start, int count) {
        this.notifyItemRangeInserted(this.ptr, start, count);
    }

    /**
     * The removed and range-removed calls follow the same start-and-count convention as the insert
     * notifications.
     */
    public void notifyItemRemoved(int start) {
        this.notifyItemRemoved(this.ptr, start);
    }

    public void notifyItemRangeRemoved(int start, int count) {
        this.notifyItemRangeRemoved(this.ptr, start, count);
    }

    /**
     * The count is read from native code on every call, so it reflects pushes and removals made
     * through any path.
     */
    public int getItemCount() {
        return this.getItemCount(this.ptr);
    }

    /**
     * The margin between items is a float passed through in both directions without any
     * adjustment.
     */
    public float getItemsMargin() {
        return this.getItemsMargin(this.ptr);
    }

    public void setItemsMargin(float itemsMargin) {
        this.setItemsMargin(this.ptr, itemsMargin);
    }

    /**
     * Decodes through values() as the other enum getters do. For example, a native value of 2
     * yields HUILISTVIEW_MAGNETIC_TYPE_BOTHEND, and 7 or -1 throws ArrayIndexOutOfBoundsException.
     */
    public HUIListViewMagneticType getMagneticType() {
        return HUIListViewMagneticType.values()[this.getMagneticType(this.ptr)];
    }

    /**
     * Sends the ordinal, so HUILISTVIEW_MAGNETIC_TYPE_CENTER goes across as 1. A null type throws
     * in Java before any native call.
     */
    public void setMagneticType(HUIListViewMagneticType magneticType) {
        this.setMagneticType(this.ptr, magneticType.ordinal());
    }

    /**
     * This flag is stored only natively. The getter and setter are a plain pair around it.
     */
    public boolean getMagneticAllowedOutOfBoundary() {
        return this.getMagneticAllowedOutOfBoundary(this.ptr);
    }

    public void setMagneticAllowedOutOfBoundary(boolean allowed) {
        this.setMagneticAllowedOutOfBoundary(this.ptr, allowed);
    }

    /**
     * Positions an item immediately using two ratio vectors, one for the target position and one
     * for the anchor point on the item. scrollToItem takes the same arguments plus a duration.
     */
    public void jumpToItem(int index, HVector2 positionRatio, HVector2 itemAnchorPointRatio) {
        this.jumpToItem(this.ptr, index, positionRatio, itemAnchorPointRatio);
    }

    /**
     * Same arguments as jumpToItem, followed by a duration in the native call. The index is not
     * checked against getItemCount here.
     */
    public void scrollToItem(int index, HVector2 positionRatio, HVector2 itemAnchorPointRatio, double duration) {
        this.scrollToItem(this.ptr, index, positionRatio, itemAnchorPointRatio, duration);
    }

    @Override
    public void setAutoBatchLayer(int layer) {
        this.setAutoBatchLayer(this.ptr, layer);
    }

    /**
     * The blend method crosses as its ordinal, so a null method throws NullPointerException before
     * the native call.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        this.setBlendMethod(this.ptr, method.ordinal());
    }

    /**
     * Wraps the returned stencil handle in a new HNode2D on every call, without checking it.
     */
    @Override
    public HNode2D getCustomlizedStencil() {
        return new HNode2D(this.getCustomlizedStencil(this.ptr));
    }

    @Override
    public void removeCustomlizedStencil() {
        this.removeCustomlizedStencil(this.ptr);
    }

    /**
     * A null stencil is sent as 0L. To drop a stencil explicitly there is also
     * removeCustomlizedStencil, which takes no argument.
     */
    @Override
    public void setCustomlizedStencil(HNode2D customlizedStencil) {
        this.setCustomlizedStencil(this.ptr, customlizedStencil == null ? 0L : customlizedStencil.getNativePtr());
    }

    @Override
    public int getAutoBatchLayer() {
        return this.getAutoBatchLayer(this.ptr);
    }

    /**
     * The render group and the shadow-caster mask are ints forwarded unchanged, with no range or
     * bit checks in Java.
     */
    @Override
    public void setRenderGroup(int renderGroup) {
        this.setRenderGroup(this.ptr, renderGroup);
    }

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        this.setLight2DShadowCasterMask(this.ptr, mask);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return this.getLight2DShadowCasterMask(this.ptr);
    }

    /**
     * Not an override, unlike clearEventListeners further down. It calls a native entry point of
     * its own.
     */
    public void clearListViewEventListeners() {
        this.clearListViewEventListeners(this.ptr);
    }

    /**
     * The flag goes to native code unchanged, and nothing here records whether it was enabled.
     */
    @Override
    public void enableLifeCircleCallback(boolean enableLifeCircleCallback) {
        this.enableLifeCircleCallback(this.ptr, enableLifeCircleCallback);
    }

    /**
     * The returned handle is wrapped in a new HNode, even though this object keeps its own handle
     * afterwards.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(this.deattachFromParent(this.ptr));
    }

    /**
     * The delayed detach and delayed destroy calls forward to native code and return at once.
     * Their effect is not visible to this class.
     */
    @Override
    public void delayDeattachFromParent() {
        this.delayDeattachFromParent(this.ptr);
    }

    @Override
    public void delayDestroy() {
        this.delayDestroy(this.ptr);
    }

    /**
     * Leaves the Java-side handle untouched, so any later call on this wrapper still forwards the
     * same handle to native code.
     */
    @Override
    public void destroy() {
        this.destroy(this.ptr);
    }

    /**
     * Reads the destroy mark from native code through the same handle. It does not consult any
     * Java-side flag.
     */
    @Override
    public boolean isMarkDestroyed() {
        return this.isMarkDestroyed(this.ptr);
    }

    /**
     * Sends the direction's ordinal, so a null direction throws in Java before reaching native
     * code.
     */
    @Override
    public void setDirection(HUIScrollView.HUIScrollViewDirection direction) {
        this.setDirection(this.ptr, direction.ordinal());
    }

    /**
     * Decodes the native int through HUIScrollViewDirection.values(), with the same out-of-range
     * exception as the other enum getters.
     */
    @Override
    public HUIScrollView.HUIScrollViewDirection getDirection() {
        return HUIScrollView.HUIScrollViewDirection.values()[this.getDirection(this.ptr)];
    }

    @Override
    public void setBounceEnabled(boolean enabled) {
        this.setBounceEnabled(this.ptr, enabled);
    }

    @Override
    public boolean isBounceEnabled() {
        return this.isBounceEnabled(this.ptr);
    }

    @Override
    public void setInertiaScrollEnabled(boolean enabled) {
        this.setInertiaScrollEnabled(this.ptr, enabled);
    }

    @Override
    public boolean isInertiaScrollEnabled() {
        return this.isInertiaScrollEnabled(this.ptr);
    }

    /**
     * The scroll bar setters and getters for enabled state, width, color, opacity and auto-hide
     * each map to one native property, with no validation here.
     */
    @Override
    public void setScrollBarEnabled(boolean enabled) {
        this.setScrollBarEnabled(this.ptr, enabled);
    }

    @Override
    public boolean isScrollBarEnabled() {
        return this.isScrollBarEnabled(this.ptr);
    }

    @Override
    public void setScrollBarWidth(float width) {
        this.setScrollBarWidth(this.ptr, width);
    }

    @Override
    public float getScrollBarWidth() {
        return this.getScrollBarWidth(this.ptr);
    }

    @Override
    public void setScrollBarColor(HColor3B color) {
        this.setScrollBarColor(this.ptr, color);
    }

    @Override
    public HColor3B getScrollBarColor() {
        return this.getScrollBarColor(this.ptr);
    }

    /**
     * Opacity crosses as an int with no clamping on the Java side, as in setOpacity above.
     */
    @Override
    public void setScrollBarOpacity(int opacity) {
        this.setScrollBarOpacity(this.ptr, opacity);
    }

    @Override
    public int getScrollBarOpacity() {
        return this.getScrollBarOpacity(this.ptr);
    }

    @Override
    public void setScrollBarAutoHideEnabled(boolean scrollBarAutoHideEnabled) {
        this.setScrollBarAutoHideEnabled(this.ptr, scrollBarAutoHideEnabled);
    }

    @Override
    public boolean isScrollBarAutoHideEnabled() {
        return this.isScrollBarAutoHideEnabled(this.ptr);
    }

    /**
     * The auto-hide time is a double passed through unchanged. The auto-hide enabled flag is a
     * separate native property.
     */
    @Override
    public void setScrollBarAutoHideTime(double scrollBarAutoHideTime) {
        this.setScrollBarAutoHideTime(this.ptr, scrollBarAutoHideTime);
    }

    @Override
    public double getScrollBarAutoHideTime() {
        return this.getScrollBarAutoHideTime(this.ptr);
    }

    /**
     * Both image strings go to native code as given, including null.
     */
    @Override
    public void setScrollBarImages(String verticalSlotImage, String verticalSlotImageNormalized) {
        this.setScrollBarImages(this.ptr, verticalSlotImage, verticalSlotImageNormalized);
    }

    /**
     * Each timed scroll takes a duration in seconds and an attenuated flag. The jumpTo methods
     * further down are the variants without timing arguments.
     */
    @Override
    public void scrollToTop(double timeInSec, boolean attenuated) {
        this.scrollToTop(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToBottom(double timeInSec, boolean attenuated) {
        this.scrollToBottom(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToLeft(double timeInSec, boolean attenuated) {
        this.scrollToLeft(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToRight(double timeInSec, boolean attenuated) {
        this.scrollToRight(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToTopLeft(double timeInSec, boolean attenuated) {
        this.scrollToTopLeft(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToTopRight(double timeInSec, boolean attenuated) {
        this.scrollToTopRight(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToBottomLeft(double timeInSec, boolean attenuated) {
        this.scrollToBottomLeft(this.ptr, timeInSec, attenuated);
    }

    @Override
    public void scrollToBottomRight(double timeInSec, boolean attenuated) {
        this.scrollToBottomRight(this.ptr, timeInSec, attenuated);
    }

    /**
     * The percent is forwarded as a float with no clamping here. The both-direction variant takes
     * one HVector2 instead of a single float.
     */
    @Override
    public void scrollToPercentVertical(float percent, double timeInSec, boolean attenuated) {
        this.scrollToPercentVertical(this.ptr, percent, timeInSec, attenuated);
    }

    @Override
    public void scrollToPercentHorizontal(float percent, double timeInSec, boolean attenuated) {
        this.scrollToPercentHorizontal(this.ptr, percent, timeInSec, attenuated);
    }

    @Override
    public void scrollToPercentBothDirection(HVector2 percent, double timeInSec, boolean attenuated) {
        this.scrollToPercentBothDirection(this.ptr, percent, timeInSec, attenuated);
    }

    /**
     * The jump methods carry no duration or attenuation flag. Each one is a single native call
     * that targets an edge, a corner or a percent.
     */
    @Override
    public void jumpToTop() {
        this.jumpToTop(this.ptr);
    }

    @Override
    public void jumpToBottom() {
        this.jumpToBottom(this.ptr);
    }

    @Override
    public void jumpToLeft() {
        this.jumpToLeft(this.ptr);
    }

    @Override
    public void jumpToRight() {
        this.jumpToRight(this.ptr);
    }

    @Override
    public void jumpToTopLeft() {
        this.jumpToTopLeft(this.ptr);
    }

    @Override
    public void jumpToTopRight() {
        this.jumpToTopRight(this.ptr);
    }

    @Override
    public void jumpToBottomLeft() {
        this.jumpToBottomLeft(this.ptr);
    }

    @Override
    public void jumpToBottomRight() {
        this.jumpToBottomRight(this.ptr);
    }

    /**
     * The percent values are forwarded unchanged, without range checks on the Java side.
     */
    @Override
    public void jumpToPercentVertical(float percent) {
        this.jumpToPercentVertical(this.ptr, percent);
    }

    @Override
    public void jumpToPercentHorizontal(float percent) {
        this.jumpToPercentHorizontal(this.ptr, percent);
    }

    @Override
    public void jumpToPercentBothDirection(HVector2 percent) {
        this.jumpToPercentBothDirection(this.ptr, percent);
    }

    /**
     * The fixed-size setter and setInnerContainerSizeDependentOnLayout are two native calls over
     * the same inner container. getInnerContainerSize reads back whatever native code computed.
     */
    @Override
    public void setInnerContainerSizeFixed(HBKSizeF size) {
        this.setInnerContainerSizeFixed(this.ptr, size);
    }

    @Override
    public void setInnerContainerSizeDependentOnLayout() {
        this.setInnerContainerSizeDependentOnLayout(this.ptr);
    }

    @Override
    public HBKSizeF getInnerContainerSize() {
        return this.getInnerContainerSize(this.ptr);
    }

    @Override
    public HVector2 getInnerContainerPosition() {
        return this.getInnerContainerPosition(this.ptr);
    }

    /**
     * The position vector is forwarded as given, and getInnerContainerPosition reads the native
     * value back.
     */
    @Override
    public void setInnerContainerPosition(HVector2 pos) {
        this.setInnerContainerPosition(this.ptr, pos);
    }

    /**
     * The touch time threshold is a double exchanged with native code unchanged in both
     * directions.
     */
    @Override
    public double getTouchTotalTimeThreshold() {
        return this.getTouchTotalTimeThreshold(this.ptr);
    }

    @Override
    public void setTouchTotalTimeThreshold(double touchTotalTimeThreshold) {
        this.setTouchTotalTimeThreshold(this.ptr, touchTotalTimeThreshold);
    }

    /**
     * The three stop calls and the two is-scrolling queries all act on native scroll state.
     * Nothing here tracks whether a scroll is running.
     */
    @Override
    public void stopAutoScroll() {
        this.stopAutoScroll(this.ptr);
    }

    @Override
    public void stopScroll() {
        this.stopScroll(this.ptr);
    }

    @Override
    public void stopOverallScroll() {
        this.stopOverallScroll(this.ptr);
    }

    @Override
    public boolean isAutoScrolling() {
        return this.isAutoScrolling(this.ptr);
    }

    @Override
    public boolean isScrolling() {
        return this.isScrolling(this.ptr);
    }

    /**
     * The offset and scrolled-percent getters return values computed by native code on each call.
     */
    @Override
    public HVector2 getContentOffset() {
        return this.getContentOffset(this.ptr);
    }

    @Override
    public float getScrolledPercentVertical() {
        return this.getScrolledPercentVertical(this.ptr);
    }

    @Override
    public float getScrolledPercentHorizontal() {
        return this.getScrolledPercentHorizontal(this.ptr);
    }

    @Override
    public HVector2 getScrolledPercentBothDirection() {
        return this.getScrolledPercentBothDirection(this.ptr);
    }

    /**
     * Each transform getter returns an HMatrix produced by native code. setAdditionalTransform
     * passes its matrix through unchanged.
     */
    @Override
    public HMatrix getWorldToNodeTransform() {
        return this.getWorldToNodeTransform(this.ptr);
    }

    @Override
    public HMatrix getNodeToWorldTransform() {
        return this.getNodeToWorldTransform(this.ptr);
    }

    @Override
    public HMatrix getNodeToParentTransform() {
        return this.getNodeToParentTransform(this.ptr);
    }

    @Override
    public HMatrix getParentToNodeTransform() {
        return this.getParentToNodeTransform(this.ptr);
    }

    @Override
    public void setAdditionalTransform(HMatrix transform) {
        this.setAdditionalTransform(this.ptr, transform);
    }

    /**
     * Point conversion between world and node space is done entirely by the native calls. Neither
     * method adds any Java-side math.
     */
    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return this.convertToNodeSpace(this.ptr, worldPoint);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return this.convertToWorldSpace(this.ptr, nodePoint);
    }

    /**
     * Margin order is left, top, right, bottom, which differs from setPadding's top, right,
     * bottom, left. For example, setLayoutMargin(1, 2, 3, 4) passes left 1, top 2, right 3 and
     * bottom 4.
     */
    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        this.setLayoutMargin(this.ptr, left, top, right, bottom);
    }

    @Override
    public HVector4 getLayoutMargin() {
        return this.getLayoutMargin(this.ptr);
    }

    /**
     * The layout weight is a float forwarded unchanged in both directions.
     */
    @Override
    public void setLayoutWeight(float weight) {
        this.setLayoutWeight(this.ptr, weight);
    }

    @Override
    public float getLayoutWeight() {
        return this.getLayoutWeight(this.ptr);
    }

    @Override
    public void invalidLayout() {
        this.invalidLayout(this.ptr);
    }

    /**
     * The relative alignment crosses as its ordinal and returns through HUIRelativeAlign.values().
     * Reordering that enum would change how stored native values decode.
     */
    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        this.setRelativeLayoutAlign(this.ptr, align.ordinal());
    }

    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIElement.HUIRelativeAlign.values()[this.getRelativeLayoutAlign(this.ptr)];
    }

    @Override
    public void setRelativeLayoutRelativeTo(String name) {
        this.setRelativeLayoutRelativeTo(this.ptr, name);
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return this.getRelativeLayoutRelativeTo(this.ptr);
    }

    /**
     * The linear layout gravity follows the same ordinal round trip as the relative alignment,
     * with the same null and out-of-range behavior.
     */
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity linearLayoutGravity) {
        this.setLinearLayoutGravity(this.ptr, linearLayoutGravity.ordinal());
    }

    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUIElement.HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(this.ptr)];
    }

    /**
     * The clipping region and clipping rect getters return HBKRectF values from native code. The
     * region setter forwards its rectangle unchanged.
     */
    @Override
    public HBKRectF getClippingRegion() {
        return this.getClippingRegion(this.ptr);
    }

    @Override
    public void setClippingRegion(HBKRectF clippingRegion) {
        this.setClippingRegion(this.ptr, clippingRegion);
    }

    @Override
    public HBKRectF getClippingRect() {
        return this.getClippingRect(this.ptr);
    }

    @Override
    public boolean isClippingEnabled() {
        return this.isClippingEnabled(this.ptr);
    }

    /**
     * Decodes through HUIMask.HUIClippingType, so this class depends on the constant order of that
     * enum as well as its own.
     */
    @Override
    public HUIMask.HUIClippingType getClippingType() {
        return HUIMask.HUIClippingType.values()[this.getClippingType(this.ptr)];
    }

    @Override
    public void setClippingType(HUIMask.HUIClippingType type) {
        this.setClippingType(this.ptr, type.ordinal());
    }

    /**
     * Wraps the handle returned for the loaded package in a new HNode. The path string is passed
     * through unchanged.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String packagePath) {
        return new HNode(this.addChildrenWithConfigPackage(this.ptr, packagePath));
    }

    /**
     * The listener-clearing methods each make a single native call, with no listener bookkeeping
     * in Java.
     */
    @Override
    public void clearClickEventListener() { this.clearClickEventListener(this.ptr); }

    @Override
    public void removeTouchEventsListener(){ this.removeTouchEventsListener(this.ptr); }

    @Override
    public void clearTouchEventListener() { this.clearTouchEventListener(this.ptr); }

    @Override
    public void removeKeyEventsListener(){ this.removeKeyEventsListener(this.ptr); }

    @Override
    public void removeMouseWheelEventsListener(){ this.removeMouseWheelEventsListener(this.ptr); }

    @Override
    public void clearEventListeners() { this.clearEventListeners(this.ptr); }

    /**
     * The script-ref clear, reset and cleanup calls each forward only the handle, so any ordering
     * between them is set by the callers.
     */
    @Override
    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(this.ptr);
    }

    @Override
    public void reset() {
        this.reset(this.ptr);
    }

    @Override
    public void cleanup() {
        this.cleanup(this.ptr);
    }

    @Override
    public void runConfiguredActions() {
        this.runConfiguredActions(this.ptr);
    }

    /**
     * The effect configuration string is passed through to native code without parsing.
     */
    @Override
    public void loadEffectConfig(String effectConfig) {
        this.loadEffectConfig(this.ptr, effectConfig);
    }

    /**
     * The custom-size flag and getCustomSize are separate native reads. This class does not
     * compare them with getContentSize.
     */
    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        this.setUseCustomSize(this.ptr, useCustomSize);
    }

    @Override
    public boolean isUseCustomSize() {
        return this.isUseCustomSize(this.ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return this.getCustomSize(this.ptr);
    }

    /**
     * Every native below, apart from getEffectCode and nativeNew, takes the handle as its first
     * long parameter. That extra long is what lets a public method of the same name call its
     * native overload without recursing into itself.
     */
    private native void clearListViewEventListeners(long nativePtr);

    /**
     * Static, so it takes no handle and can be called before any instance exists.
     */
    private static native int getEffectCode();

    private native long getCustomlizedStencil(long nativePtr);

    private native int getAutoBatchLayer(long nativePtr);

    private native void removeCustomlizedStencil(long nativePtr);

    private native void setAutoBatchLayer(long nativePtr, int layer);

    private native void setBlendMethod(long nativePtr, int method);

    private native void setCustomlizedStencil(long nativePtr, long stencilPtr);

    private native void setRenderGroup(long nativePtr, int renderGroup);

    private native void setLight2DShadowCasterMask(long nativePtr, int mask);

    private native int getLight2DShadowCasterMask(long nativePtr);

    /**
     * The only instance native here that takes no handle. It returns a new one, which newObject
     * passes back raw.
     */
    private native long nativeNew();

    /**
     * Returns a raw handle, which the public create wraps in a new HUIListView.
     */
    private native long create(long nativePtr, HBKSizeF contentSize);

    private native long clone(long nativePtr);

    private native void updateCustomParameter(long nativePtr, String key, String value);

    private native String getClassName(long nativePtr);

    /**
     * Action and node arguments arrive on this side as long handles, where 0L stands for a null
     * Java argument.
     */
    private native void runAction(long nativePtr, long actionPtr);

    private native void stopAction(long nativePtr, long actionPtr);

    private native void stopActionByTag(long nativePtr, int tag);

    private native void stopAllActions(long nativePtr);

    private native void stopActionsByFlags(long nativePtr, int flags);

    private native long getActionByTag(long nativePtr, int tag);

    private native int getNumberOfRunningActions(long nativePtr);

    private native int getNumberOfRunningActionsByTag(long nativePtr, int tag);

    private native void activate(long nativePtr);

    private native void deactivate(long nativePtr);

    private native boolean isActivated(long nativePtr);

    private native void stopAllActionsByTag(long nativePtr, int tag);

    private native void setEnabled(long nativePtr, boolean enabled);

    private native boolean isEnabled(long nativePtr);

    private native boolean isAncestorsEnabled(long nativePtr);

    private native void setName(long nativePtr, String name);

    private native String getName(long nativePtr);

    private native void setPosition(long nativePtr, HVector2 pos);

    private native void setPosition3D(long nativePtr, HVector3 pos);

    private native void setPositionX(long nativePtr, float x);

    private native void setPositionY(long nativePtr, float y);

    private native void setPositionZ(long nativePtr, float z);

    private native HVector2 getPositionPercent(long nativePtr);

    private native void setPositionPercent(long nativePtr, HVector2 pos);

    private native HVector2 getPositionNormalized(long nativePtr);

    private native void setPositionNormalized(long nativePtr, HVector2 pos);

    private native HVector2 getPosition(long nativePtr);

    private native void setRotationQuat(long nativePtr, HQuaternion quaternion);

    private native void setRotation(long nativePtr, float rotate);

    private native void setRotationSkewX(long nativePtr, float rotate);

    private native void setRotationSkewY(long nativePtr, float rotate);

    private native HQuaternion getRotationQuat(long nativePtr);

    private native HVector3 getPosition3D(long nativePtr);

    private native float getPositionX(long nativePtr);

    private native float getPositionY(long nativePtr);

    private native float getPositionZ(long nativePtr);

    private native float getRotation(long nativePtr);

    private native float getRotationSkewX(long nativePtr);

    private native float getRotationSkewY(long nativePtr);

    private native void setScaleX(long nativePtr, float scaleX);

    private native float getScaleX(long nativePtr);

    private native void setScaleY(long nativePtr, float scaleY);

    private native float getScaleY(long nativePtr);

    private native void setScale(long nativePtr, float scale);

    private native float getScale(long nativePtr);

    private native void setSkewX(long nativePtr, float skewx);

    private native float getSkewX(long nativePtr);

    private native void setSkewY(long nativePtr, float skewy);

    private native float getSkewY(long nativePtr);

    private native void setOrder(long nativePtr, int zOrder);

    private native int getOrder(long nativePtr);

    private native void setVisible(long nativePtr, boolean visible);

    private native boolean isVisible(long nativePtr);

    private native boolean isAncestorsVisible(long nativePtr);

    private native boolean isVisible2(long nativePtr);

    private native void setAnchorPoint(long nativePtr, HVector2 anchorPoint);

    private native HVector2 getAnchorPoint(long nativePtr);

    private native HVector2 getAnchorPointInPoints(long nativePtr);

    private native float getRightBoundary(long nativePtr);

    private native float getLeftBoundary(long nativePtr);

    private native float getTopBoundary(long nativePtr);

    private native float getBottomBoundary(long nativePtr);

    private native void setContentSize(long nativePtr, HBKSizeF size);

    private native HBKSizeF getContentSize(long nativePtr);

    private native void setIgnoreAnchorPointForPosition(long nativePtr, boolean ignore);

    private native boolean isIgnoreAnchorPointForPosition(long nativePtr);

    /**
     * Enum-valued natives exchange plain ints, which the public methods map with ordinal() and
     * values().
     */
    private native int getSizeType(long nativePtr);

    private native void setSizeType(long nativePtr, int type);

    private native HVector2 getSizePercent(long nativePtr);

    private native void setSizePercent(long nativePtr, HVector2 percent);

    private native int getPositionType(long nativePtr);

    private native void setPositionType(long nativePtr, int type);

    private native void setCascadeOpacityEnabled(long nativePtr, boolean cascadeOpacityEnabled);

    private native boolean isCascadeOpacityEnabled(long nativePtr);

    private native void setOpacity(long nativePtr, int opacity);

    private native int getOpacity(long nativePtr);

    private native void setCascadeColorEnabled(long nativePtr, boolean cascadeColorEnabled);

    private native boolean isCascadeColorEnabled(long nativePtr);

    private native void setColor(long nativePtr, HColor3B color);

    private native HColor3B getColor(long nativePtr);

    private native boolean isFlippedX(long nativePtr);

    private native boolean isFlippedY(long nativePtr);

    private native void setFlippedX(long nativePtr, boolean flipX);

    private native void setFlippedY(long nativePtr, boolean flipY);

    private native int getChildrenCount(long nativePtr);

    private native long getParent(long nativePtr);

    private native void makeParentLayoutDirty(long nativePtr);

    private native long getUIElementParent(long nativePtr);

    /**
     * The child handle follows the parent handle, and the result is the boolean that addChild
     * returns.
     */
    private native boolean addChild(long nativePtr, long childPtr);

    private native void addProtectedChild(long nativePtr, long childPtr);

    private native void clearAllProtectedChildren(long nativePtr);

    private native boolean removeChild(long nativePtr, long childPtr);

    private native void destroyChild(long nativePtr, long childPtr);

    private native void clearAllChildren(long nativePtr);

    private native long getChildByIndex(long nativePtr, int index);

    private native boolean appendChildToGroup(long nativePtr, long childPtr, String group);

    private native void clearChildrenInGroup(long nativePtr, String groupName);

    private native void setCameraMask(long nativePtr, int cameraMask);

    private native int getCameraMask(long nativePtr);

    private native long getAttachedCamera(long nativePtr);

    private native long getCanvas(long nativePtr);

    private native HBKRectF getBoundingBox(long nativePtr);

    private native HBKRectF getBoundingBoxInScreen(long nativePtr);

    private native boolean hitTest(long nativePtr, HVector2 location);

    private native void setUpdateBeforeParent(long nativePtr, boolean updateBeforeParent);

    private native void setTouchEnabled(long nativePtr, boolean enabled);

    private native boolean isTouchEnabled(long nativePtr);

    private native void setPropagateTouchEvents(long nativePtr, boolean propagateEvents);

    private native boolean isPropagateTouchEvents(long nativePtr);

    private native void setForceInterceptTouchEvent(long nativePtr, boolean forceIntercept);

    private native boolean isForceInterceptTouchEvent(long nativePtr);

    private native boolean processTouchBegin(long nativePtr, float x, float y, int touchId);

    private native boolean processTouchMove(long nativePtr, float x, float y, int touchId);

    private native boolean processTouchEnd(long nativePtr, float x, float y, int touchId);

    /**
     * Takes the touch type as an int ordinal and the sender as a handle, in that order, before the
     * coordinates.
     */
    private native boolean processInterceptTouchEvent(long nativePtr, int type, long senderPtr, float x, float y);

    private native boolean propagateTouchEvent(long nativePtr, int type, long senderPtr, float x, float y);

    private native HVector2 getTouchBeganPosition(long nativePtr);

    private native HVector2 getTouchMovePosition(long nativePtr);

    private native HVector2 getTouchEndPosition(long nativePtr);

    private native void setHighlighted(long nativePtr, boolean highlighted);

    private native boolean isHighlighted(long nativePtr);

    private native void clearClickEventListener(long nativePtr);

    private native void clearTouchEventListener(long nativePtr);

    private native void clearEventListeners(long nativePtr);

    private native void removeTouchEventsListener(long nativePtr);

    private native void removeKeyEventsListener(long nativePtr);

    private native void removeMouseWheelEventsListener(long nativePtr);

    private native void clearAllScriptRefIfNeeded(long nativePtr);

    private native void invalidLayout(long nativePtr);

    private native void reset(long nativePtr);

    private native void cleanup(long nativePtr);

    private native void runConfiguredActions(long nativePtr);

    private native void jumpToBottom(long nativePtr);

    private native void jumpToBottomLeft(long nativePtr);

    private native void jumpToBottomRight(long nativePtr);

    private native void jumpToLeft(long nativePtr);

    private native void jumpToPercentBothDirection(long nativePtr, HVector2 percent);

    private native void jumpToPercentHorizontal(long nativePtr, float percent);

    private native void jumpToPercentVertical(long nativePtr, float percent);

    private native void jumpToRight(long nativePtr);

    private native void jumpToTop(long nativePtr);

    private native void jumpToTopLeft(long nativePtr);

    private native void jumpToTopRight(long nativePtr);

    private native void loadEffectConfig(long nativePtr, String effectConfig);

    private native void scrollToTop(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToBottom(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToBottomLeft(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToBottomRight(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToLeft(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToPercentBothDirection(long nativePtr, HVector2 percent, double timeInSec, boolean attenuated);

    private native void scrollToPercentHorizontal(long nativePtr, float percent, double timeInSec, boolean attenuated);

    private native void scrollToPercentVertical(long nativePtr, float percent, double timeInSec, boolean attenuated);

    private native void scrollToRight(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToTopLeft(long nativePtr, double timeInSec, boolean attenuated);

    private native void scrollToTopRight(long nativePtr, double timeInSec, boolean attenuated);

    /**
     * Direction crosses as an int, which getDirection's public wrapper decodes with
     * HUIScrollViewDirection.values().
     */
    private native void setDirection(long nativePtr, int direction);

    private native int getDirection(long nativePtr);

    private native void setBounceEnabled(long nativePtr, boolean enabled);

    private native boolean isBounceEnabled(long nativePtr);

    private native void setInertiaScrollEnabled(long nativePtr, boolean enabled);

    private native boolean isInertiaScrollEnabled(long nativePtr);

    private native void setScrollBarEnabled(long nativePtr, boolean enabled);

    private native boolean isScrollBarEnabled(long nativePtr);

    private native void setScrollBarWidth(long nativePtr, float width);

    private native float getScrollBarWidth(long nativePtr);

    private native void setScrollBarColor(long nativePtr, HColor3B color);

    private native HColor3B getScrollBarColor(long nativePtr);

    private native void setScrollBarOpacity(long nativePtr, int opacity);

    private native int getScrollBarOpacity(long nativePtr);

    private native void setScrollBarAutoHideEnabled(long nativePtr, boolean scrollBarAutoHideEnabled);

    private native boolean isScrollBarAutoHideEnabled(long nativePtr);

    private native void setScrollBarAutoHideTime(long nativePtr, double scrollBarAutoHideTime);

    private native double getScrollBarAutoHideTime(long nativePtr);

    private native void setScrollBarImages(long nativePtr, String verticalSlotImage, String verticalSlotImageNormalized);

    private native void setInnerContainerSizeFixed(long nativePtr, HBKSizeF size);

    private native void setInnerContainerSizeDependentOnLayout(long nativePtr);

    private native HBKSizeF getInnerContainerSize(long nativePtr);

    private native HVector2 getInnerContainerPosition(long nativePtr);

    private native void setInnerContainerPosition(long nativePtr, HVector2 pos);

    private native double getTouchTotalTimeThreshold(long nativePtr);

    private native void setTouchTotalTimeThreshold(long nativePtr, double touchTotalTimeThreshold);

    private native void stopAutoScroll(long nativePtr);

    private native void stopScroll(long nativePtr);

    private native void stopOverallScroll(long nativePtr);

    private native boolean isAutoScrolling(long nativePtr);

    private native boolean isScrolling(long nativePtr);

    private native HVector2 getContentOffset(long nativePtr);

    private native float getScrolledPercentVertical(long nativePtr);

    private native float getScrolledPercentHorizontal(long nativePtr);

    private native HVector2 getScrolledPercentBothDirection(long nativePtr);

    private native HMatrix getWorldToNodeTransform(long nativePtr);

    private native HMatrix getNodeToWorldTransform(long nativePtr);

    private native HMatrix getNodeToParentTransform(long nativePtr);

    private native HMatrix getParentToNodeTransform(long nativePtr);

    private native void setAdditionalTransform(long nativePtr, HMatrix transform);

    private native HVector2 convertToNodeSpace(long nativePtr, HVector2 worldPoint);

    private native HVector2 convertToWorldSpace(long nativePtr, HVector2 nodePoint);

    private native void setLayoutMargin(long nativePtr, float left, float top, float right, float bottom);

    private native HVector4 getLayoutMargin(long nativePtr);

    private native void setLayoutWeight(long nativePtr, float weight);

    private native float getLayoutWeight(long nativePtr);

    private native void setRelativeLayoutAlign(long nativePtr, int align);

    private native int getRelativeLayoutAlign(long nativePtr);

    private native void setRelativeLayoutRelativeTo(long nativePtr, String name);

    private native String getRelativeLayoutRelativeTo(long nativePtr);

    private native void setLinearLayoutGravity(long nativePtr, int linearLayoutGravity);

    private native int getLinearLayoutGravity(long nativePtr);

    private native HBKRectF getClippingRegion(long nativePtr);

    private native void setClippingRegion(long nativePtr, HBKRectF clippingRegion);

    private native HBKRectF getClippingRect(long nativePtr);

    private native boolean isClippingEnabled(long nativePtr);

    private native int getClippingType(long nativePtr);

    private native void setClippingType(long nativePtr, int type);

    private native void setUseCustomSize(long nativePtr, boolean useCustomSize);

    private native boolean isUseCustomSize(long nativePtr);

    private native HBKSizeF getCustomSize(long nativePtr);

    private native long addChildrenWithConfigPackage(long nativePtr, String packagePath);

    private native long findNodeByGUID(long nativePtr, String guid);

    private native long findNodeByPath(long nativePtr, String path);

    private native void delayDeattachFromParent(long nativePtr);

    private native void delayDestroy(long nativePtr);

    private native void enableLifeCircleCallback(long nativePtr, boolean enableLifeCircleCallback);

    private native boolean isMarkDestroyed(long nativePtr);

    private native float getItemsMargin(long nativePtr);

    private native void setItemsMargin(long nativePtr, float itemsMargin);

    /**
     * The magnetic type int here must stay aligned with HUIListViewMagneticType's ordinal order.
     */
    private native int getMagneticType(long nativePtr);

    private native void setMagneticType(long nativePtr, int magneticType);

    private native void notifyItemRemoved(long nativePtr, int start);

    private native void notifyItemRangeRemoved(long nativePtr, int start, int count);

    private native int getItemCount(long nativePtr);

    private native void jumpToItem(long nativePtr, int index, HVector2 positionRatio, HVector2 itemAnchorPointRatio);

    private native void scrollToItem(long nativePtr, int index, HVector2 positionRatio, HVector2 itemAnchorPointRatio, double duration);

    private native long deattachFromParent(long nativePtr);

    private native void destroy(long nativePtr);

    /**
     * The item handle precedes the index, the same order as the public insertItem.
     */
    private native void insertItem(long nativePtr, long itemPtr, int index);

    private native void pushBackItem(long nativePtr, long itemPtr);

    private native void removeItem(long nativePtr, int index);

    private native void removeLastItem(long nativePtr);

    private native void removeAllItems(long nativePtr);

    private native int getCurSelectedIndex(long nativePtr);

    private native void setCurSelectedIndex(long nativePtr, int selectedIndex);

    private native double getScrollDuration(long nativePtr);

    private native void setScrollDuration(long nativePtr, double scrollDuration);

    private native void notifyLayoutChanged(long nativePtr);

    private native void notifyDataSetChanged(long nativePtr);

    private native void notifyItemChanged(long nativePtr, int position);

    private native void notifyItemRangeChanged(long nativePtr, int start, int count);

    private native void notifyItemInserted(long nativePtr, int start);

    private native void notifyItemRangeInserted(long nativePtr, int start, int count);

    private native float getRightPadding(long nativePtr);

    private native float getLeftPadding(long nativePtr);

    private native float getTopPadding(long nativePtr);

    private native float getBottomPadding(long nativePtr);

    /**
     * The native signature keeps the top, right, bottom, left order of the public setPadding.
     */
    private native void setPadding(long nativePtr, float top, float right, float bottom, float left);

    /**
     * This flag pair has no Java-side default. Its value lives only in native code.
     */
    private native boolean getMagneticAllowedOutOfBoundary(long nativePtr);

    private native void setMagneticAllowedOutOfBoundary(long nativePtr, boolean allowed);

}
