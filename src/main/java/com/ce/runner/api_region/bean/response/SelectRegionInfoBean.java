/*
 * Holds the province, city and area the user picked, each as a name with its code. Every setter
 * accepts any value, so only the caller keeps each name and code pair consistent.
 */
package com.ce.runner.api_region.bean.response;

/**
 * 选择的省市区
 */
public class SelectRegionInfoBean {
    /**
     * Nothing ties a name to its code: calling setProvName without setProvCode leaves the old code
     * beside the new name.
     */
    private String provName;
    private String provCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
