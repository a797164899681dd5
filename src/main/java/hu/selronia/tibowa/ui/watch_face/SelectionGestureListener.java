/*
 * On a show-press, finds every cached element whose clip bounds contain the touch point and
 * updates the preview's selection for it. When previewView.hiddenLiveData holds true the selection
 * acts as single-select: the first selected item is dropped and the touched layer takes its place,
 * unless the touch was on that same item. Otherwise each touch toggles the layer in or out of the
 * selection. After writing the set back to selectedElements, it scrolls the adapter's recycler
 * list to the layer's position when one was recorded.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.chart.label.WatchFaceElement2;

import java.util.Map;

public final class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WatchFaceEditPreviewView previewView;
    public final WatchFaceAdapter adapter;

    public SelectionGestureListener(WatchFaceEditPreviewView previewView, WatchFaceAdapter adapter) {
        super();
        this.previewView = previewView;
        this.adapter = adapter;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        super.onShowPress(event);
        // Every entry is checked, so where clip bounds overlap, all layers under the point are
        // changed by the same press.
        for (Map.Entry<WatchFaceElement2, WatchFaceRenderState> entry : ((Map<WatchFaceElement2, WatchFaceRenderState>) previewView.elementCache).entrySet()) {
            if (entry.getValue().clipBounds.contains(event.getX(), event.getY())) {
                int addedIndex = -1;
                WatchFaceElement2 layer = entry.getKey();
                WatchFaceLayerSet selected = previewView.selectedElements.getValue();
                // The cast value is unboxed, so hiddenLiveData must hold a non-null Boolean
                // whenever a layer is hit.
                if ((Boolean) previewView.hiddenLiveData.getValue()) {
                    WatchFaceElement2 lastItem = selected.firstItem();
                    selected.remove(lastItem);
                    // The row of the item being dropped is refreshed so that the list stops
                    // showing it as selected.
                    adapter.notifyItemChanged(adapter.differ.indexOf(lastItem));

                    // This is a reference comparison; touching the item that was already selected
                    // only clears it, leaving addedIndex at -1, so the list does not scroll.
                    if (layer != lastItem) {
                        selected.add(layer);
                        addedIndex = adapter.differ.indexOf(layer);
                    }
                    previewView.selectedElements.setValue(selected);

                } else {

                    if (selected.contains(layer)) {
                        selected.remove(layer);
                        // In toggle mode a removal also records the position, so the list scrolls
                        // to a layer that was just deselected as well as to one just added.
                        addedIndex = adapter.differ.indexOf(layer);
                        adapter.notifyItemChanged(addedIndex);
                    } else {
                        selected.add(layer);
                        addedIndex = adapter.differ.indexOf(layer);
                    }
                    previewView.selectedElements.setValue(selected);
                }
                if (addedIndex > -1) {
                    adapter.fragmentRef.get().binding.recyclerElements.smoothScrollToPosition(addedIndex);
                }
            }
        }
    }
}
