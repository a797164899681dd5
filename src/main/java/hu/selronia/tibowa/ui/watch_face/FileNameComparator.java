package hu.selronia.tibowa.ui.watch_face;

import java.io.File;
import java.util.Comparator;
import java.util.Set;

/**
 * This comparator puts the files whose names are in the priority set first,
 * otherwise compares the file names with the comparator of the sorter.
 * Both kinds order the files the same way.
 */
public final class FileNameComparator implements Comparator {
    /**
     * Stored but never read in compare, so every kind sorts the same way.
     */
    public final int kind;
    public final WatchFaceViewModel2 sorter;
    public final Set priorityNames;

    public FileNameComparator(WatchFaceViewModel2 sorter, Set priorityNames, int kind) {
        this.kind = kind;
        this.sorter = sorter;
        this.priorityNames = priorityNames;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        final File file1 = (File) o1;
        final File file2 = (File) o2;
        // A null priority set means no file is preferred and all fall through to the sorter
        // comparator.
        final boolean fileOp1Preferred = priorityNames != null && priorityNames.contains(file1.getName());
        final boolean fileOp2Preferred = priorityNames != null && priorityNames.contains(file2.getName());

        // Preferred files sort before the rest; within each group order comes from the sorter's
        // name comparator.
        if (fileOp1Preferred && !fileOp2Preferred)
            return -1;
        else if (!fileOp1Preferred && fileOp2Preferred)
            return 1;
        else
            return sorter.collator.compare(file1.getName(), file2.getName());
    }
}
