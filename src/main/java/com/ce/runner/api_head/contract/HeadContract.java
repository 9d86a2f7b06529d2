package com.ce.runner.api_head.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;

/**
 * The presenter passes only the Base64 photo. The model's callback carries a string to
 * updateHeadResult.
 */
public class HeadContract {

    public interface HeadModel{
        void updateHead(String headPhoto,OnHttpCallBack<String> back);
    }
    public interface HeadPresenter{
        void updateHead(String headPhoto);
    }
    public interface HeadView extends IView {
        void updateHeadResult(String headUrl);
    }
}
