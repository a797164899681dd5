/*
 * Holds one typed key-value pair in which type is a tag naming the field that carries the value.
 * That field is text for "String", integerValue for both "int" and "long", realValue for "float",
 * and booleanValue for "boolean"; the other value fields keep their defaults.
 */
package hu.selronia.tibowa.db;

public final class PreferenceEntity {

    public String key;
    public String type;
    public String text;
    public long integerValue;
    public double realValue;
    public boolean booleanValue;

    /**
     * Leaves every field at its default, so key, type and text are null and no value field is
     * tagged.
     */
    public PreferenceEntity() { }

    public PreferenceEntity(String key, String text) {
        this.key = key;
        this.type = "String";
        this.text = text;
    }

    public PreferenceEntity(String key, int integer) {
        this.key = key;
        this.type = "int";
        this.integerValue = integer;
    }

    public PreferenceEntity(String key, long integer) {
        this.key = key;
        this.type = "long";
        this.integerValue = integer;
    }
    /**
     * The float is widened into the double field, so 0.1f reads back as 0.10000000149011612.
     */
    public PreferenceEntity(String key, float real) {
        this.key = key;
        this.type = "float";
        this.realValue = real;
    }
    public PreferenceEntity(String key, boolean booleans) {
        this.key = key;
        this.type = "boolean";
        this.booleanValue = booleans;
    }

    @Override
    public String toString() {
        return "PreferenceEntity{" +
                "key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", integer=" + integerValue +
                ", real=" + realValue +
                ", boolean=" + booleanValue +
                '}';
    }
}
