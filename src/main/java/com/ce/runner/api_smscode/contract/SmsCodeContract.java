/*
 * Groups the model, presenter and view interfaces for requesting an SMS code. The presenter takes
 * a phone number and a message type, and the model also takes the callback that reports the
 * outcome.
 */
package com.ce.runner.api_smscode.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;

public class SmsCodeContract {
    public interface SmsCodeModel {
        void getSmsCode(String mobilePhone, String messageType,
                                                    OnHttpCallBack callBack);
    }
    public interface SmsCodePresenter {
        void getSmsCode(String mobilePhone,String messageType);
    }
    public interface SmsCodeView extends IView {
        void getSmsCodeResult();
    }
}
