/*
 * Declares the server calls as a Retrofit interface. Each method POSTs its RequestBody to a path
 * relative to the base URL of the Retrofit instance that creates it, and returns an RxJava
 * Observable of the BaseResBean envelope, whose data type differs per call. ApiUrl's base URLs end
 * in "/", so "toLogin" on a Retrofit built with ApiUrl.userCenterUrl() resolves to that URL plus
 * "toLogin". A method called through an instance built for another centre posts under that
 * centre's path instead. Nothing is sent until the Observable is subscribed, for example by
 * SubscriberUtil, which unwraps the envelope.
 */
package com.ce.runner.a_base.network;

import com.ce.runner.a_base.bean.BaseResBean;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;
import com.ce.runner.api_author.bean.response.PayTypeResBean;
import com.ce.runner.api_balance.bean.response.BalanceRuleResBean;
import com.ce.runner.api_income.bean.response.QueryIncomeResBean;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_message.bean.response.MessageResBean;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_region.bean.response.RegionInfoResBean;
import com.ce.runner.api_region.bean.response.SiteInfoResBean;
import com.ce.runner.api_rule.bean.response.RuleResBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Every request is a POST of its JSON body to the centre's method name.
 */
public interface ApiService {

    // UserCenter
    @POST("toLogin")
    Observable<BaseResBean<LoginResBean>> toLogin(@Body RequestBody body);

    /**
     * Object as the data type lets Gson parse whatever data comes back into maps, lists, strings,
     * numbers or null, without a bean.
     */
    @POST("updateNickName")
    Observable<BaseResBean<Object>> updateNickName(@Body RequestBody body);

    /**
     * Here the data is a plain JSON string, parsed straight into String.
     */
    @POST("updateHead")
    Observable<BaseResBean<String>> updateHead(@Body RequestBody body);

    @POST("uploadRealName")
    Observable<BaseResBean<Object>> uploadRealName(@Body RequestBody body);

    @POST("queryRealName")
    Observable<BaseResBean<QueryRealNameResBean>> queryRealName(@Body RequestBody body);

    // MessCenter
    @POST("getSmsCode")
    Observable<BaseResBean<Object>> getSmsCode(@Body RequestBody body);

    @POST("queryIncome")
    Observable<BaseResBean<QueryIncomeResBean>> queryIncome(@Body RequestBody body);

    /**
     * The path is sent exactly as written in the annotation, upper case included; renaming the
     * Java method changes nothing on the wire.
     */
    @POST("GETWITHDRAWALCOUNT")
    Observable<BaseResBean<String>> GETWITHDRAWALCOUNT(@Body RequestBody body);

    // OrderCenter
    @POST("applyRobTask")
    Observable<BaseResBean<Object>> applyRobTask(@Body RequestBody body);

    /**
     * A JSON array in data becomes the List; missing or null data gives null, not an empty list.
     */
    @POST("queryAssignList")
    Observable<BaseResBean<List<AssignListResBean>>> queryAssignList(@Body RequestBody body);

    @POST("queryOrderTotal")
    Observable<BaseResBean<OrderTotalResBean>> queryOrderTotal(@Body RequestBody body);

    @POST("orderList")
    Observable<BaseResBean<List<OrderListResBean>>> orderList(@Body RequestBody body);

    @POST("orderDetail")
    Observable<BaseResBean<OrderDetailResBean>> orderDetail(@Body RequestBody body);

    @POST("startRunTask")
    Observable<BaseResBean<Object>> startRunTask(@Body RequestBody body);

    @POST("finishRunTask")
    Observable<BaseResBean<Object>> finishRunTask(@Body RequestBody body);

    // MySelfCenter
    @POST("assignStatus")
    Observable<BaseResBean<Object>> assignStatus(@Body RequestBody body);

    @POST("updateLagLong")
    Observable<BaseResBean<Object>> updateLagLong(@Body RequestBody body);

    /**
     * The annotation's spelling is what reaches the server, so only editing it changes the URL.
     */
    @POST("getRunPerosnState")
    Observable<BaseResBean<AssignStatus>> getRunPerosnState(@Body RequestBody body);

    @POST("queryPayType")
    Observable<BaseResBean<List<PayTypeResBean>>> queryPayType(@Body RequestBody body);

    @POST("SubmitAuthorizeInfo")
    Observable<BaseResBean<Object>> SubmitAuthorizeInfo(@Body RequestBody body);

    @POST("applyBalance")
    Observable<BaseResBean<Object>> applyBalance(@Body RequestBody body);

    @POST("balanceRule")
    Observable<BaseResBean<List<BalanceRuleResBean>>> balanceRule(@Body RequestBody body);

    @POST("balanceCount")
    Observable<BaseResBean<String>> balanceCount(@Body RequestBody body);

    @POST("getRegionInfo")
    Observable<BaseResBean<List<RegionInfoResBean>>> getRegionInfo(@Body RequestBody body);

    @POST("getSiteInfo")
    Observable<BaseResBean<List<SiteInfoResBean>>> getSiteInfo(@Body RequestBody body);

    @POST("queryRule")
    Observable<BaseResBean<RuleResBean>> queryRule(@Body RequestBody body);

    // PayCenter
    @POST("getAliinfostr")
    Observable<BaseResBean<String>> getAliinfostr(@Body RequestBody body);

    // PushCenter
    @POST("getPushInfo")
    Observable<BaseResBean<List<MessageResBean>>> getPushInfo(@Body RequestBody body);
}
