/*
 * Sorts three chooser entries with AppSorter and an English Collator. It expects labelled entries
 * in collation order and the entry with an empty label last.
 */
package app.chooser;

import static org.junit.Assert.assertEquals;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class AppSorterTest {

    @Test
    public void chooserListIsAlphabeticalWithUnlabelledAppsLast() {
        // The package names run in the reverse of the expected order, so the package name cannot
        // be what the sort uses.
        NamedItem none = new NamedItem(null, "a.none", "");
        NamedItem zoo = new NamedItem(null, "b.zoo", "Zoo");
        NamedItem alpha = new NamedItem(null, "c.alpha", "alpha");
        List<NamedItem> items = new ArrayList<>(Arrays.asList(none, zoo, alpha));
        items.sort(new AppSorter(Collator.getInstance(Locale.ENGLISH), 0));
        // "alpha" comes before "Zoo" because of collation; plain String ordering would put the
        // uppercase Z first.
        assertEquals(Arrays.asList(alpha, zoo, none), items);
    }
}
