/*
 * The three resource folders, each with a path prefix wrapped in separators, for example
 * "/resourceIcon/" where the separator is "/".
 */
package app.chart.label;

import java.io.File;

/**
 * Watch face resources
 */
public enum ResourceDirectory {

    resourceCharacter, resourceIcon, resourceImage;

    private final String directoryName;

    ResourceDirectory() {
        this.directoryName = File.separator + this.name() + File.separator;
    }

    public final String getDirectoryName() {
        return directoryName;
    }

}
