/*
 * A country paired with a currency, both stored as plain strings.
 */
package app.model;

public class CountryDefault {
    public String country;
    public String currency;

    public String getCountry() { return country; }
    public String getCurrency() { return currency; }
}
