/*
 * Runs deferred row work picked by kind; only kind 2 does anything. It sets a font-list row's text
 * to the typeface for that position's family name, built from the adapter's font bytes when the
 * adapter has them.
 */
package task;

import app.dialog.OptionViewHolder;
import app.dialog.SleepDetailsAdapter;
import app.support.WatchFaceRenderer;

/**
 * A list row's work that runs after its bind, on the main handler. Kind 2: a row of the font list
 * picker shows its sample text in its own font.
 */
public final class ViewHolderTask implements Runnable {
    public final int position;
    public final Object adapter;
    public final Object holder;
    public final int kind;

    public ViewHolderTask(int position, Object adapter, Object holder, int kind) {
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                OptionViewHolder row = (OptionViewHolder) holder;
                // A row rebound to another position since the post keeps that position's font.
                if (row.getBindingAdapterPosition() != position) {
                    return;
                }
                SleepDetailsAdapter list = (SleepDetailsAdapter) adapter;
                // items must be a String[] indexed by adapter position.
                String family = ((String[]) list.items)[position];
                // A watch face's own font comes with its bytes (the picker's custom map).
                byte[] fontBytes = list.summary instanceof java.util.Map ? (byte[]) ((java.util.Map) list.summary).get(family) : null;
                row.textView.setTypeface(WatchFaceRenderer.loadTypeface(family, fontBytes));
                return;
            }
            default:
        }
    }
}
