package com.ce.runner.a_base.network;

/**
 * Result of one request: the envelope's data on success, otherwise its code and message.
 */
public interface OnHttpCallBack<T> {
    void onSuccessful(T t);

    void onFailed(String errCode, String errDesc);
}
