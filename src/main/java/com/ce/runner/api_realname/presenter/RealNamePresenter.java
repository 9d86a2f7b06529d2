/*
 * Connects the real-name screen to RealNameModel: each method starts a network request, and its
 * OnHttpCallBack turns the outcome into calls on the view given to the constructor, which must
 * implement RealNameContract.RealNameView for the casts to succeed. Upload reports a boolean and a
 * toast. Query masks the ID number, stores the runner code and real-name data through AppParams,
 * then hands the bean to the view.
 */
package com.ce.runner.api_realname.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_realname.contract.RealNameContract;
import com.ce.runner.api_realname.model.RealNameModel;

import org.apache.commons.lang3.StringUtils;

public class RealNamePresenter implements RealNameContract.RealNamePresenter {
    private IView view;
    private RealNameContract.RealNameModel model;

    public RealNamePresenter(IView view) {
        this.view = view;
        model = new RealNameModel();
    }

    @Override
    public void uploadRealName(String runnerName, String cardID, String province, String provinceCode, String city, String cityCode, String area, String idcardpic, String idcardpicRevers, String personidcard, String runnerContact, String contactPhone, String siteNo, String siteName) {
        //网络请求
        model.uploadRealName(runnerName, cardID, province, provinceCode, city, cityCode, area, idcardpic, idcardpicRevers, personidcard, runnerContact, contactPhone, siteNo, siteName, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                ((RealNameContract.RealNameView) view).uploadRealNameResult(true);
                // The result reaches the view before the toast and before progress is hidden; this
                // presenter never shows progress itself.
                view.showToast("【实名成功】");
                view.hideProgress();
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                ((RealNameContract.RealNameView) view).uploadRealNameResult(false);
                // Code and description are joined with no separator, so "401" and "expired" give
                // "401expired".
                view.showToast(errCode + errDesc);
                view.hideProgress();
            }
        });
    }

    @Override
    public void queryRealName() {
        //网络请求
        model.queryRealName(new OnHttpCallBack<QueryRealNameResBean>() {
            @Override
            public void onSuccessful(QueryRealNameResBean queryRealNameResBean) {
                //同步实名信息至本地
                if (StringUtils.isNotBlank(queryRealNameResBean.getCardID())) {
                    String cardID = queryRealNameResBean.getCardID();
                    // Keeps the first six characters and those from index 14 on, and puts eight
                    // asterisks in between, so the length is unchanged: an 18-character ID shows 6
                    // characters, 8 stars, then the last 4. IDs shorter than 15 stay as received.
                    if (cardID.length() >= 15) {
                        StringBuilder sb = new StringBuilder(cardID);
                        sb.replace(6, 14, "********");
                        queryRealNameResBean.setCardID(sb.toString());
                    }
                }

                // Saved on every successful response. Real-name info is saved only when both name
                // and ID are non-blank, and then with the masked ID.
                AppParams.saveRunerCode(queryRealNameResBean.getPersonCode());
                if (StringUtils.isNotBlank(queryRealNameResBean.getRunnerName())
                        && StringUtils.isNotBlank(queryRealNameResBean.getCardID()))
                    AppParams.saveRealNameInfo(queryRealNameResBean);
                //更新界面
                ((RealNameContract.RealNameView) view).queryRealNameResult(queryRealNameResBean);
                view.hideProgress();
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                ((RealNameContract.RealNameView) view).queryRealNameResult(null);
                view.hideProgress();
            }
        });
    }
}
