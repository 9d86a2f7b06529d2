/*
 * Callback that receives the chosen province, city and area after a pick.
 */
package com.ce.runner.api_region.bean.response;

public interface OnLinkageListener {
    void onAddressPicked(RegionInfoResBean province, RegionInfoResBean.City city, RegionInfoResBean.Area county);
}
