package app.touch;

import androidx.swiperefreshlayout.widget.PRn;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

/**
 * Runnable for the {@link TouchFunctionFragment} held by a {@link PRn}. Two flavours:
 *
 * <ul>
 *   <li>mode 0 scrolls the enclosing {@code NestedScrollView} so the card lands in the
 *       vertical middle of the viewport.</li>
 *   <li>any other mode clears the recording UI state and restores the card's default
 *       background colour.</li>
 * </ul>
 */
public final class FragmentCardRunnable implements Runnable {

    /**
     * The fragment is reached through the holder field on each use rather than kept here.
     */
    public final PRn fragmentHolder;
    public final MaterialCardView card;
    public final int mode;

    public FragmentCardRunnable(PRn fragment, MaterialCardView card, int mode) {
        this.fragmentHolder = fragment;
        this.card = card;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Centres the card in the scroll view: with top 800, bottom 1000 and height 600,
                // scrolls to 600.
                int scrollToY = (card.getBottom() + card.getTop()
                        - ((TouchFunctionFragment) fragmentHolder.const_).binding.scrollView.getHeight()) / 2;
                ((TouchFunctionFragment) fragmentHolder.const_).binding.scrollView.scrollTo(0, scrollToY);
                return;
            }
            // The card may be null in this mode; only the recording UI reset then runs.
            default: {
                ((TouchFunctionFragment) fragmentHolder.const_).resetRecordingUi();
                if (card != null) {
                    card.setCardBackgroundColor(((TouchFunctionFragment) fragmentHolder.const_).defaultColor);
                }
                return;
            }
        }
    }
}
