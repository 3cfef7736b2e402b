/*
 * A plain mutable holder: each setter stores its argument as given, with no check, so any field
 * may be null, and a field missing from the JSON stays null. With ignoreUnknown, extra keys in the
 * address object are skipped instead of failing the whole parse.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Postal address of a point of interest, the "address" object of its JSON. Built by hand in
 * ModelJsonParser and read by Jackson/Gson as part of a GeoObject.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address {

    private String addressName;
    private String civicNumber;
    private String city;
    /**
     * Kept as text, so a postal code keeps any leading zeros.
     */
    private String zip;
    private String province;
    /**
     * Stored apart from province, so the full name and the short form are independent and setting
     * one does not touch the other.
     */
    private String provinceAbbreviation;
    private String region;
    private String country;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getCivicNumber() {
        return civicNumber;
    }

    public void setCivicNumber(String civicNumber) {
        this.civicNumber = civicNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceAbbreviation() {
        return provinceAbbreviation;
    }

    public void setProvinceAbbreviation(String provinceAbbreviation) {
        this.provinceAbbreviation = provinceAbbreviation;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
