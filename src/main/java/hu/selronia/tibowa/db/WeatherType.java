package hu.selronia.tibowa.db;

/**
 * Weather row kinds; DeleteQuery index 12 matches CURRENT and DAILY by name.
 */
public enum WeatherType {
    CURRENT,
    FORECAST,
    DAILY
}
