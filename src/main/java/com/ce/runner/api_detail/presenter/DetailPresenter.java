/*
 * Keeps the view it is given and builds its own DetailModel in the constructor, but declares no
 * operations that use either of them.
 */
package com.ce.runner.api_detail.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.api_detail.contract.DetailContract;
import com.ce.runner.api_detail.model.DetailModel;

public class DetailPresenter implements DetailContract.DetailPresenter {
    private IView view;
    private DetailContract.DetailModel model;

    public DetailPresenter(IView view) {
        this.view = view;
        model = new DetailModel();
    }
}
