/*
 * Extends an element with a font spec and three optional image resources (character, icon and
 * image), plus a preview-only flag. There are two kinds of comparison. equals and hashCode defer
 * entirely to the superclass. isSameAs, computeHash and computeHashIgnoringPosition add the font
 * and resources on top of their parent results. So two elements that differ only in font or images
 * are equal but not the same. The preview flag counts in neither kind.
 */
package app.chart.label;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class WatchFaceElement2 extends WatchFaceElement {
    @SerializedName("font")
    @Expose
    private FontSpec font;
    @SerializedName("resourceCharacter")
    @Expose
    private ImageResource resourceCharacter;
    @SerializedName("resourceIcon")
    @Expose
    private ImageResource resourceIcon;
    @SerializedName("resourceImage")
    @Expose
    private ImageResource resourceImage;
    /**
     * Draws only the element's suffix in the preview.
     */
    private boolean flagPreviewDrawOnlySuffix = false;

    /**
     * Passes a null element type, so the type is unset until something assigns it.
     */
    private WatchFaceElement2() {
        this(null);
    }

    public final FontSpec getFont() {
        return this.font;
    }

    @Override
    public final boolean isSameAs(Object obj) {

        // The initial value is overwritten on every branch below.
        boolean ret = true;

        if (this == obj) {

            ret = true;

        } else if (obj == null || getClass() != obj.getClass()) {

            ret = false;

        } else if (!super.isSameAs(obj)) {

            ret = false;

        } else {

            WatchFaceElement2 that = (WatchFaceElement2) obj;

            // Each field is compared null-safely: two nulls match, and one null against one value
            // does not.
            ret = (this.font != null ? this.font.equals(that.font) : that.font == null) &&
                  (this.resourceCharacter != null ? this.resourceCharacter.equals(that.resourceCharacter) : that.resourceCharacter == null) &&
                  (this.resourceImage != null ? this.resourceImage.equals(that.resourceImage) : that.resourceImage == null) &&
                  (this.resourceIcon != null ? this.resourceIcon.equals(that.resourceIcon) : that.resourceIcon == null);
        }

        return ret;
    }

    @Override
    public final int computeHash() {

        int result = super.computeHash();
        // The fields are hashed in the same order isSameAs checks them; a null field adds 0.
        result = 31 * result + (this.font != null ? this.font.hashCode() : 0);
        result = 31 * result + (this.resourceCharacter != null ? this.resourceCharacter.hashCode() : 0);
        result = 31 * result + (this.resourceImage != null ? this.resourceImage.hashCode() : 0);
        result = 31 * result + (this.resourceIcon != null ? this.resourceIcon.hashCode() : 0);

        return result;
    }

    @Override
    public final int computeHashIgnoringPosition() {

        // The same four fields are mixed onto the parent's position-free hash, so moving an
        // element leaves this value unchanged.
        int result = super.computeHashIgnoringPosition();
        result = 31 * result + (this.font != null ? this.font.hashCode() : 0);
        result = 31 * result + (this.resourceCharacter != null ? this.resourceCharacter.hashCode() : 0);
        result = 31 * result + (this.resourceImage != null ? this.resourceImage.hashCode() : 0);
        result = 31 * result + (this.resourceIcon != null ? this.resourceIcon.hashCode() : 0);

        return result;
    }

    public final void setResourceImage(ImageResource image) {
        this.resourceImage = image;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean ret = true;

        if (this == obj) {

            ret = true;

        } else if (obj == null || getClass() != obj.getClass()) {

            ret = false;

        } else {

            // The ternary simply yields the superclass result, so font and resources play no part
            // in equals.
            ret = super.equals(obj) ? true : false;
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public final ImageResource getResourceCharacter() {
        return this.resourceCharacter;
    }

    public final void enablePreviewDrawOnlySuffix() {
        // No method clears the flag, so once it is set it stays true for this object.
        this.flagPreviewDrawOnlySuffix = true;
    }

    public final void setResourceCharacter(ImageResource resourceCharacter) {
        this.resourceCharacter = resourceCharacter;
    }

    /**
     * Only battery and weather temperature elements can carry this flag (bit 0x4 of the style flags).
     */
    public final boolean isBatteryOrTemperatureFlagged() {
        switch (getWatchFaceElementType()) {

        case battery:
        case weatherTemperature:
            // For example, style flags 0x6 give 0x6 & 0x4 = 4, so true; 0x3 gives 0, so false.
            // Every other element type returns false whatever its flags.
            return (getStyleFlags() & 0x4) > 0;
        }

        return false;
    }

    /**
     * @return true if this element draws only the field's suffix.
     */
    public final boolean isPreviewDrawOnlySuffix() {
        return this.flagPreviewDrawOnlySuffix;
    }

    public final ImageResource getResourceIcon() {
        return this.resourceIcon;
    }

    public final void setResourceIcon(ImageResource resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    public final void setFont(FontSpec font) {
        this.font = font;
    }

    /**
     * @return The image resource of this element
     */
    public final ImageResource getResourceImage() {
        return this.resourceImage;
    }

    /**
     * Font and all three resources start null until their setters run.
     */
    public WatchFaceElement2(ElementType elementType) {
        super(elementType);
    }
}
