/*
 * Describes one image asset: its resource name, optional mime type, pixel width and height,
 * section count, a size value, pivot Y, and the resource directory it belongs to. Gson annotations
 * choose which fields are read and written. equals and hashCode both cover all eight fields, so
 * two instances with the same values compare equal and can serve as hash keys.
 */
package app.chart.label;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.Serializable;

/**
 * Serialized fields carry SerializedName names. The resource type is not serialized, so after
 * deserialization it stays unset until setResourceType is called.
 */
public class ImageResource implements Serializable {

    @SerializedName("pivotY")
    @Expose
    private float pivotY;
    @SerializedName("watchFaceResourceType")
    @Expose(serialize = false)
    private ResourceDirectory watchFaceResourceType;
    @SerializedName("resource")
    @Expose
    private String resource;
    @SerializedName("mimeType")
    @Expose
    private String mimeType;
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;

    @SerializedName("sections")
    @Expose
    private int sections;
    @SerializedName("size")
    @Expose
    private float size;

    /**
     * Defaults are no type, resource or mime type, zero dimensions, one section and size 1.0f.
     * These values stay in place for any field a deserializer does not fill.
     */
    private ImageResource() {
        this(null, null, null, 0, 0, 1, 1.0f);
    }

    public final int getHeight() {
        return this.height;
    }

    public final float getPivotY() {
        return this.pivotY;
    }

    public final String getResource() {
        return this.resource;
    }

    // Only sets the type if none has been set yet.
    public final void setResourceType(ResourceDirectory watchFaceResourceType) {

        if (this.watchFaceResourceType == null) {
            this.watchFaceResourceType = watchFaceResourceType;
        }
    }

    @Override
    public final boolean equals(Object obj) {

        boolean ret = false;

        if (this == obj) {

            ret = true;

        } else if (obj == null || getClass() != obj.getClass()) {

            ret = false;

        } else {

            ImageResource that = (ImageResource) obj;

            // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
            // mimeType may be null on either side. resource is dereferenced on this object only.
            ret = this.width == that.width && this.height == that.height && this.sections == that.sections &&
                  Float.compare(that.size, this.size) == 0 && Float.compare(that.pivotY, this.pivotY) == 0 &&
                  this.watchFaceResourceType == that.watchFaceResourceType && this.resource.equals(that.resource) &&
                  (this.mimeType != null ? this.mimeType.equals(that.mimeType) : that.mimeType == null);
        }

        return ret;
    }

    public final float getSize() {
        return this.size;
    }

    @Override
    public final int hashCode() {

        // The type and resource are dereferenced directly, so both must be non-null before
        // hashCode is called.
        int result = this.watchFaceResourceType.hashCode();
        result = 31 * result + this.resource.hashCode();
        result = 31 * result + (this.mimeType != null ? this.mimeType.hashCode() : 0);
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + this.sections;
        // A zero size adds 0 instead of its bit pattern. -0.0f also passes this check as equal to
        // zero, so it adds 0 too.
        result = 31 * result + (this.size != 0.0f ? Float.floatToIntBits(this.size) : 0);
        result = 31 * result + (this.pivotY != 0.0f ? Float.floatToIntBits(this.pivotY) : 0);
        return result;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setPivotY(float y) {
        // Only the setters pass values through truncateFloat. The constructors store size as
        // given, and pivotY starts at 0.
        this.pivotY = WatchFaceModel.truncateFloat(y);
    }

    public final void setResource(String resourceName) {
        this.resource = resourceName;
    }

    public final int getSections() {
        return sections;
    }

    public final void setSections(int sections) {
        this.sections = sections;
    }

    public final void setSize(float size) {
        this.size = WatchFaceModel.truncateFloat(size);
    }

    /**
     * Leaves mimeType null and width and height at 0, for resources whose pixel size is not known
     * here.
     */
    public ImageResource(ResourceDirectory watchFaceResourceType, String resource, int sections,
                         float size) {
        this(watchFaceResourceType, resource, null, 0, 0, sections, size);
    }

    public ImageResource(ResourceDirectory watchFaceResourceType, String resource, String mimeType,
                         int width, int height, int sections, float size) {

        super();

        this.watchFaceResourceType = watchFaceResourceType;
        this.resource = resource;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.sections = sections;
        this.size = size;
    }
}
