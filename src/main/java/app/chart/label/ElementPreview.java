/*
 * Pairs a watch face element with preview setup, passing size, the other settings and the byte
 * data to SheetAnimator. shadowOffset is never set here, so it starts at 0.
 */
package app.chart.label;

import android.util.Size;

public final class ElementPreview extends SheetAnimator {
    public int shadowOffset;
    public final WatchFaceElement2 element;

    public ElementPreview(WatchFaceElement2 elementCopy, Size size, byte[] data) {

        // The literal 1 is forwarded unchanged; only the parent's constructor gives it a meaning.
        super(size, 1, data);

        this.element = elementCopy;
    }
    public ElementPreview(WatchFaceElement2 element, Size size,
                          boolean useWatchFaceResources, int parFlagPreviewSection, byte[] data) {

        super(size, useWatchFaceResources, parFlagPreviewSection, data);

        this.element = element;
    }
}
