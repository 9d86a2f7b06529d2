/*
 * Collects the real-name verification form: name and card ID, province, city and area,
 * provinceCode and cityCode, the picture fields, a contact and phone, and the chosen site number
 * and name, plus userID, ts and mac. Its fourteen form fields match, in order, the parameters of
 * RealNameContract's uploadRealName.
 */
package com.ce.runner.api_realname.bean.request;

/**
 * 实名认证请求参数; the three pictures are Base64 JPEG text.
 */
public class RealNameReqBean {
    private String userID;
    private String runnerName;
    private String cardID;
    /**
     * province and city each have a code field beside them, but area has none, so only the area
     * name is sent.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String area;
    /**
     * Picture text is held as one String per field with no size check, so these can be by far the
     * largest values in the request.
     */
    private String idcardpic;
    private String idcardpicRevers;
    private String personidcard;
    private String runnerContact;
    private String contactPhone;
    private String siteNo;
    private String siteName;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRunnerName(String runnerName) {
        this.runnerName = runnerName;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setIdcardpic(String idcardpic) {
        this.idcardpic = idcardpic;
    }

    public void setIdcardpicRevers(String idcardpicRevers) {
        this.idcardpicRevers = idcardpicRevers;
    }

    public void setPersonidcard(String personidcard) {
        this.personidcard = personidcard;
    }

    public void setRunnerContact(String runnerContact) {
        this.runnerContact = runnerContact;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setSiteNo(String siteNo) {
        this.siteNo = siteNo;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Leaves out idcardpic, idcardpicRevers, personidcard, ts and mac, so long picture text
        // never reaches the printed form. Every other field prints as is, and an unset one prints
        // as null.
        return "RealNameReqBean{userID=" + userID + ", runnerName=" + runnerName + ", cardID=" + cardID
                + ", province=" + province + ", provinceCode=" + provinceCode + ", city=" + city
                + ", cityCode=" + cityCode + ", area=" + area + ", runnerContact=" + runnerContact
                + ", contactPhone=" + contactPhone + ", siteNo=" + siteNo + ", siteName=" + siteName + "}";
    }
}
