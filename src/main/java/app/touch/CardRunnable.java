package app.touch;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

/**
 * Runnable for {@link TouchFunctionFragment}. Two flavours:
 *
 * <ul>
 *   <li>mode 0 scrolls the enclosing {@code NestedScrollView} so the card lands in the
 *       vertical middle of the viewport.</li>
 *   <li>any other mode clears the recording UI state and restores the card's default
 *       background colour.</li>
 * </ul>
 */
public final class CardRunnable implements Runnable {

    public final TouchFunctionFragment fragment;
    public final MaterialCardView card;
    public final int mode;

    public CardRunnable(TouchFunctionFragment fragment, MaterialCardView card, int mode) {
        this.fragment = fragment;
        this.card = card;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 dereferences the card without a null check, so it needs a non-null card.
            case 0: {
                // Centres the card: with top 800, bottom 1000 and a 600 high view, scrolls to
                // (1000 + 800 - 600) / 2 = 600.
                int scrollToY = (card.getBottom() + card.getTop() - fragment.binding.scrollView.getHeight()) / 2;
                fragment.binding.scrollView.scrollTo(0, scrollToY);
                return;
            }
            // Here the card may be null; only the recording UI reset then runs.
            default: {
                fragment.resetRecordingUi();
                if (card != null) {
                    card.setCardBackgroundColor(fragment.defaultColor);
                }
                return;
            }
        }
    }
}
