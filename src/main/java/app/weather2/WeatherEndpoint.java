/*
 * Pairs each weather endpoint with a fixed URL name returned by its getter; the forecast
 * continuations choose between the two forecast entries.
 */
package app.weather2;

/**
 * The weather endpoints that are available.
 */
public enum WeatherEndpoint {
    CURRENT("weather"),
    FORECAST_3_HOUR_5_DAY("forecast"),
    FORECAST_16_DAY("forecast/daily");

    private final String urlParameterName;

    WeatherEndpoint(String urlParameterName) {
        this.urlParameterName = urlParameterName;
    }

    public final String getUrlParameterName() {
        return urlParameterName;
    }
}
