/*
 * Couples an ElementResource with the WatchFaceListAdapter2 that created it, passing the other
 * four values to the parent constructor unchanged.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementResource;
import app.chart.label.ImageResource;
import app.chart.label.ResourceLabel;
import app.chart.label.WatchFaceElement2;

public final class WatchFaceElementNode extends ElementResource {
    /**
     * Set once in the constructor.
     */
    final WatchFaceListAdapter2 owner;

    public WatchFaceElementNode(WatchFaceListAdapter2 owner, String name, WatchFaceElement2 element, ResourceLabel label, ImageResource image) {
        super(name, element, label, image);
        this.owner = owner;
    }
}
