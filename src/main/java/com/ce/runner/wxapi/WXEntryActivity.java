package com.ce.runner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a request of the app, such as the settlement
 * screen's authorization; the answer is posted to the event bus, where that screen receives it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (AppParams.wxAPI == null) {
            AppParams.wxAPI = WXAPIFactory.createWXAPI(this, null);
        }
        if (!AppParams.wxAPI.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBusUtil.postEvent(resp);
        finish();
    }
}
