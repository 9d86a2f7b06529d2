/*
 * Runs region and site lookups through RegionModel and forwards each successful list to the view.
 * On failure it only hides the progress indicator, with no toast and no result call.
 */
package com.ce.runner.api_region.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_region.bean.request.SiteInfoReqBean;
import com.ce.runner.api_region.bean.response.RegionInfoResBean;
import com.ce.runner.api_region.bean.response.SiteInfoResBean;
import com.ce.runner.api_region.contract.RegionContract;
import com.ce.runner.api_region.model.RegionModel;

import java.util.List;

public class RegionPresenter implements RegionContract.RegionPresenter {
    private IView view;
    private RegionContract.RegionModel model;

    public RegionPresenter(IView view) {
        this.view = view;
        model = new RegionModel();
    }

    @Override
    public void getRegionInfo() {
        model.getRegionInfo(new OnHttpCallBack<List<RegionInfoResBean>>() {
            @Override
            public void onSuccessful(List<RegionInfoResBean> regionInfoResBeans) {
                // Checked with instanceof, so a view that is not a RegionView is silently skipped
                // here; getSiteInfo casts without this check.
                if (view instanceof RegionContract.RegionView)
                    ((RegionContract.RegionView) view).getRegionInfoResult(regionInfoResBeans);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                // Progress is hidden only in this branch; the success branch does not hide it.
                view.hideProgress();
            }
        });
    }

    @Override
    public void getSiteInfo(SiteInfoReqBean siteInfoReqBean) {
        model.getSiteInfo(siteInfoReqBean, new OnHttpCallBack<List<SiteInfoResBean>>() {
            // Cast without a check, so a view that does not implement RegionView throws
            // ClassCastException when the response arrives.
            @Override
            public void onSuccessful(List<SiteInfoResBean> siteInfoResBeans) {
                ((RegionContract.RegionView) view).getSiteInfoResult(siteInfoResBeans);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                view.hideProgress();
            }
        });
    }
}
