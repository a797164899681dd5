package hu.selronia.tibowa.ui.watch_face;

import app.chart.label.ElementResource;
import app.chart.label.ImageResource;
import app.chart.label.ResourceLabel;
import app.element.WatchFaceLayer;

/**
 * An ElementResource that also carries a ToolItemAdapter, readable only within this package.
 */
public final class WatchFaceItem extends ElementResource {
    final ToolItemAdapter toolItemAdapter;

    public WatchFaceItem(ToolItemAdapter toolItemAdapter, String name, WatchFaceLayer layerType, ResourceLabel label, ImageResource imageResource) {
        super(name, layerType, label, imageResource);
        this.toolItemAdapter = toolItemAdapter;
    }
}
