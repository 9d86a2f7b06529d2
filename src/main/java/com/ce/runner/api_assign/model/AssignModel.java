/*
 * Builds and sends the module's HTTP requests. Every method keeps the same order: fill a request
 * bean with the user ID and a Unix timestamp, convert the bean to a map, compute a MAC over that
 * map with AppParams.newMac, set the MAC on the bean, and only then post it. The MAC is set last
 * because it covers the fields already in the bean. Each request is sent on a new thread, and
 * SubscriberUtil delivers the result to the callback on the main thread. Only queryAssignList
 * reloads the user ID and key from ShareConfig; the other methods use whatever AppParams currently
 * holds.
 */
package com.ce.runner.api_assign.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_assign.bean.request.AssignListReqBean;
import com.ce.runner.api_assign.bean.request.AssignRunnerLocationReqBean;
import com.ce.runner.api_assign.bean.request.AssignStatuReqBean;
import com.ce.runner.api_assign.bean.request.AssignStatusReqBean;
import com.ce.runner.api_assign.bean.request.AssignTaskReqBean;
import com.ce.runner.api_assign.bean.request.LocationInfo;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.contract.AssignContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据层 处理抢单相关的请求
 *
 */

public class AssignModel implements AssignContract.AssignModel {
	double longitude = 116.397128;
	double latitude = 39.916527;

	@Override
	public void applyAssignTask(String orderNum, OnHttpCallBack callBack) {
		AssignTaskReqBean assignTaskReqBean = new AssignTaskReqBean();
		assignTaskReqBean.setUserID(AppParams.userID);

		assignTaskReqBean.setOrderNo(orderNum);

		// The timestamp goes into the bean before the map is built, so it is part of the signed
		// data.
		String ts = HMAC.getUnixTimeStamp();
		assignTaskReqBean.setTs(ts);
		HashMap<String, String> map = HMAC.ConvertObjToMap(assignTaskReqBean);
		// Uses the key last stored in AppParams.newMac; this method doesn't reload it from
		// ShareConfig.
		String mac = HMAC.CalcHMAC(AppParams.newMac, map);
		assignTaskReqBean.setMac(mac);

		// subscribeOn runs the network call on a fresh thread, while observeOn brings the callback
		// back to the main thread.
		RetrofitUtils.newInstance(ApiUrl.orderCenter()).create(ApiService.class)
				.applyRobTask(RequestBodyUtil.getBody(assignTaskReqBean))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new SubscriberUtil(callBack));
	}

	@Override
	public void queryAssignList(String offset, OnHttpCallBack<List<AssignListResBean>> callBack) {
		AssignListReqBean assignListReqBean = new AssignListReqBean();
		//请求参数构造
		assignListReqBean.setOffset(offset);
		// Pages are fixed at 10 entries; offset only chooses where a page starts.
		assignListReqBean.setPageSize("10");


		// Writes the stored user ID into the shared AppParams field, so the later calls in this
		// class that read AppParams.userID see it too.
		AppParams.userID = ShareConfig.getString(new ShareConfigKey().ShareKey_UserID);
		assignListReqBean.setUserID(AppParams.userID);
		String ts = HMAC.getUnixTimeStamp();
		assignListReqBean.setTs(ts);
		HashMap<String, String> map = HMAC.ConvertObjToMap(assignListReqBean);
		// Loaded after the map is built but before the MAC is computed, which is the only step
		// that needs it.
		AppParams.newMac = ShareConfig.getString(new ShareConfigKey().ShareKey_NewMac);
		String newMac = HMAC.CalcHMAC(AppParams.newMac, map);
		assignListReqBean.setMac(newMac);

		RetrofitUtils.newInstance(ApiUrl.orderCenter()).create(ApiService.class)
				.queryAssignList(RequestBodyUtil.getBody(assignListReqBean))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new SubscriberUtil(callBack));
	}

	@Override
	public void assignStatus(String status, OnHttpCallBack callBack) {
		//申请开启接单 1 申请关闭接单 0
		AssignStatusReqBean assignStatusReqBean = new AssignStatusReqBean();
		assignStatusReqBean.setReceiveOrderState(status);
		assignStatusReqBean.setUserID(AppParams.userID);
		String ts = HMAC.getUnixTimeStamp();
		assignStatusReqBean.setTs(ts);
		HashMap<String, String> map = HMAC.ConvertObjToMap(assignStatusReqBean);
		String mac = HMAC.CalcHMAC(AppParams.newMac, map);
		assignStatusReqBean.setMac(mac);


		// Order-taking state, location and person-state requests go to the mySelfCenter host; only
		// applying for a task and listing tasks use orderCenter.
		RetrofitUtils.newInstance(ApiUrl.mySelfCenter()).create(ApiService.class)
				.assignStatus(RequestBodyUtil.getBody(assignStatusReqBean))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new SubscriberUtil(callBack));
	}

	@Override
	public void updateRunPersonLocation(String latitude, String longitude, OnHttpCallBack callBack) {
		AssignRunnerLocationReqBean assignRunnerLocationReqBean = new AssignRunnerLocationReqBean();
		ArrayList<LocationInfo> list = new ArrayList<>();
		LocationInfo locationInfo = new LocationInfo();
		String ts = HMAC.getUnixTimeStamp();
		// The same timestamp serves as the location point's time and, further down, as the
		// request's ts.
		locationInfo.setTimestamp(ts);
		// Truncates to six decimals, e.g. "39.916527123" to "39.916527" and "116.397128456" to
		// "116.397128"; shorter inputs such as "99.5" are sent as they are.
		locationInfo.setLatitude(StringUtils.left(latitude, latitude.indexOf('.') + 7));
		// For a value with no decimal point, indexOf gives -1, so left keeps six characters, for
		// example "1163971" becomes "116397".
		locationInfo.setLongitude(StringUtils.left(longitude, longitude.indexOf('.') + 7));
		locationInfo.setCoordinateSystem(0);
		// The request carries a list, but each call sends just this one point.
		list.add(locationInfo);
		assignRunnerLocationReqBean.setLocationInfo(list);
		assignRunnerLocationReqBean.setUserID(AppParams.userID);
		assignRunnerLocationReqBean.setTs(ts);
		HashMap<String, String> map = HMAC.ConvertObjToMap(assignRunnerLocationReqBean);
		String mac = HMAC.CalcHMAC(AppParams.newMac, map);
		assignRunnerLocationReqBean.setMac(mac);

		LogUtil.printD("定位更新位置" + assignRunnerLocationReqBean.toString());

		RetrofitUtils.newInstance(ApiUrl.mySelfCenter()).create(ApiService.class)
				.updateLagLong(RequestBodyUtil.getBody(assignRunnerLocationReqBean))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new SubscriberUtil(callBack));
	}

	@Override
	public void getRunPerosnState(OnHttpCallBack callBack) {
		// The request carries only the user ID, ts and mac; the server's reply reaches the
		// presenter as an AssignStatus.
		AssignStatuReqBean assignStateBean = new AssignStatuReqBean();
		assignStateBean.setUserID(AppParams.userID);
		String ts = HMAC.getUnixTimeStamp();
		assignStateBean.setTs(ts);
		HashMap<String, String> map = HMAC.ConvertObjToMap(assignStateBean);
		String mac = HMAC.CalcHMAC(AppParams.newMac, map);
		assignStateBean.setMac(mac);
		RetrofitUtils.newInstance(ApiUrl.mySelfCenter()).create(ApiService.class)
				.getRunPerosnState(RequestBodyUtil.getBody(assignStateBean))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new SubscriberUtil(callBack));
	}
}
