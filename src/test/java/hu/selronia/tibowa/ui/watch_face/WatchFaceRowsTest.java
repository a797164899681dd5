/*
 * Opens the watch-face screen through ScreenDriver and steps through its pager until the
 * local-files page has a view. It then asks that page's adapter for a new view holder and binds a
 * File to it. The row's title is compared with FileUtils.getDisplayName for the same file name, so
 * the test follows whatever that method returns.
 */
package hu.selronia.tibowa.ui.watch_face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.binding.SelectableCardItemBinding;
import app.support.FileUtils;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.AbstractMap;

/**
 * The watch-face screen's local list (WatchFaceDetailFragment): its adapter inflates a row with
 * its binding, and a stored face's file binds its name into the row.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceRowsTest {

    @Test
    public void aLocalFaceRowShowsItsName() throws Exception {
        // The paired watch must exist before start, so the watch-face screen can be reached.
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        ScreenDriver app = ScreenDriver.start();
        app.tapMore(R.id.nav_watchFaceSelectFragment);
        WatchFaceMainFragment faces = app.screen(WatchFaceMainFragment.class);
        WatchFaceDetailFragment local = null;
        // At most four pages are tried, stopping at the first one whose local fragment has a view.
        for (int page = 0; page < 4 && local == null; page++) {
            faces.binding.pager.setCurrentItem(page, false);
            app.settle();
            for (Fragment child : faces.getChildFragmentManager().getFragments()) {
                // Fragments the pager keeps without a view are skipped.
                if (child instanceof WatchFaceDetailFragment && child.getView() != null) {
                    local = (WatchFaceDetailFragment) child;
                }
            }
        }
        assertNotNull("the local faces page is not shown", local);
        // The view holder is created directly with viewType 0, so no row has to be scrolled into
        // view or laid out.
        WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder row =
                (WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder)
                        local.adapter.onCreateViewHolder(local.binding.recyclerView, 0);
        assertTrue(row.binding instanceof SelectableCardItemBinding);
        // The file is never written. Binding is expected to use only its name.
        File face = new File(app.activity.getFilesDir(), "my_face.bin");
        // The entry's value is null; only the key, the File, is used for the title that is
        // checked.
        row.bindTo(new AbstractMap.SimpleEntry<>(face, null));
        assertEquals(FileUtils.getDisplayName("my_face.bin"), row.binding.titleView.getText().toString());
    }
}
