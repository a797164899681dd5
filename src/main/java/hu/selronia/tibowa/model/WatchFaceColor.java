/*
 * Describes a fill as a gradient kind name with parallel arrays of colors and stop positions, read
 * and written by Gson under the annotated field names. A solid color carries one color at position
 * 0. fixColorsAndPositionsLength trims both arrays to a common length and pads gradient kinds to
 * two stops, addLast and remove grow and shrink the stop list, and clone copies both arrays so
 * edits to a copy leave the original alone.
 */
package hu.selronia.tibowa.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import android.graphics.Color;

import com.google.common.primitives.Floats;
import com.google.common.primitives.Ints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WatchFaceColor implements Serializable, Cloneable {
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_SOLID = "solid";
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_HORIZONTAL = "linear_horizontal";
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_VERTICAL = "linear_vertical";
    public static final String WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_RADIAL = "radial";

    @SerializedName("gradient")
    @Expose()
    private String gradient;

    @SerializedName("colors")
    @Expose()
    private int[] colors;

    @SerializedName("positions")
    @Expose()
    private float[] positions;

    public WatchFaceColor() {
        this(WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_SOLID, new int[]{0}, new float[]{0});
    }

    public WatchFaceColor(String gradient, int[] colors, float[] positions) {
        this.gradient = gradient;
        this.colors = colors;
        this.positions = positions;
    }

    public static WatchFaceColor createSolidTransparent() {
        return createSolid(Color.TRANSPARENT);
    }

    public static WatchFaceColor createSolid(int color) {
        return new WatchFaceColor(WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_SOLID, new int[]{color}, new float[]{0});
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    public String getGradient() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    /**
     * gradient must not be null, because switching on a null string throws NullPointerException,
     * and padding reads index 0, so each array needs at least one entry. Example: radial with one
     * color c at position 0.3 becomes colors {c, c} and positions {0.3, 1}, while solid is left
     * untouched.
     */
    public void fixColorsAndPositionsLength() {
        if (colors.length != positions.length) {
            // E.g. three colors and two positions trims both arrays to two, dropping the last
            // color.
            final int fixedDataSize = Math.min(colors.length, positions.length);
            setColors(Arrays.copyOf(colors, fixedDataSize));
            setPositions(Arrays.copyOf(positions, fixedDataSize));
        }
        switch (gradient) {
            case WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_HORIZONTAL:
            case WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_LINEAR_VERTICAL:
            case WATCHFACE_ELEMENT_COLOR_GRADIENT_TYPE_RADIAL:
                if (colors.length < 2)
                    colors = new int[]{colors[0], colors[0]};
                if (positions.length < 2)
                    positions = new float[]{positions[0], 1};
                break;
        }
    }

    /**
     * The new stop repeats the last color; growing through setColors first means length - 2 points
     * at the former last entry, so at least one stop must already exist.
     */
    public void addLast() {
        setColors(Arrays.copyOf(colors, colors.length + 1));
        colors[colors.length - 1] = colors[colors.length - 2];
        setPositions(Arrays.copyOf(positions, positions.length + 1));
        // The midpoint is cut to two decimals, e.g. a last position of 0.25 gives 0.625 and is
        // stored as 0.62.
        float position = positions[positions.length - 2];
        // place the new stop halfway between the previous last position and 1
        positions[positions.length - 1] = ((int) (((1 - position) / 2 + position) * 100)) / 100f;
    }

    /**
     * Each array shrinks only while it holds more than two entries, checked separately, so a
     * gradient keeps at least two stops; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int index) {
        if (colors.length > 2) {
            List<Integer> colorList = new ArrayList<>();
            for (int color : colors)
                colorList.add(color);
            // index is an int, so this removes by position rather than by matching an Integer
            // value.
            colorList.remove(index);
            colors = Ints.toArray(colorList);
        }
        if (positions.length > 2) {
            List<Float> positionList = new ArrayList<>();
            for (float position : positions)
                positionList.add(position);
            positionList.remove(index);
            positions = Floats.toArray(positionList);
        }
    }

    @Override
    public WatchFaceColor clone() throws CloneNotSupportedException {
        WatchFaceColor clone = (WatchFaceColor) super.clone();
        clone.setColors(getColors().clone());
        clone.setPositions(getPositions().clone());
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WatchFaceColor that = (WatchFaceColor) o;
        if (!gradient.equals(that.gradient)) return false;
        if (!Arrays.equals(colors, that.colors)) return false;
        return Arrays.equals(positions, that.positions);
    }

    @Override
    public int hashCode() {
        int result = gradient.hashCode();
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }

}
