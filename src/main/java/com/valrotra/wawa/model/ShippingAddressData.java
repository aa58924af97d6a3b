package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * The player's shipping address.
 */
public class ShippingAddressData implements IProguardFree {

    /**
     * Each part of the address is its own string. None is checked or trimmed here, and a part
     * never set stays null rather than empty.
     */
    private String realName;
    private String phoneNumber;
    private String country;
    private String province;
    private String city;
    private String county;
    private String region;
    private String detailedAddress;
    /**
     * Free text kept beside the address parts, not one of them.
     */
    private String remarks;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
