/*
 * Declares the nickname-update interfaces; the model's callback is a raw OnHttpCallBack, so its
 * payload is untyped, and the view gets only a success flag.
 */
package com.ce.runner.api_nick.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;

public class UPDateNickNameContract {

    public interface UPDateNickNamePresenter{
        void upDateNickName(String niName);
    }

    public interface UPDateNickNameModel{
        void upDateNickName(String niName,OnHttpCallBack backCall);
    }

    public interface UPDateNickNameView extends IView{
        void upDateNickNameResult(boolean isSuccess);
    }

}
