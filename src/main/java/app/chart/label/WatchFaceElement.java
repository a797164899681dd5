/*
 * Base state shared by watch-face elements: their type, visibility, position, a packed properties
 * int and a colour, all stored for Gson serialization. Equality and hashCode use only the type,
 * while isSameAs and the two computeHash methods compare or hash the full state; one of the hash
 * methods leaves out x and y. The flag getters mask properties with ElementType's PROPERTY_
 * constants and choose the mask by the element's type.
 */
package app.chart.label;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.Serializable;

/**
 * Watch face element
 */
public abstract class WatchFaceElement implements Serializable {

    @Expose(serialize = false)
    @SerializedName("watchFaceElementType")
    private ElementType watchFaceElementType;
    @Expose
    @SerializedName("visible")
    private boolean visible;
    @Expose
    @SerializedName("x")
    private float x;
    @Expose
    @SerializedName("y")
    private float y;
    @Expose
    @SerializedName("properties")
    private int properties;
    @Expose
    @SerializedName("color")
    @NonNull
    private WatchFaceColor color;

    /**
     * @param watchFaceElementType the element type
     */
    public WatchFaceElement(ElementType watchFaceElementType) {
        // New elements start visible with a solid transparent colour; x, y and properties keep
        // their default of 0.
        this.watchFaceElementType = watchFaceElementType;
        this.visible = true;
        this.color = WatchFaceColor.createSolidTransparent();
    }

    public final ElementType getWatchFaceElementType() {
        return watchFaceElementType;
    }

    public final void setWatchFaceElementType(ElementType watchFaceElementType) {
        // The type can be set only once; calling this on an element that already has a type does
        // nothing.
        if (null == this.watchFaceElementType) {
            this.watchFaceElementType = watchFaceElementType;
        }
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final float getX() {
        return x;
    }

    public final void setX(float x) {
        // getX returns whatever WatchFaceModel.truncateFloat made of the argument, not the raw
        // value.
        this.x = WatchFaceModel.truncateFloat(x);
    }

    public final float getY() {
        return y;
    }

    public final void setY(float y) {
        this.y = WatchFaceModel.truncateFloat(y);
    }

    public final int getProperties() {
        return properties;
    }

    public final void setProperties(int properties) {
        this.properties = properties;
    }

    public final @NonNull
    WatchFaceColor getColor() {
        return color;
    }

    public final void setColor(@NonNull WatchFaceColor color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WatchFaceElement that = (WatchFaceElement) o;
        // Two elements of the same subclass and type are equal whatever their position, colour or
        // flags; use isSameAs to compare the full state.
        return watchFaceElementType == that.watchFaceElementType;
    }

    /**
     * Check for same properties
     *
     * @param o the o
     * @return is same element info
     */
    public boolean isSameAs(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WatchFaceElement that = (WatchFaceElement) o;

        if (visible != that.visible) return false;
        if (Float.compare(that.x, x) != 0) return false;
        if (Float.compare(that.y, y) != 0) return false;
        if (properties != that.properties) return false;
        if (watchFaceElementType != that.watchFaceElementType) return false;
        return null != color ? color.equals(that.color) : null == that.color;
    }

    /**
     * Hash of the element info including position and color
     *
     * @return hash code
     */
    public int computeHash() {
        int result = watchFaceElementType != null ? watchFaceElementType.hashCode() : 0;
        result = 31 * result + (visible ? 1 : 0);
        // An x or y of +0.0 or -0.0 contributes 0 here, since -0.0f == +0.0f in Java.
        result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + properties;
        return result;
    }

    /**
     * Hash of the element info without position
     *
     * @return hash code
     */
    public int computeHashIgnoringPosition() {
        // Elements that differ only in x or y get the same value, for example one moved from (0,0)
        // to (10,5).
        int result = watchFaceElementType != null ? watchFaceElementType.hashCode() : 0;
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + properties;
        return result;
    }

    @Override
    public int hashCode() {
        // Requires a non-null type; an element whose type is null throws NullPointerException
        // here.
        return watchFaceElementType.hashCode();
    }

    /**
     * Get only rotate style flags
     *
     * @return flags
     */
    public final int getTextStyle() {
        // Mask 7 keeps the three rotate-style bits for hand types only: an hourHand with
        // properties 0x22 gives 2, PROPERTY_IMAGE_ROTATE_STYLE_PIVOT, and any non-rotating type
        // gives 0.
        return watchFaceElementType.isRotate() ? (properties & 7) : 0;
    }

    /**
     * Get only dial alignment flags
     *
     * @return alignment flags
     */
    public final int getDialAlignment() {
        // The mask is 0x70; for dial, properties 0x21 yields 0x20 (centre), and every other type
        // yields 0.
        return ElementType.dial == watchFaceElementType ? properties & (ElementType.PROPERTY_TEXT_ALIGNMENT_LEFT | ElementType.PROPERTY_TEXT_ALIGNMENT_CENTER | ElementType.PROPERTY_TEXT_ALIGNMENT_RIGHT) : 0;
    }

    /**
     * Get only text alignment flags
     *
     * @return alignment flags
     */
    public final int getTextAlignment() {
        return watchFaceElementType.isTextAlignment() ? properties & (ElementType.PROPERTY_TEXT_ALIGNMENT_LEFT | ElementType.PROPERTY_TEXT_ALIGNMENT_CENTER | ElementType.PROPERTY_TEXT_ALIGNMENT_RIGHT) : 0;
    }

    /**
     * Get only style flags
     *
     * @return style flags
     */
    public final int getStyleFlags() {
        // Unlike the other getters, this masks bits 0x7 for every type, so on a hand it returns
        // the rotate-style bits.
        return properties & (ElementType.PROPERTY_TEXT_STYLE_SHORT | ElementType.PROPERTY_TEXT_STYLE_FULL | ElementType.PROPERTY_TEXT_STYLE_NARROW);
    }

}
