/*
 * Lists the fonts a user can pick, each with a family name used as a lookup key, a title and
 * weight for display, and an Android default flag. getFamilyNames and getFullTitles build arrays
 * in declaration order, so index i in either array matches index i in the other and values()[i].
 * That lets a UI show full titles and store the family name of the chosen index. fromFamilyName
 * maps a stored family name back to its entry.
 */
package app.chart.label;

public enum FontFace {
    // @formatter:off
    SANS_SERIF_THIN                  ("sans-serif-thin", "Sans Serif", "Thin",    true, false, false),
    SANS_SERIF_LIGHT                 ("sans-serif-light", "Sans Serif", "Light", true, false, false),
    SANS_SERIF_REGULAR               ("sans-serif", "Sans Serif", "Regular",   true, false, false),
    SANS_SERIF_MEDIUM                ("sans-serif-medium", "Sans Serif", "Medium", true, false, false),
    SANS_SERIF_BLACK                 ("sans-serif-black", "Sans Serif", "Black", true, false, false),
    MONOSPACE                        ("monospace", "Monospace", "Regular", true, false, false),
    CAUSAL                           ("casual", "Casual", "Regular", true, false, false),
    /**
     * From this entry on, every font has androidDefault false; only the seven entries above it are
     * marked true.
     */
    FIRA_SANS_CONDENSED_THIN         ("fira_sans_condensed_thin", "Fira Sans Condensed","Thin",    false, false, false),
    FIRA_SANS_CONDENSED_LIGHT        ("fira_sans_condensed_light", "Fira Sans Condensed", "Light", false, false, false),
    FIRA_SANS_CONDENSED_REGULAR      ("fira_sans_condensed_regular", "Fira Sans Condensed","Regular", false, false, false),
    FIRA_SANS_CONDENSED_MEDIUM       ("fira_sans_condensed_medium", "Fira Sans Condensed", "Medium", false, false, false),
    FIRA_SANS_CONDENSED_BOLD         ("fira_sans_condensed_bold", "Fira Sans Condensed", "Bold", false, false, false),
    FIRA_SANS_CONDENSED_BLACK        ("fira_sans_condensed_black", "Fira Sans Condensed", "Black", false, false, false),
    RUBIK_LIGHT                      ("rubik_light",   "Rubik",  "Light", false, false, false),
    RUBIK_REGULAR                    ("rubik_regular",   "Rubik",  "Regular", false, false, false),
    RUBIK_MEDIUM                     ("rubik_medium",   "Rubik",  "Medium", false, false, false),
    RUBIK_BOLD                       ("rubik_bold",   "Rubik",  "Bold", false, false, false),
    RUBIK_BLACK                      ("rubik_black",   "Rubik",  "Black", false, false, false),
    OSWALD_THIN                      ("oswald_thin", "Oswald", "Thin", false, false, false),
    OSWALD_LIGHT                     ("oswald_light", "Oswald", "Light", false, false, false),
    OSWALD_REGULAR                   ("oswald_regular", "Oswald", "Regular", false, false, false),
    OSWALD_MEDIUM                    ("oswald_medium", "Oswald", "Medium", false, false, false),
    OSWALD_BOLD                      ("oswald_bold", "Oswald", "Bold", false, false, false),
    BIG_SHOULDERS_TEXT_THIN          ("big_shoulders_text_thin", "Big Shoulders Text", "Thin", false, false, false),
    BIG_SHOULDERS_TEXT_LIGHT         ("big_shoulders_text_light", "Big Shoulders Text", "Light", false, false, false),
    BIG_SHOULDERS_TEXT_REGULAR       ("big_shoulders_text_regular", "Big Shoulders Text", "Regular", false, false, false),
    BIG_SHOULDERS_TEXT_MEDIUM        ("big_shoulders_text_medium", "Big Shoulders Text", "Medium", false, false, false),
    BIG_SHOULDERS_TEXT_BOLD          ("big_shoulders_text_bold", "Big Shoulders Text", "Bold", false, false, false),
    BIG_SHOULDERS_TEXT_BLACK         ("big_shoulders_text_black", "Big Shoulders Text", "Black", false, false, false);

    // @formatter:on
    private final String familyName;
    private final String title;
    private final String weight;
    private final boolean androidDefault;
    private final boolean slashedZeroConversion;
    private final boolean onlyForNumbers;

    /**
     * Argument order differs from field order: the fifth argument fills onlyForNumbers and the
     * sixth fills slashedZeroConversion. Every current entry passes false for both.
     */
    FontFace(String familyName, String title, String weight,
             boolean isAndroidDefault, boolean onlyForNumbers, boolean slashedZeroConversion) {
        this.familyName = familyName;
        this.title = title;
        this.weight = weight;
        this.androidDefault = isAndroidDefault;
        this.slashedZeroConversion = slashedZeroConversion;
        this.onlyForNumbers = onlyForNumbers;
    }
    public static String[] getFamilyNames() {
        // values() returns a new array on each call, so the length and the loop below always see
        // the same entries in the same order.
        String[] significantNames = new String[FontFace.values().length];
        int i = 0;
        for (FontFace fontFace : FontFace.values()) {
            significantNames[i++] = fontFace.familyName;
        }

        return significantNames;
    }
    public static String[] getFullTitles() {
        String[] uiNames = new String[FontFace.values().length];
        int i = 0;
        for (FontFace fontFace : FontFace.values()) {
            // Joins title and weight with a pipe, so RUBIK_BOLD gives "Rubik|Bold" and each entry
            // gets a distinct string.
            uiNames[i++] = fontFace.title+"|"+fontFace.weight;
        }

        return uiNames;
    }
    public static FontFace fromFamilyName(String s) {
        FontFace retval = null;
        for (FontFace fontFace : FontFace.values()) {
            // Matching is exact and case-sensitive. A null argument never matches, because equals
            // on a non-null family name returns false for null.
            if (fontFace.familyName.equals(s)) {
                retval = fontFace;
                break;
            }
        }

        // Null when no entry matches. Since every family name is distinct, at most one entry can
        // match.
        return retval;
    }

    public final String getFamilyName() {
        return familyName;
    }

    @Override
    public final String toString() {
        // Returns only the title, so all five Rubik entries print as "Rubik"; getFullTitles is
        // needed to tell weights apart.
        return title;
    }

    public final String getTitle() {
        return title;
    }

    public final String getWeight() {
        return weight;
    }

    public final boolean isAndroidDefault() {
        return this.androidDefault;
    }
}
