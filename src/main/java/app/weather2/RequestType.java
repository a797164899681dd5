package app.weather2;

/**
 * The types of request that are available, with their URL parameter names.
 */
public enum RequestType {
    /**
     * LOCATION and CURRENT are never used by the continuations shown, which send only the two
     * forecast types.
     */
    LOCATION("locations"),
    CURRENT("currentconditions"),
    FORECAST_12_HOUR("12hour"),
    FORECAST_5_DAY("5day");

    private final String urlParameterName;
    RequestType(String urlParameterName) {
        this.urlParameterName = urlParameterName;
    }

    public final String getUrlParameterName()  {
        return urlParameterName;
    }
}
