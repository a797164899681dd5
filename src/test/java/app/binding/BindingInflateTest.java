/*
 * Inflates generated data-binding classes under Robolectric and checks that each binding's fields
 * point at the right views of its layout. It then writes a contact into one binding and reads it
 * back from its text views. Each test instance builds its own themed LayoutInflater, and no
 * activity is involved.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hu.selronia.tibowa.db.ContactEntity;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * Material components need a Material theme on their context when they are inflated, so the
     * application context is wrapped in one.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_Material3_DayNight));

    @Test
    public void layoutIdsInflateToTheirBindingsWithTheirViews() {
        ListItemBinding list = ListItemBinding.inflate(inflater, null);
        // For the list item, the layout's root view is the RecyclerView itself, so the binding's
        // root and its recyclerView field must be the same object.
        assertSame(list.getRoot(), list.recyclerView);

        // The health main screens include the progress layout, bound by its own binding.
        MainActivityBinding main = MainActivityBinding.inflate(inflater, null);
        assertTrue(main.includedLayout instanceof ProgressCardBinding);
        // The included card sits directly inside the app bar, so the parent of its root must be
        // that same app bar view.
        assertSame(main.appBar, main.includedLayout.getRoot().getParent());
        assertEquals(2131363198, main.includedLayout.progressBar.getId());

        // The purchase screen binding is reached through the literal layout id its screen uses.
        WatchFaceDetailBinding detail = DataBindingUtil.inflate(inflater, 2131558542, new FrameLayout(inflater.getContext()), false);
        // DataBindingUtil chooses the binding class from the literal layout id, so the object is a
        // DetailBindingImpl even though it is typed as WatchFaceDetailBinding.
        assertTrue(detail instanceof DetailBindingImpl);
        assertSame(detail.getRoot(), detail.coordinatorLayout);
        assertEquals(2131363294, detail.titleText.getId());
        assertEquals(2131363319, detail.progressIndicator.getId());
    }

    @Test
    public void executeBindingsWritesTheContactIntoTheCard() {
        // Inflated with no parent, so the card is not attached to any view hierarchy.
        SummaryCardBinding card = DataBindingUtil.inflate(inflater, 2131558751, null, false);
        assertTrue(card.native_());
        card.mViewModel = new ContactEntity("Ada", "+3612345678", null, 0);
        card.return_();
        // executePendingBindings writes the fields of mViewModel into the views at once, so the
        // texts can be read straight after it; hasPendingBindings being false shows nothing is
        // still queued.
        card.executePendingBindings();
        assertFalse(card.hasPendingBindings());
        assertEquals("Ada", card.titleView.getText().toString());
        assertEquals("+3612345678", card.subtitleView.getText().toString());
    }
}
