/*
 * Sends region and site lookups to the ApiUrl.mySelfCenter() service through Retrofit and RxJava,
 * and passes each result to the caller's OnHttpCallBack via SubscriberUtil.
 */
package com.ce.runner.api_region.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.api_region.bean.request.RegionInfoReqBean;
import com.ce.runner.api_region.bean.request.SiteInfoReqBean;
import com.ce.runner.api_region.bean.response.SiteInfoResBean;
import com.ce.runner.api_region.contract.RegionContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegionModel implements RegionContract.RegionModel {

    @Override
    public void getRegionInfo(OnHttpCallBack httpCallBack) {
        // The region request has no fields, but an empty RegionInfoReqBean is still turned into
        // the request body.
        RegionInfoReqBean regionInfoReqBean = new RegionInfoReqBean();
        // subscribeOn runs the call on a new thread, while observeOn delivers results on the
        // Android main thread, so callbacks may touch views directly.
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .getRegionInfo(RequestBodyUtil.getBody(regionInfoReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(httpCallBack));
    }

    @Override
    public void getSiteInfo(SiteInfoReqBean siteInfoReqBean, OnHttpCallBack<List<SiteInfoResBean>> httpCallBack) {
        // Same pipeline as getRegionInfo, except that the caller supplies the request bean and the
        // callback is typed to a list of SiteInfoResBean.
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .getSiteInfo(RequestBodyUtil.getBody(siteInfoReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(httpCallBack));
    }

}
