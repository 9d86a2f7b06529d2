/*
 * One site as a number and a name, filled by reflection and read through the two getters.
 */
package com.ce.runner.api_region.bean.response;

/**
 * 站点信息
 */
public class SiteInfoResBean {
    private String siteNo;
    private String siteName;

    public String getSiteNo() {
        return siteNo;
    }

    public String getSiteName() {
        return siteName;
    }
}
