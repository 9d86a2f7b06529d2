/*
 * Connects the order-grabbing view to AssignModel. Each public method forwards its arguments to
 * the model with an anonymous callback that reports the result to the view and hides its progress
 * indicator. The view is stored as the base IView and cast to AssignView inside the callbacks, so
 * the object passed in must implement AssignView. Location updates only log their outcome and
 * never touch the view.
 */
package com.ce.runner.api_assign.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;
import com.ce.runner.api_assign.contract.AssignContract;
import com.ce.runner.api_assign.model.AssignModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AssignPresenter implements AssignContract.AssignPresenter{
	private IView view;

	private AssignContract.AssignModel model;

	/**
	 * The presenter creates its own AssignModel, so no other model can be passed in.
	 */
	public AssignPresenter(IView view) {
		this.view = view;
		model = new AssignModel();
	}

	@Override
	public void applyAssignTask(String orderNum) {
		model.applyAssignTask(orderNum,
				new OnHttpCallBack() {
					@Override
					public void onSuccessful(Object o) {
						((AssignContract.AssignView) view).applyAssignTaskResult(true);
						view.hideProgress();
					}

					@Override
					public void onFailed(String code, String msg) {
						((AssignContract.AssignView) view).applyAssignTaskResult(false);
						view.hideProgress();
						// Code and message are joined with no separator, for example "500" and
						// "error" show as "500error".
						view.showToast(code +
								msg);
					}
				});
	}

	@Override
	public void queryAssignList(String offset) {
		model.queryAssignList(offset, new OnHttpCallBack<List<AssignListResBean>>() {
			@Override
			public void onSuccessful(List<AssignListResBean> list) {
				((AssignContract.AssignView) view).queryAssignListResult(list);
				((AssignContract.AssignView) view).hideRefreshLoading();
				view.hideProgress();
			}

			@Override
			public void onFailed(String code, String msg) {
				view.showToast(code + msg);
				((AssignContract.AssignView) view).hideRefreshLoading();
				view.hideProgress();
			}
		});
	}

	@Override
	public void assignStatus(final String status) {
		model.assignStatus(status, new OnHttpCallBack() {
			@Override
			public void onSuccessful(Object o) {
				view.hideProgress();
				// Only exactly "1" counts as open; "0", null or any other value is reported as a
				// close.
				if(StringUtils.equals("1",status)){
					((AssignContract.AssignView) view).assignStatusOpen(true);
				}else {
					((AssignContract.AssignView) view).assignStatusClose(true,"");
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if(StringUtils.equals("1",status)){
					((AssignContract.AssignView) view).assignStatusOpen(false);
				}else {
					((AssignContract.AssignView) view).assignStatusClose(false,msg);
				}
				view.hideProgress();
			}
		});
	}

	@Override
	public void getRunPerosnState() {
		model.getRunPerosnState(new OnHttpCallBack<AssignStatus>() {
			@Override
			public void onSuccessful(AssignStatus assignStateBean) {
				((AssignContract.AssignView) view).getRunPerosnState(assignStateBean);
				view.hideProgress();
			}

			@Override
			public void onFailed(String code, String msg) {
				// Unlike the other failure paths, only msg is shown here, without the code.
				view.showToast(msg);
				view.hideProgress();
			}
		});
	}

	@Override
	public void updateRunPersonLocation(String latitude, String longitude) {
		model.updateRunPersonLocation(latitude, longitude, new OnHttpCallBack() {
			@Override
			public void onSuccessful(Object o) {
				LogUtil.printD("更新跑腿定位成功");
			}

			@Override
			public void onFailed(String code, String msg) {
				// Failures are only logged, so a failed location update is neither retried nor
				// shown to the user.
				LogUtil.printD("更新跑腿定位失败");
			}
		});
	}

}
