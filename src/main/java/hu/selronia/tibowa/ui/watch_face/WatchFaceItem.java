/*
 * Builds an ElementResource from a name, element, label and image and keeps the
 * WatchFaceListAdapter2 it was created with beside it.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementResource;
import app.chart.label.ImageResource;
import app.chart.label.ResourceLabel;
import app.chart.label.WatchFaceElement2;

/**
 * An ElementResource that also carries a WatchFaceListAdapter2, readable only within this package.
 */
public final class WatchFaceItem extends ElementResource {
    final WatchFaceListAdapter2 toolItemAdapter;

    public WatchFaceItem(WatchFaceListAdapter2 toolItemAdapter, String name, WatchFaceElement2 layerType, ResourceLabel label, ImageResource imageResource) {
        super(name, layerType, label, imageResource);
        this.toolItemAdapter = toolItemAdapter;
    }
}
