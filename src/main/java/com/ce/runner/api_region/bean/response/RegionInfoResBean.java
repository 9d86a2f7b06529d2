package com.ce.runner.api_region.bean.response;

import java.util.List;

/**
 * 省市区分站信息: a province with its cities, each city with its areas.
 */
public class RegionInfoResBean {
    private String privId;
    private String privName;
    private List<City> city;

    public String getPrivId() {
        return privId;
    }

    public String getPrivName() {
        return privName;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * A city of the province; ofPrivID is filled in by the app.
     */
    public static class City {
        private String cityId;
        private String cityName;
        private String ofPrivID;
        private List<Area> area;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setOfPrivID(String ofPrivID) {
            this.ofPrivID = ofPrivID;
        }

        public List<Area> getArea() {
            return area;
        }

        public void setArea(List<Area> area) {
            this.area = area;
        }
    }

    /**
     * An area of the city; ofCityID is filled in by the app.
     */
    public static class Area {
        private String areaId;
        private String areaName;
        private String ofCityID;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setOfCityID(String ofCityID) {
            this.ofCityID = ofCityID;
        }
    }
}
