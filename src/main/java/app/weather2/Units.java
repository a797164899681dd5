/*
 * Lists weather units, each tied to a fixed parameter string that getParameterName returns
 * unchanged.
 */
package app.weather2;

/**
 * Units for weather values.
 */
public enum Units {
    IMPERIAL("imperial"),
    METRIC("metric"),
    KELVIN("");

    private final String parameterName;

    Units(String parameterName){
        this.parameterName = parameterName;
    }

    public final String getParameterName(){
        return parameterName;
    }
}
