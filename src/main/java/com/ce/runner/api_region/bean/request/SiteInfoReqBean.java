/*
 * Names a province, city and area to look up sites for. Unlike most request beans here, it carries
 * no userID, ts or mac.
 */
package com.ce.runner.api_region.bean.request;

/**
 * 站点信息请求参数
 */
public class SiteInfoReqBean {
    private String siteProvince;
    private String siteCity;
    private String siteArea;

    public void setSiteProvince(String siteProvince) {
        this.siteProvince = siteProvince;
    }

    public void setSiteCity(String siteCity) {
        this.siteCity = siteCity;
    }

    public void setSiteArea(String siteArea) {
        this.siteArea = siteArea;
    }
}
