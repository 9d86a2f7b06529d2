/*
 * Robolectric tests for the settlement screen, run against the local test server, which is started
 * before each test and stopped after it. A test logs a seeded runner in, opens the screen and
 * waits until the allowance text is shown and the loading dialog is gone. Helpers then type an
 * amount and click, and either read back the toast that appears at once or wait for the channel
 * dialog, a later toast or a new allowance. Some tests feed rules straight into balanceRuleResult
 * to reach each submit check in turn, and server balances in fen confirm which submits went
 * through.
 */
package com.ce.runner.ui_balance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.widget.dialog.ChoiceItemDialog;
import com.ce.runner.api_balance.bean.response.BalanceRuleResBean;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_balance.view.BalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {
    private StandInServer server;
    private BalanceActivity activity;

    @Before
    public void start() {
        // ServerSupport.start also resets the app's static state, so no separate reset is needed.
        server = ServerSupport.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the screen and waits until the rule, the income and today's count have come in. */
    private BalanceActivity open(String income) {
        activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // income is compared as displayed text, such as "1288.0"; waiting for loadingGone as well
        // keeps the next step from running into the start-up loading dialog.
        waitFor(() -> income.equals(text(R.id.tv_Balance_AllowAmount)) && loadingGone());
        return activity;
    }

    private static boolean loadingGone() {
        try {
            Field field = DialogUtil.class.getDeclaredField("mLoadingDialog");
            field.setAccessible(true);
            // A null field means no loading dialog is held.
            return field.get(null) == null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the amount, clicks and returns the toast the click shows at once. */
    private String click(int id, String amount) {
        ((EditText) activity.findViewById(R.id.et_Balance_MaxAmount)).setText(amount);
        // Clearing earlier toasts makes the return value null unless this click itself shows a
        // toast.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // The condition holds at once, so waitFor only idles the main looper one time, running
        // what the click queued.
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks "choose account" with the amount and waits for the channel dialog. */
    private Dialog channels(String amount) {
        // Comparing with the dialog that was showing before keeps a channel dialog from an earlier
        // call from ending the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.ll_Balance_ChoicePay, amount);
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof ChoiceItemDialog && loadingGone());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pre-order depth-first search that returns the first Button with exactly this text, or null.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitToast(String text) {
        // For toasts that come from a server reply and so only appear after more idling.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static BalanceRuleResBean rule(String startDate, String endDate, String startTime, String endTime) {
        BalanceRuleResBean rule = new BalanceRuleResBean();
        rule.setWithdrawalStartdate(startDate);
        rule.setWithdrawalEndtdate(endDate);
        rule.setWithdrawalStarttime(startTime);
        rule.setWithdrawalEndtime(endTime);
        // Low and high are in fen, 10.50 and 2000.50 yuan; submitChecksRunInOrder shows how each
        // is displayed and checked.
        rule.setWithdrawalLow("1050");
        rule.setWithdrawalHeight("200050");
        rule.setMaxTimes("3");
        return rule;
    }

    @Test
    public void settlesToTheBoundAccount() {
        LoginResBean runner = ServerSupport.login(server, ServerSupport.APPROVED);
        open("1288.0");
        // The server's rule sets a 10 yuan floor and a 500 yuan single limit, seen in the rule
        // text and in the hint.
        assertTrue(text(R.id.tv_Balance_Rule).startsWith("* 金额低于10元时不可结算\n"));
        assertEquals("单笔最高结算500.00元", ((EditText) activity.findViewById(R.id.et_Balance_MaxAmount)).getHint().toString());

        // A single space counts as empty, and 501 is over the 500 limit; both are refused before
        // any dialog opens.
        assertEquals("【请输入结算金额】", click(R.id.ll_Balance_ChoicePay, " "));
        assertEquals("超出单笔最高结算金额", click(R.id.ll_Balance_ChoicePay, "501"));
        Dialog dialog = channels("100");
        assertTrue(dialog.isShowing());
        // The account row already shows "微信" while the dialog is open.
        assertEquals("微信", text(R.id.tv_Balance_Account));
        button(dialog.getWindow().getDecorView(), "微信").performClick();
        // Without the client installed, tapping "微信" shows this toast at once and closes the
        // dialog.
        assertEquals("【未监测到微信客户端】", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        click(R.id.btn_Balance_SubMit, "100");
        waitToast("申请成功");
        // 1288.0 − 100 = 1188.0 on screen, which is 118800 fen on the server.
        waitFor(() -> "1188.0".equals(text(R.id.tv_Balance_AllowAmount)));
        assertEquals(118800, server.balance(runner.getUserID()));

        dialog = channels("100");
        button(dialog.getWindow().getDecorView(), "支付宝").performClick();
        waitToast("【授权失败】");
        // A failed authorisation leaves no binding for that channel on the server.
        assertNull(server.binding(runner.getUserID(), "ALIPAY"));
    }

    @Test
    public void submitChecksRunInOrder() {
        ServerSupport.login(server, ServerSupport.APPROVED);
        open("1288.0");
        // The date window lies in the past, so the date check fails.
        activity.balanceRuleResult(Collections.singletonList(rule("2000-01-01", "2000-01-02", "00:00", "24:00")));
        waitFor(() -> loadingGone());
        // The empty amount is refused before the date check, and with "5" the date message comes
        // before the 10 yuan minimum.
        assertEquals("【请输入结算金额】", click(R.id.btn_Balance_SubMit, ""));
        assertEquals("当前时间不允许申请结算\n请在2000-01-01-2000-01-02申请结算", click(R.id.btn_Balance_SubMit, "5"));

        // The dates now cover today, but the time window 00:00-00:00 is empty.
        activity.balanceRuleResult(Collections.singletonList(rule("2000-01-01", "2100-01-01", "00:00", "00:00")));
        waitFor(() -> loadingGone());
        assertEquals("当前时间不允许申请结算\n请在00:00-00:00申请结算", click(R.id.btn_Balance_SubMit, "5"));

        // fen to whole yuan truncates: 1050 gives 10, 200050 gives 2000
        activity.balanceRuleResult(Collections.singletonList(rule("2000-01-01", "2100-01-01", "00:00", "24:00")));
        waitFor(() -> loadingGone());
        assertEquals("单笔最高结算2000.50元", ((EditText) activity.findViewById(R.id.et_Balance_MaxAmount)).getHint().toString());
        // With the whole-day window, the amount checks run: below 10, above 2000, then the account
        // check for 1500.
        assertEquals("申请金额不能小于10", click(R.id.btn_Balance_SubMit, "5"));
        assertEquals("申请金额不能大于2000", click(R.id.btn_Balance_SubMit, "2001"));
        // No account is chosen yet, because the channel dialog has not been opened in this test.
        assertEquals("请先选择结算账户", click(R.id.btn_Balance_SubMit, "1500"));
        // Opening the channel dialog and dismissing it is enough to pass the account check.
        channels("1500").dismiss();
        // 1500 is more than the 1288.0 allowance.
        assertEquals("已超出可结算金额", click(R.id.btn_Balance_SubMit, "1500"));
        // 128800 fen is the untouched 1288.00, so no refused submit reached the server.
        assertEquals(128800, server.balance("U1001"));
    }

    @Test
    public void countLimitIsKeptByTheServerAndClosesTheScreen() {
        LoginResBean runner = ServerSupport.login(server, ServerSupport.APPROVED);
        open("1288.0");
        // Opening and closing the channel dialog chooses the account for the submits below.
        channels("10").dismiss();
        // Each 10 yuan submit lowers the shown allowance from 1288.0 to 1278.0, 1268.0 and then
        // 1258.0; waiting each round makes every submit start only after the previous one is
        // answered.
        for (String left : new String[]{"1278.0", "1268.0", "1258.0"}) {
            click(R.id.btn_Balance_SubMit, "10");
            waitFor(() -> left.equals(text(R.id.tv_Balance_AllowAmount)));
        }
        // The fourth submit passes the screen's own checks and is refused by the server, whose
        // toast carries the code and the message.
        click(R.id.btn_Balance_SubMit, "10");
        waitToast("B0000008今日结算次数已用尽");
        // 125800 fen is 1258.00, so the fourth submit was not applied.
        assertEquals(125800, server.balance(runner.getUserID()));

        // A freshly opened screen shows the used-up alert, and its positive button closes the
        // screen.
        activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日结算次数已用尽！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void noIncomeDisablesTheAmountAndSubmit() {
        ServerSupport.login(server, ServerSupport.NO_REAL_NAME);
        activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // The disabled submit button signals that the zero income has been applied.
        waitFor(() -> !activity.findViewById(R.id.btn_Balance_SubMit).isEnabled() && loadingGone());
        assertFalse(activity.findViewById(R.id.et_Balance_MaxAmount).isEnabled());
        // Zero income shows as "0.00", while the other tests see values such as "1288.0".
        assertEquals("0.00", text(R.id.tv_Balance_AllowAmount));
    }
}
