package com.ce.runner.a_base.interfaces;

/**
 * What every presenter may ask of its screen.
 */
public interface IView {
    void showProgress();

    void hideProgress();

    void showToast(String message);
}
