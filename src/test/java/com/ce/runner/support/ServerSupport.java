package com.ce.runner.support;

import android.os.Looper;

import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_login.model.LoginModel;
import com.ce.runner.api_smscode.model.SmsCodeModel;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for a test, points the app at it and logs a seeded runner in through
 * the app's own models.
 */
public class ServerSupport {
    /** Approved runner with a balance and orders in every state. */
    public static final String APPROVED = "13800000001";
    public static final String AUDIT_FAILED = "13800000002";
    public static final String BLACKLISTED = "13800000003";
    public static final String FROZEN = "13800000004";
    public static final String NO_REAL_NAME = "13800000005";

    public static StandInServer start() {
        Statics.reset();
        try {
            StandInServer server = StandInServer.start();
            System.setProperty("runner.server", server.baseSetting());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the runner in and keeps the session as the main screen does. */
    public static LoginResBean login(StandInServer server, String phone) {
        final AtomicReference<Object> sent = new AtomicReference<>();
        new SmsCodeModel().getSmsCode(phone, "登录", callBack(sent));
        waitFor(() -> sent.get() != null);
        final AtomicReference<Object> result = new AtomicReference<>();
        new LoginModel().toLogin(phone, server.smsCode(phone), "", callBack(result));
        waitFor(() -> result.get() != null);
        if (!(result.get() instanceof LoginResBean)) {
            fail("login failed: " + result.get());
        }
        LoginResBean bean = (LoginResBean) result.get();
        AppParams.updateLocalUserInfo(bean);
        return bean;
    }

    private static <T> OnHttpCallBack<T> callBack(final AtomicReference<Object> result) {
        return new OnHttpCallBack<T>() {
            @Override
            public void onSuccessful(T t) {
                result.set(t == null ? "" : t);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                result.set(errCode + errDesc);
            }
        };
    }

    /** Runs the main looper until the condition holds; requests answer on it from other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
