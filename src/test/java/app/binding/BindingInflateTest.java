package app.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hu.selronia.tibowa.R;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void inflateMapsTheLayoutToItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ListItemBinding list = ListItemBinding.inflate(inflater, null);
        assertSame(list.getRoot(), list.recyclerView);
        assertTrue(list.native_());
        list.executePendingBindings();
        assertFalse(list.hasPendingBindings());
        ItemBinding item = DataBindingUtil.inflate(inflater, R.layout.fragment_day_chart_list, null, false);
        assertSame(item.getRoot(), item.recyclerView);
    }
}
