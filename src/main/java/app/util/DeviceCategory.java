/*
 * Enum of device categories whose toString gives the lowercase label, for example "ctv" for CTV,
 * not the constant name.
 */
package app.util;

public enum DeviceCategory {
    CTV("ctv"),
    MOBILE("mobile"),
    OTHER("other");

    private final String deviceCategory;

    DeviceCategory(final String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    @Override
    public final String toString() {
        return deviceCategory;
    }
}
