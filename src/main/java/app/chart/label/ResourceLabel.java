/*
 * Known resource names, each paired with a string resource for its on-screen title: weekday names,
 * percentage steps from 0 to 100 in tens, connection states, digits, and punctuation or unit
 * symbols. The id is the stored name string, which for the symbol rows is the symbol itself.
 * getLocalizedText turns the title into text for a given context.
 */
package app.chart.label;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import hu.selronia.tibowa.R;

/**
 * Resource labels
 */
public enum ResourceLabel {

    /**
     * Weekday rows run from sunday to saturday, so the enum ordinal gives 0 for sunday through 6
     * for saturday.
     */
    sunday("sunday", R.string.resource_sunday),
    monday("monday", R.string.resource_monday),
    tuesday("tuesday", R.string.resource_tuesday),
    wednesday("wednesday", R.string.resource_wednesday),
    thursday("thursday", R.string.resource_thursday),
    friday("friday", R.string.resource_friday),
    saturday("saturday", R.string.resource_saturday),
    /**
     * Percent rows step by ten, so eleven rows cover 0 to 100; percent_50 has ordinal 12.
     */
    percent_0("percent_0", R.string.resource_percent_0),
    percent_10("percent_10", R.string.resource_percent_10),
    percent_20("percent_20", R.string.resource_percent_20),
    percent_30("percent_30", R.string.resource_percent_30),
    percent_40("percent_40", R.string.resource_percent_40),
    percent_50("percent_50", R.string.resource_percent_50),
    percent_60("percent_60", R.string.resource_percent_60),
    percent_70("percent_70", R.string.resource_percent_70),
    percent_80("percent_80", R.string.resource_percent_80),
    percent_90("percent_90", R.string.resource_percent_90),
    percent_100("percent_100", R.string.resource_percent_100),
    connected("connected", R.string.resource_connected),
    disconnected("disconnected", R.string.resource_disconnected),
    /**
     * Constant names start with an underscore because a Java identifier cannot begin with a digit
     * or be a symbol; getId returns the actual character, so _7 gives "7".
     */
    _0("0", R.string.resource_0),
    _1("1", R.string.resource_1),
    _2("2", R.string.resource_2),
    _3("3", R.string.resource_3),
    _4("4", R.string.resource_4),
    _5("5", R.string.resource_5),
    _6("6", R.string.resource_6),
    _7("7", R.string.resource_7),
    _8("8", R.string.resource_8),
    _9("9", R.string.resource_9),
    _comma(",", R.string.resource_comma),
    _dot(".", R.string.resource_dot),
    _colon(":", R.string.resource_colon),
    _hyphen("-", R.string.resource_hyphen),
    _slash("/", R.string.resource_slash),
    _percent("%", R.string.resource_percent),
    _degree("°", R.string.resource_degree),
    _celsius("℃", R.string.resource_celsius),
    _fahrenheit("℉", R.string.resource_fahrenheit);

    private final String id;
    @StringRes
    private final int uiResTitle;

    /**
     * @param id       the id
     * @param resTitle the ui res title
     */
    ResourceLabel(String id, int resTitle) {
        this.id = id;
        uiResTitle = resTitle;
    }

    /**
     * @return the id
     */
    public final String getId() {
        return id;
    }

    /**
     * @return the ui res title
     */
    public final int getUiResTitle() {
        return uiResTitle;
    }

    /**
     * Get localised text
     *
     * @param context the context
     * @return the string
     */
    public final String getLocalizedText(@NonNull Context context) {
        // Resolves the title through Context.getString, so the text follows the context's current
        // locale configuration.
        return context.getString(uiResTitle);
    }

}
