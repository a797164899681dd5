/*
 * Groups section labels into ordered sets, each tied to a resource directory. The three image
 * groups use resourceImage, while characterSection uses resourceCharacter. Their sizes are 7
 * weekdays, 11 percent steps, 2 connection states and 19 characters. A label's position in its
 * group is its index, which indexOfSectionType looks up by id.
 */
package app.chart.label;

public enum SectionGroup {

    dayOfWeekSection(ResourceDirectory.resourceImage,
                     ResourceLabel.sunday, ResourceLabel.monday, ResourceLabel.tuesday,
                     ResourceLabel.wednesday, ResourceLabel.thursday, ResourceLabel.friday, ResourceLabel.saturday),

    percentSection(ResourceDirectory.resourceImage,
                   ResourceLabel.percent_0, ResourceLabel.percent_10, ResourceLabel.percent_20,
                   ResourceLabel.percent_30, ResourceLabel.percent_40, ResourceLabel.percent_50,
                   ResourceLabel.percent_60, ResourceLabel.percent_70, ResourceLabel.percent_80,
                   ResourceLabel.percent_90, ResourceLabel.percent_100),

    connectionSection(ResourceDirectory.resourceImage,
                      ResourceLabel.connected, ResourceLabel.disconnected),

    characterSection(ResourceDirectory.resourceCharacter,
                     ResourceLabel._0, ResourceLabel._1, ResourceLabel._2,
                     ResourceLabel._3, ResourceLabel._4, ResourceLabel._5,
                     ResourceLabel._6, ResourceLabel._7, ResourceLabel._8,
                     ResourceLabel._9, ResourceLabel._comma,
                     ResourceLabel._dot, ResourceLabel._colon,
                     ResourceLabel._hyphen, ResourceLabel._slash,
                     ResourceLabel._percent, ResourceLabel._degree,
                     ResourceLabel._celsius, ResourceLabel._fahrenheit);

    private final ResourceDirectory watchFaceResourceType;

    private final ResourceLabel[] sectionTypes;

    /**
     * The varargs array is stored as is, so declaration order here fixes each label's index.
     */
    SectionGroup(ResourceDirectory watchFaceResourceType, ResourceLabel... sectionLabels) {

        this.watchFaceResourceType = watchFaceResourceType;

        this.sectionTypes = sectionLabels;
    }

    public final ResourceLabel[] getSectionTypes() {
        return this.sectionTypes;
    }

    /**
     * Scans in order and returns the first label whose id equals the string, or -1 when none does.
     * For example, in percentSection the id of percent_30 gives 3. A null string gives -1 as long
     * as every id is non-null.
     */
    public final int indexOfSectionType(String label) {

        int i;

        for (i=0;i<sectionTypes.length;i++) {

            if (sectionTypes[i].getId().equals(label))        return i;
        }
        return -1;
    }
}
