/*
 * A static, process-wide country code that any code may read or overwrite. It is null until set.
 */
package model;

public final class CountryHolder {
    public static String countryCode;

    private CountryHolder() {}
}
