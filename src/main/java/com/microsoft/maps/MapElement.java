package com.microsoft.maps;

import android.support.annotation.Nullable;

/**
 * Base class for map element types
 */
public abstract class MapElement extends NativeElement {
    /**
     * Null until a layer sets it through setParentMapElementLayer. While it is null, getParentMap
     * returns null.
     */
    private MapElementLayer mParentMapElementLayer = null;
    /**
     * The tag and the content description live only on the Java side. The other properties are
     * read from and written to the native element on every call.
     */
    private Object mTag = null;

    @Nullable
    private CharSequence mContentDescription = null;

    /**
     * Gets the elements z-index, which affects the render
     * order. Elements with lesser values will be drawn before
     * those with greater values.
     */
    public int getZIndex() {
        // Reads the value from the native element each time. No Java-side copy exists, so this
        // always reflects the latest setZIndex.
        return getInternalZIndex(this.getNativeElement());
    }

    /**
     * Sets the elements z-index, which affects the render order
     * of the element. Elements with lesser values will be drawn before
     * those with greater values.
     */
    public void setZIndex(int zIndex) {
        // Elements with equal z-index have no order defined here.
        setInternalZIndex(this.getNativeElement(), zIndex);
    }

    /**
     * Gets the object associated with the map element.
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Sets the tag associated with the map element
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * Gets a value indicating whether the element is visible.
     *
     * @return True is the element is visible, otherwise false.
     */
    public boolean isVisible() {
        return isInternalVisible(this.getNativeElement());
    }

    /**
     * Sets a value indicating whether the map element is visible.
     *
     * @param visible True to make the map element visible, otherwise false.
     */
    public void setVisible(boolean visible) {
        setInternalVisible(this.getNativeElement(), visible);
    }

    /**
     * Gets the parent MapElementLayer of the MapElement
     */
    protected MapElementLayer getParentMapElementLayer() {
        return mParentMapElementLayer;
    }

    /**
     * Applies the style to the map element using the style sheet entry.
     *
     * @param styleSheetEntry Style sheet entry to use for the map element.
     */
    public void setMapStyleSheetEntry(@Nullable String styleSheetEntry) {
        // Null is passed straight through to the native side.
        setInternalMapStyleSheetEntry(this.getNativeElement(), styleSheetEntry);
    }

    /**
     * Gets the style sheet entry that is applied to the map element.
     *
     * @return Style sheet entry that is applied to the map element.
     */
    public String getMapStyleSheetEntry() {
        return getInternalMapStyleSheetEntry(this.getNativeElement());
    }

    /**
     * Sets the state of the style sheet entry through which the appearance of the map element will be styled.
     *
     * @param state This defines the state of the item. For example, if the item is selected, set the state to "Selected"
     *              and assign those colors to the "Selected" attribute of the appropriate color properties.
     */
    public void setMapStyleSheetEntryState(@Nullable String state) {
        // Null is passed straight through to the native side.
        setInternalMapStyleSheetEntryState(this.getNativeElement(), state);
    }

    /**
     * Gets the state of the style sheet entry through which the appearance of the map element will be styled.
     *
     * @return State of the style sheet entry through which the appearance of the map element will be styled.
     */
    public String getMapStyleSheetEntryState() {
        return getInternalMapStyleSheetEntryState(this.getNativeElement());
    }

    /**
     * Sets the Map Element Layer that the map element has been added to
     */
    void setParentMapElementLayer(MapElementLayer mapElementLayer) {
        // Package-private so that only the owning layer code sets or clears it. Passing null
        // detaches the element from its map view.
        mParentMapElementLayer = mapElementLayer;
    }

    /**
     * Gets the MapView this element is attached to if any, otherwise null
     */
    MapView getParentMap() {
        // Null when the element is in no layer, or when the layer itself reports no map.
        return ((mParentMapElementLayer != null) ? mParentMapElementLayer.getParentMap() : null);
    }

    /**
     * Called when a map element has been removed from a Map Element Layer
     */
    void onMapElementRemoved() {
    }

    /**
     * Gets the contentDescription for accessibility support.
     *
     * @return Description for accessibility support for map element.
     */
    @Nullable
    public CharSequence getContentDescription() {
        return mContentDescription;
    }

    /**
     * Sets the contentDescription for accessibility support.
     */
    public void setContentDescription(@Nullable CharSequence contentDescription) {
        // Stored only here. It is not forwarded to the native element.
        mContentDescription = contentDescription;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Every native accessor takes the id returned by getNativeElement(), so the native element
     * must exist before any of them is called.
     */
    private native int getInternalZIndex(long nativeElementId);

    private native void setInternalZIndex(long nativeElementId, int zIndex);

    private native boolean isInternalVisible(long nativeElementId);

    private native void setInternalVisible(long nativeElementId, boolean visible);

    private native void setInternalMapStyleSheetEntry(long nativeElementId, String mapStyleSheetEntry);

    private native String getInternalMapStyleSheetEntry(long nativeElementId);

    private native void setInternalMapStyleSheetEntryState(long nativeElementId, String mapStyleSheetEntryState);

    private native String getInternalMapStyleSheetEntryState(long nativeElementId);
}
