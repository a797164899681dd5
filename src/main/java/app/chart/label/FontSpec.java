package app.chart.label;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Font spec. model
 *
 */
public class FontSpec implements Serializable {

    @Expose
    @SerializedName("family")
    private String family;
    @Expose
    @SerializedName("size")
    private float size;

    private FontSpec() {
        this((String) null, 0F);
    }

    /**
     * @param family the family
     * @param size   the size
     */
    public FontSpec(String family, float size) {
        this.family = family;
        this.size = size;
    }

    /**
     * @param fontFamily the font family
     * @param size       the size
     */
    public FontSpec(FontFace fontFamily, float size) {
        this.family = fontFamily.toString();
        this.size = size;
    }

    /**
     * @return the family
     */
    public final String getFamily() {
        return family;
    }

    /**
     * @return the size
     */
    public final float getSize() {
        return size;
    }

    /**
     * @param family the family
     */
    public final void setFamily(String family) {
        this.family = family;
    }

    /**
     * @param o other object
     *
     * @return equal or not
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontSpec fontSpec = (FontSpec) o;

        // Float.compare treats NaN as equal to itself and -0.0 as different from +0.0.
        if (Float.compare(fontSpec.size, size) != 0) return false;
        // Throws if family is null, as with the private no-argument constructor.
        return family.equals(fontSpec.family);
    }

    /**
     * @param size the size
     */
    public final void setSize(float size) {
        this.size = size;
    }

    /**
     * @return hash code
     */
    @Override
    public final int hashCode() {
        // Throws NullPointerException when family is null.
        int result = family.hashCode();
        // Folds +0.0 to 0; -0.0 keeps its own bits, in line with the Float.compare check in
        // equals.
        result = 31 * result + (size != +0.0f ? Float.floatToIntBits(size) : 0);
        return result;
    }

}
