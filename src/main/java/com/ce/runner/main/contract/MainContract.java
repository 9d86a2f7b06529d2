/*
 * Declares the main screen's interfaces, which are all empty; MainView only extends IView.
 */
package com.ce.runner.main.contract;

import com.ce.runner.a_base.interfaces.IView;

public class MainContract {
    public interface MainPresenter {
    }

    public interface MainModel {
    }

    public interface MainView extends IView {
    }
}
