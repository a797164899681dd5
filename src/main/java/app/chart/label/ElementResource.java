/*
 * Ties a resource name to the element that owns it, the image behind it, and an optional section
 * label within that element. Every field is final and set once in the constructor. A null section
 * label is allowed and is what hasSectionType reports.
 */
package app.chart.label;

import java.io.Serializable;

public class ElementResource implements Serializable {
    private final String resourceName;
    private final WatchFaceElement2 watchFaceElement;
    private final ResourceLabel watchFaceElementSectionType;
    private final ImageResource resourceImage;

    public ElementResource(String resourceDirectory, WatchFaceElement2 watchFaceElement2, ResourceLabel
            sectionSplitValuePair, ImageResource imageResource) {
        this.resourceName = resourceDirectory;
        this.watchFaceElement = watchFaceElement2;
        this.watchFaceElementSectionType = sectionSplitValuePair;
        this.resourceImage = imageResource;
    }

    public final ImageResource getResourceImage() {
        return this.resourceImage;
    }

    public final String getResourceName() {
        return this.resourceName;
    }

    public final int getSectionIndex() {
        // The section label's UI title wins whenever one is set; otherwise the element type's
        // title is used. The element is only read when the label is null.
        return this.watchFaceElementSectionType != null ? this.watchFaceElementSectionType.getUiResTitle() :
               this.watchFaceElement.getWatchFaceElementType().getUiResTitle();
    }

    public final WatchFaceElement2 getWatchFaceElement() {
        return this.watchFaceElement;
    }

    public final ResourceLabel getSectionType() {
        return this.watchFaceElementSectionType;
    }

    public final boolean hasSectionType() {
        return this.watchFaceElementSectionType != null;
    }
}
