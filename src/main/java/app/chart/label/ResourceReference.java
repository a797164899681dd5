package app.chart.label;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Resource reference
 */
public final class ResourceReference implements Serializable {

    private final String resourceName;
    private final ResourceLabel watchFaceElementSectionType;
    private final ImageResource resourceImage;

    /**
     * @param resourceName                the resource name
     * @param watchFaceElementSectionType the element section type
     * @param resourceImage               the resource image
     */
    public ResourceReference(@NonNull String resourceName,
                             ResourceLabel watchFaceElementSectionType,
                             ImageResource resourceImage) {
        this.resourceName = resourceName;
        this.watchFaceElementSectionType = watchFaceElementSectionType;
        this.resourceImage = resourceImage;
    }

    /**
     * @return the resource image
     */
    public final ImageResource getResourceImage() {
        return resourceImage;
    }

    /**
     * @return the resource name
     */
    public final String getResourceName() {
        return resourceName;
    }

    /**
     * @param context the context
     * @return display name
     */
    @NonNull
    public final String getDisplayName(Context context) {
        // Prefers the localized label when a section type exists, otherwise falls back to the raw
        // resource name, so the result is non-null while resourceName is.
        return null != watchFaceElementSectionType
                ? watchFaceElementSectionType.getLocalizedText(context) : resourceName;
    }

    /**
     * Exists section type
     *
     * @return exists or not
     */
    public final boolean hasSectionType() {
        // True means getDisplayName returns localized text instead of the resource name.
        return watchFaceElementSectionType != null;
    }
}
