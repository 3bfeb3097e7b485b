// Stand-in for Google Places' Place: the field names and an address.
package com.google.android.libraries.places.api.model;
public class Place {
    /**
     * The library's Place.Field has many more constants than these five.
     */
    public enum Field { ID, NAME, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG }
    private final String address;
    public Place(String address) { this.address = address; }
    public String getAddress() { return address; }
    private AddressComponents addressComponents;
    public Place(String address, AddressComponents addressComponents) { this(address); this.addressComponents = addressComponents; }
    public AddressComponents getAddressComponents() { return addressComponents; }
}
