/*
 * Keeps the selection only in the three columns' selected indices. currentProvince, currentCity
 * and currentCounties walk down from the province index to the beans, and each fill reads the
 * index of the column above it. makeCenterView builds the columns once and fills them top to
 * bottom with the preselected names. It then wires province and city selection to refill the
 * columns below without preselection. onSubmit reads the same indices.
 */
package com.ce.runner.a_base.widget.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.addapp.pickers.picker.WheelPicker;

import com.ce.runner.api_region.bean.response.OnLinkageListener;
import com.ce.runner.api_region.bean.response.RegionInfoResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and area picker with linked columns. Choosing a province refills the cities with
 * that province's cities and the areas with the first city's areas; choosing a city refills the
 * areas. Confirm hands the three chosen beans to the OnLinkageListener; a column with nothing in it
 * gives null, and so does a hidden county column.
 */
public class AddressPicker extends WheelPicker {

    /**
     * Stored, not copied, so the province column's indices are positions in the caller's list, and
     * that list has to stay unchanged while the picker is shown.
     */
    private final ArrayList<RegionInfoResBean> provinces;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    /**
     * Each column gets width 0 plus its weight, so widths split in proportion: 2, 1, 1 gives half,
     * a quarter and a quarter.
     */
    private float provinceWeight = 1f;
    private float cityWeight = 1f;
    private float countyWeight = 1f;
    /**
     * Used only by the first fill in makeCenterView; later refills pass "" instead.
     */
    private String selectedProvinceName = "";
    private String selectedCityName = "";
    private String selectedCountyName = "";
    private OnLinkageListener onLinkageListener;

    private Column provinceColumn;
    private Column cityColumn;
    private Column countyColumn;

    public AddressPicker(Activity activity, ArrayList<RegionInfoResBean> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /**
     * A hidden province column keeps its first province.
     */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * makeCenterView reads these values once, so this and the other setters take effect only
     * before the view is built.
     */
    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        this.provinceWeight = provinceWeight;
        this.cityWeight = cityWeight;
        this.countyWeight = countyWeight;
    }

    /**
     * Names to preselect; a name not found (e.g. "") selects the first entry.
     */
    public void setSelectedItem(String provinceName, String cityName, String countyName) {
        this.selectedProvinceName = provinceName;
        this.selectedCityName = cityName;
        this.selectedCountyName = countyName;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.onLinkageListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provinceColumn = newColumn();
        cityColumn = newColumn();
        countyColumn = newColumn();
        layout.addView(provinceColumn.getView(), columnParams(provinceWeight));
        layout.addView(cityColumn.getView(), columnParams(cityWeight));
        layout.addView(countyColumn.getView(), columnParams(countyWeight));
        if (hideProvince) {
            provinceColumn.getView().setVisibility(View.GONE);
        }
        if (hideCounty) {
            countyColumn.getView().setVisibility(View.GONE);
        }

        List<String> provinceNames = new ArrayList<>();
        for (RegionInfoResBean province : provinces) {
            provinceNames.add(province.getPrivName());
        }
        // A hidden province column always uses index 0. Otherwise indexOf picks the first province
        // with an equal name, so of two equal names the second is never preselected.
        provinceColumn.setItems(provinceNames, hideProvince ? 0 : provinceNames.indexOf(selectedProvinceName));
        // Runs after the province index is set, because fillCities reads that index through
        // currentCities.
        fillCities(selectedCityName, selectedCountyName);

        provinceColumn.setOnSelectListener(new OnColumnSelectListener() {
            @Override
            public void onSelected(int index) {
                // Passing "" drops the preselected names, so a new province shows its cities and
                // areas from the top.
                fillCities("", "");
            }
        });
        cityColumn.setOnSelectListener(new OnColumnSelectListener() {
            @Override
            public void onSelected(int index) {
                fillCounties("");
            }
        });
        return layout;
    }

    private LinearLayout.LayoutParams columnParams(float weight) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    /** Fills the cities of the selected province, then their areas. **/
    private void fillCities(String cityName, String countyName) {
        List<String> cityNames = new ArrayList<>();
        for (RegionInfoResBean.City city : currentCities()) {
            cityNames.add(city.getCityName());
        }
        // The city column is filled before fillCounties runs, because fillCounties reads the city
        // index just set.
        cityColumn.setItems(cityNames, cityNames.indexOf(cityName));
        fillCounties(countyName);
    }

    /** Fills the areas of the selected city. **/
    private void fillCounties(String countyName) {
        List<String> countyNames = new ArrayList<>();
        for (RegionInfoResBean.Area area : currentCounties()) {
            countyNames.add(area.getAreaName());
        }
        countyColumn.setItems(countyNames, countyNames.indexOf(countyName));
    }

    private RegionInfoResBean currentProvince() {
        int index = provinceColumn.getSelectedIndex();
        // A negative index gives null, which currentCities turns into an empty list.
        return index < 0 ? null : provinces.get(index);
    }

    private List<RegionInfoResBean.City> currentCities() {
        RegionInfoResBean province = currentProvince();
        return province == null ? new ArrayList<RegionInfoResBean.City>() : province.getCity();
    }

    private RegionInfoResBean.City currentCity() {
        int index = cityColumn.getSelectedIndex();
        // Indexes the current province's cities, so it is right only while the city column was
        // filled from that same province.
        return index < 0 ? null : currentCities().get(index);
    }

    private List<RegionInfoResBean.Area> currentCounties() {
        RegionInfoResBean.City city = currentCity();
        return city == null ? new ArrayList<RegionInfoResBean.Area>() : city.getArea();
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener == null) {
            return;
        }
        RegionInfoResBean.Area county = null;
        // The county stays null when its column is hidden, even with a selection, or when its
        // index is negative.
        if (!hideCounty && countyColumn.getSelectedIndex() >= 0) {
            county = currentCounties().get(countyColumn.getSelectedIndex());
        }
        onLinkageListener.onAddressPicked(currentProvince(), currentCity(), county);
    }
}
