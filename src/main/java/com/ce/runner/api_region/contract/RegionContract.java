/*
 * Declares the model, presenter and view roles for region and site lookups: the presenter calls
 * the model, the model returns lists through OnHttpCallBack, and the presenter forwards each list
 * to the matching RegionView result method.
 */
package com.ce.runner.api_region.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_region.bean.request.SiteInfoReqBean;
import com.ce.runner.api_region.bean.response.RegionInfoResBean;
import com.ce.runner.api_region.bean.response.SiteInfoResBean;

import java.util.List;

public class RegionContract {
    public interface RegionModel {
        //获取新版分站信息
        void getRegionInfo(OnHttpCallBack<List<RegionInfoResBean>> httpCallBack);

        //根据区域获取站点信息
        void getSiteInfo(SiteInfoReqBean siteInfoReqBean, OnHttpCallBack<List<SiteInfoResBean>> httpCallBack);
    }

    public interface RegionPresenter {
        //获取新版分站信息
        void getRegionInfo();

        //根据区域获取站点信息
        void getSiteInfo(SiteInfoReqBean siteInfoReqBean);
    }

    /**
     * Extends IView, so implementers also supply the hideProgress the presenter calls on failure.
     */
    public interface RegionView extends IView {
        //新版分站信息的结果
        void getRegionInfoResult(List<RegionInfoResBean> regionInfoResBeanList);
        //区域对应的站点信息
        void getSiteInfoResult(List<SiteInfoResBean> siteInfoResBeanList);
    }
}
