/*
 * Groups the three MVP interfaces of the order-grabbing module. The presenter drives the view
 * through result callbacks. Its methods match the model's one for one. Each model method takes an
 * OnHttpCallBack, through which the presenter receives the server's result.
 */
package com.ce.runner.api_assign.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_assign.bean.response.AssignListResBean;
import com.ce.runner.api_assign.bean.response.AssignStatus;

import java.util.List;

/**
 * 抢单模块
 */

public class AssignContract {
	/**
	 * 查询位置更新状态
	 * 开启关闭接单
	 */
	public interface AssignView extends IView {
		void applyAssignTaskResult(Boolean result);

		void hideRefreshLoading();

		void queryAssignListResult(List<AssignListResBean> list);

		void assignStatusOpen(Boolean result);

		/**
		 * msg carries the server's failure message; on success the presenter passes an empty
		 * string.
		 */
		void assignStatusClose(Boolean result, String msg);

		void updateRunPersonLocation();

		void getRunPerosnState(AssignStatus result);
	}

	public interface AssignPresenter {
		void applyAssignTask(String orderNo);

		/**
		 * offset selects where a page starts; the model fixes the page size at 10.
		 */
		void queryAssignList(String offset);

		/**
		 * status "1" opens order taking; the presenter treats every other value as a close
		 * request.
		 */
		void assignStatus(String status);

		void updateRunPersonLocation(String latitude, String longitude);

		void getRunPerosnState();
	}

	public interface AssignModel {
		void applyAssignTask(String orderNo, OnHttpCallBack callBack);

		void queryAssignList(String offset, OnHttpCallBack<List<AssignListResBean>> callBack);

		void assignStatus(String status, OnHttpCallBack callBack);

		void updateRunPersonLocation(String latitude, String longitude, OnHttpCallBack callBack);

		void getRunPerosnState(OnHttpCallBack<AssignStatus> callBack);
	}
}
