/*
 * Fixed table of the elements a watch-face layout can hold. Each row carries a settings title, a
 * layer number, its UI grouping and capability flags that say which settings apply, such as
 * colour, font, rotation or which resource kinds it accepts. Rows that share a group id form one
 * settings group, and the first declared row of that group has uiGroupStart set. The PROPERTY_
 * constants are bit flags packed into an element's properties int and read back by
 * WatchFaceElement's masking getters.
 */
package app.chart.label;

import androidx.annotation.StringRes;

import hu.selronia.tibowa.R;

/**
 * Element types
 */
public enum ElementType {

    /**
     * Row arguments follow the constructor order: title, layer order, group start, group id,
     * only-numbers, text, position, color, multi-colored, rotate, text alignment, font, resource
     * character, resource icon, resource image, section. Preview is the only row with layer order
     * 0 and, like dial, has position off.
     */
    preview(R.string.layout_settings_preview, 0, true, "PREVIEW", true, false, false, false, false, false, false, false, false, false, true, null),
    dial(R.string.layout_settings_dial, 10, true, "DIAL", true, false, false, true, false, false, false, false, false, false, true, null),
    /**
     * In the TIME group the separator is numbered 1000, below hour 1010, minute 1020 and second
     * 1030, so layer numbers need not follow declaration order.
     */
    hour(R.string.layout_settings_hour, 1010, true, "TIME", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    timeSeparator(R.string.layout_settings_time_separator, 1000, false, "TIME", false, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    minute(R.string.layout_settings_minute, 1020, false, "TIME", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    second(R.string.layout_settings_second, 1030, false, "TIME", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    /**
     * The three hands are the only rows with rotate set; they also have position off and accept
     * icon and image resources but not characters.
     */
    hourHand(R.string.layout_settings_hour_hand, 2000, true, "TIME_HAND", true, false, false, true, false, true, false, false, false, true, true, null),
    minuteHand(R.string.layout_settings_minute_hand, 2010, false, "TIME_HAND", true, false, false, true, false, true, false, false, false, true, true, null),
    secondHand(R.string.layout_settings_second_hand, 2020, false, "TIME_HAND", true, false, false, true, false, true, false, false, false, true, true, null),
    /**
     * Date rows are numbered 900 to 950, with the separators at 900 and 910, below the year, month
     * and day values.
     */
    year(R.string.layout_settings_year, 930, true, "DATE", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    yearSeparator(R.string.layout_settings_year_separator, 900, false, "DATE", false, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    month(R.string.layout_settings_month, 940, false, "DATE", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    dateSeparator(R.string.layout_settings_date_separator, 910, false, "DATE", false, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    day(R.string.layout_settings_day, 950, false, "DATE", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    /**
     * dayOfWeek is the only row with text set and the only one in dayOfWeekSection; it keeps font
     * and alignment but takes image resources rather than character resources.
     */
    dayOfWeek(R.string.layout_settings_day_of_week, 920, false, "DATE", false, true, true, true, false, false, true, true, false, false, true, SectionGroup.dayOfWeekSection),
    /**
     * The four rows with multiColored set are connectionResource, batteryResource, weatherResource
     * and stepGoalProgressResource.
     */
    connectionResource(R.string.layout_settings_connection, 800, true, "CONNECT", true, false, true, true, true, false, false, false, false, true, true, SectionGroup.connectionSection),
    battery(R.string.layout_settings_battery, 720, true, "BATTERY", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    batteryPercentSign(R.string.layout_settings_battery_percent_sign, 700, false, "BATTERY", false, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    batteryResource(R.string.layout_settings_battery_resource, 710, false, "BATTERY", true, false, true, true, true, false, false, false, false, true, true, SectionGroup.percentSection),
    weatherTemperature(R.string.layout_settings_weather_temperature, 620, true, "WEATHER", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    weatherTemperatureUnitSign(R.string.layout_settings_weather_temperature_unit_sign, 600, false, "WEATHER", false, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    /**
     * weatherResource is the one resource row with resourceImage off and no section, so it accepts
     * icons only.
     */
    weatherResource(R.string.layout_settings_weather_resource, 610, false, "WEATHER", true, false, true, true, true, false, false, false, false, true, false, null),
    step(R.string.layout_settings_step, 510, true, "STEPS", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    /**
     * stepResource, calorieResource, distanceResource and heartRateResource use layer orders 50
     * down to 20, below every value group and above only preview (0) and dial (10).
     */
    stepResource(R.string.layout_settings_step_resource, 50, false, "STEPS", true, false, true, true, false, false, false, false, false, true, true, null),
    stepGoalProgressResource(R.string.layout_settings_step_goal_progress_resource, 500, false, "STEPS", true, false, true, true, true, false, false, false, false, true, true, SectionGroup.percentSection),
    calorie(R.string.layout_settings_calorie, 400, true, "CALORIES", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    calorieResource(R.string.layout_settings_calorie_resource, 40, false, "CALORIES", true, false, true, true, false, false, false, false, false, true, true, null),
    /**
     * Unlike the other group-start rows, distance has uiOnlyNumbers off, the same as the separator
     * and sign rows.
     */
    distance(R.string.layout_settings_distance, 300, true, "DISTANCE", false, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    distanceResource(R.string.layout_settings_distance_resource, 30, false, "DISTANCE", true, false, true, true, false, false, false, false, false, true, true, null),
    heartRate(R.string.layout_settings_heart_rate, 200, true, "HEART_RATE", true, false, true, true, false, false, true, true, true, false, false, SectionGroup.characterSection),
    heartRateResource(R.string.layout_settings_heart_rate_resource, 20, false, "HEART_RATE", true, false, true, true, false, false, false, false, false, true, true, null);

    /**
     * Style values use the low three bits; the text-style and image-rotate-style sets share the
     * same bit values, so a bit's meaning depends on the element's type.
     */
    public static final int PROPERTY_UNDEFINED = 0x00000000;
    public static final int PROPERTY_TEXT_STYLE_SHORT = 0x00000001;
    public static final int PROPERTY_TEXT_STYLE_FULL = 0x00000002;
    public static final int PROPERTY_TEXT_STYLE_NARROW = 0x00000004;
    public static final int PROPERTY_IMAGE_ROTATE_STYLE_NO_AXIS_PIVOT = 0x00000001;
    public static final int PROPERTY_IMAGE_ROTATE_STYLE_PIVOT = 0x00000002;
    public static final int PROPERTY_IMAGE_ROTATE_STYLE_PIVOT_AND_AXIS = 0x00000004;
    /**
     * Alignment and image-scale flags share bits 0x10, 0x20 and 0x40 in the same way;
     * WatchFaceElement masks these three bits only for dial or text-alignment elements.
     */
    public static final int PROPERTY_TEXT_ALIGNMENT_LEFT = 0x00000010;
    public static final int PROPERTY_IMAGE_SCALE_FIT = 0x00000010;
    public static final int PROPERTY_TEXT_ALIGNMENT_CENTER = 0x00000020;
    public static final int PROPERTY_IMAGE_SCALE_CROP = 0x00000020;
    public static final int PROPERTY_TEXT_ALIGNMENT_RIGHT = 0x00000040;
    public static final int PROPERTY_IMAGE_SCALE_STRETCH = 0x00000040;

    /**
     * Returned unchanged by getLayerOrder; values run from 0 for preview to 2020 for secondHand.
     */
    private final int layerOrder;
    /**
     * Null for preview, dial, the hands, and the resource rows other than connection, battery and
     * step-goal progress.
     */
    private final SectionGroup section;
    private final String uiGroupId;
    private final boolean uiOnlyNumbers;
    private final boolean resourceImage;
    @StringRes
    private final int uiResTitle;
    private final boolean rotate;
    private boolean text;
    private final boolean color;
    private final boolean font;
    private final boolean position;
    private final boolean multiColored;
    private final boolean textAlignment;
    /**
     * In the table this flag is set exactly for the rows whose section is characterSection, and
     * those rows have resourceIcon and resourceImage off.
     */
    private final boolean resourceCharacter;
    /**
     * Set on exactly one row per uiGroupId, the first declared row of that group.
     */
    private final boolean uiGroupStart;
    private final boolean resourceIcon;

    /**
     * @param uiResTitle    the ui res title
     * @param uiGroupId     the ui group id
     * @param resourceImage is resource image
     */
    ElementType(int uiResTitle, int layerOrder, boolean uiGroupStart, String uiGroupId, boolean uiOnlyNumbers,
                boolean text, boolean position, boolean color, boolean multiColored, boolean rotate, boolean textAlignment, boolean font,
                boolean resourceCharacter, boolean resourceIcon, boolean resourceImage, SectionGroup section) {
        // Fields are assigned in parameter order, which differs from the field declaration order,
        // so a new row must supply its booleans in the constructor's order.
        this.uiResTitle = uiResTitle;
        this.layerOrder = layerOrder;
        this.uiGroupStart = uiGroupStart;
        this.uiGroupId = uiGroupId;
        this.uiOnlyNumbers = uiOnlyNumbers;
        this.text = text;
        this.position = position;
        this.color = color;
        this.multiColored = multiColored;
        this.rotate = rotate;
        this.textAlignment = textAlignment;
        this.font = font;
        this.resourceCharacter = resourceCharacter;
        this.resourceIcon = resourceIcon;
        this.resourceImage = resourceImage;
        this.section = section;
    }

    /**
     * @return the layer order
     */
    public final int getLayerOrder() {
        return layerOrder;
    }

    /**
     * @return the section
     */
    public final SectionGroup getSection() {
        return section;
    }

    /**
     * @return the ui group id
     */
    public final String getUiGroupId() {
        return uiGroupId;
    }

    /**
     * Check resource image
     *
     * @return is image resource element section or not
     */
    public final boolean isResourceImage() {
        return resourceImage;
    }

    /**
     * Is rotatable
     *
     * @return is rotatable or not
     */
    public final boolean isRotate() {
        return rotate;
    }

    /**
     * @return ui res title
     */
    public final int getUiResTitle() {
        return uiResTitle;
    }

    /**
     * @return is text or not
     */
    public final boolean isText() {
        return text;
    }

    /**
     * @return is color or not
     */
    public final boolean isColor() {
        return color;
    }

    /**
     * @return is font or not
     */
    public final boolean isFont() {
        return font;
    }

    /**
     * @return is multi colored or not
     */
    public final boolean isMultiColored() {
        return multiColored;
    }

    /**
     * @return is position or not
     */
    public final boolean isPosition() {
        return position;
    }

    /**
     * @return is text alignment or not
     */
    public final boolean isTextAlignment() {
        return textAlignment;
    }

    /**
     * @return is resource character or not
     */
    public final boolean isResourceCharacter() {
        return resourceCharacter;
    }

    /**
     * @return is ui group start or not
     */
    public final boolean isUiGroupStart() {
        return uiGroupStart;
    }

    /**
     * @return is resource icon or not
     */
    public final boolean isResourceIcon() {
        return resourceIcon;
    }

    /**
     * @return is ui only numbers or not
     */
    public final boolean isUiOnlyNumbers() {
        return uiOnlyNumbers;
    }

}
