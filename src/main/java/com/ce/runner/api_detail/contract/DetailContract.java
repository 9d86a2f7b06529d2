/*
 * Groups the detail feature's model, presenter and view interfaces, which declare no methods apart
 * from what the view inherits from IView.
 */
package com.ce.runner.api_detail.contract;

import com.ce.runner.a_base.interfaces.IView;

public class DetailContract {

    public interface DetailModel{
    }
    public interface DetailPresenter{
    }
    public interface DetailView extends IView {
    }
}
