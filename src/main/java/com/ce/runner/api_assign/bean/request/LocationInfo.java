/*
 * One timestamped position report with latitude, longitude and a coordinate-system number. Setters
 * fill it and toString prints all four fields.
 */
package com.ce.runner.api_assign.bean.request;

/**
 * One location report; its fields are signed inside the request's locationInfo list.
 */
public class LocationInfo {
    private String timestamp;
    private String latitude;
    private String longitude;
    /**
     * An int rather than a String like the other fields, so a report whose system is never set
     * carries 0 rather than null, both in toString and wherever the fields are read.
     */
    private int coordinateSystem;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCoordinateSystem(int coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    @Override
    public String toString() {
        return "LocationInfo{timestamp=" + timestamp + ", latitude=" + latitude + ", longitude=" + longitude
                + ", coordinateSystem=" + coordinateSystem + "}";
    }
}
