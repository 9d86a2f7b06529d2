/*
 * Tests RealNameActivity for runners with no record, a failed audit, an approved record, the
 * ID-card field's typing rule and the order of the submit checks. open starts the server once per
 * test, logs in and runs RealNamePresenter.queryRealName with MainScreen, which saves the answer
 * through AppParams.saveRealNameInfo. Only after that does it build the activity and allow photos.
 * tap, pickArea and pickFirstSite drive the region and site dialogs. submit returns the toast
 * produced by one press of submit.
 */
package com.ce.runner.ui_realname;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_realname.contract.RealNameContract;
import com.ce.runner.api_realname.presenter.RealNamePresenter;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_realname.view.RealNameActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StandInServer;

import static com.ce.runner.support.PhotoSupport.allowPhotos;
import static com.ce.runner.support.PhotoSupport.fromCamera;
import static com.ce.runner.support.PhotoSupport.fromGallery;
import static com.ce.runner.support.PhotoSupport.size;
import static com.ce.runner.support.PhotoSupport.withText;
import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    private StandInServer server;
    private RealNameActivity activity;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Logs the runner in, saves its record as the main screen does and opens the screen. */
    private void open(String phone) {
        // A test that calls open twice keeps the same server and just logs in again.
        if (server == null) {
            server = ServerSupport.start();
        }
        ServerSupport.login(server, phone);
        AtomicBoolean saved = new AtomicBoolean();
        new RealNamePresenter(new MainScreen(saved)).queryRealName();
        // The screen is built only once the record is saved, so setup finds it.
        waitFor(saved::get);
        activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        allowPhotos();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Waits until the tap has settled: either no dialog is showing, or a dialog with a list is
        // ready to be used.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing() || listIn(dialog) != null;
        });
    }

    private String submit() {
        // Clearing first means that a submit producing no toast returns null rather than an older
        // message.
        ShadowToast.reset();
        tap(R.id.btn_RealName_SubMit);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the region picker, picks the area at this index of 广东省 深圳市 and waits for its sites. */
    private void pickArea(int area) {
        tap(R.id.ll_RealNameCity);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Takes the third child beside the first list found in the picker as the area column; this
        // relies on the picker's layout order.
        ListView areas = (ListView) ((ViewGroup) listIn(picker).getParent()).getChildAt(2);
        // Clicks by position with no view, using the index as the row id as well.
        areas.performItemClick(null, area, area);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // Choosing an area triggers a site request; the wait lasts until the picker has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void pickFirstSite() {
        tap(R.id.ll_RealNameSite);
        // Confirms the site picker without moving it, which keeps its first entry.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static ListView listIn(Dialog dialog) {
        // Returns null when the dialog has no window yet, so tap keeps waiting.
        return dialog.getWindow() == null ? null : findList(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ListView met, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void runnerWithoutRecordFillsTheFormAndSeesTheSavedRecord() throws Exception {
        open(ServerSupport.NO_REAL_NAME);
        assertEquals(View.VISIBLE, shown(R.id.ll_RealName_ToReal));
        assertEquals(View.GONE, shown(R.id.ll_RealName_RealInfo));
        assertEquals(View.GONE, shown(R.id.tv_RealName_FailReason));

        type(R.id.et_RealName_Name, "刘新");
        type(R.id.et_RealName_IDCard, "11010519900307281X");
        pickArea(0);
        assertEquals("广东省 深圳市 南山区", text(R.id.tv_RealName_City));
        pickFirstSite();
        assertEquals("南山科技园站", text(R.id.tv_RealName_Site));
        type(R.id.et_RealName_ContactName, "刘母");
        type(R.id.et_RealName_ContactPhone, "13900000005");
        // Each photo is given at a different size, but all are saved at 250x444. For example,
        // 2000x3552 and 1000x1776 share the 1.776 ratio and both reduce to it.
        fromGallery(activity, activity.findViewById(R.id.img_RealName_Hand), 1000, 1776);
        fromGallery(activity, activity.findViewById(R.id.img_RealName_Front), 2000, 3552);
        fromCamera(activity, activity.findViewById(R.id.img_RealName_Back), 1000, 1776);

        ShadowToast.reset();
        activity.findViewById(R.id.btn_RealName_SubMit).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_RealName_RealInfo).getVisibility() == View.VISIBLE);
        assertEquals("【实名成功】", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(R.id.ll_RealName_ToReal));
        assertEquals("刘新", text(R.id.tv_RealName_RealNameInfo_Name));
        // The number is shown masked: the first six and last four characters remain, with eight
        // stars between.
        assertEquals("110105********281X", text(R.id.tv_RealName_RealNameInfo_IDCard));
        QueryRealNameResBean saved = (QueryRealNameResBean) ShareConfig.readObject(activity, new ShareConfigKey().ShareKey_RealName);
        // The locally saved copy is masked as well, while the server keeps the full number.
        assertEquals("110105********281X", saved.getCardID());

        JsonObject record = server.realName(AppParams.userID);
        assertEquals("11010519900307281X", record.get("cardID").getAsString());
        // Concatenates the stored fields so that one comparison covers names and codes together.
        assertEquals("广东省440000深圳市440300南山区", record.get("province").getAsString() + record.get("provinceCode").getAsString()
                + record.get("city").getAsString() + record.get("cityCode").getAsString() + record.get("area").getAsString());
        assertEquals("刘母13900000005S0001南山科技园站", record.get("runnerContact").getAsString() + record.get("contactPhone").getAsString()
                + record.get("siteNo").getAsString() + record.get("siteName").getAsString());
        assertEquals("250x444", size(record.get("personidcard").getAsString()));
        assertEquals("250x444", size(record.get("idcardpic").getAsString()));
        assertEquals("250x444", size(record.get("idcardpicRevers").getAsString()));
        // A fresh submission is stored with auditState "0".
        assertEquals("0", record.get("auditState").getAsString());
    }

    @Test
    public void failedAuditShowsTheReasonOverTheFormAndApprovedShowsTheRecord() {
        open(ServerSupport.AUDIT_FAILED);
        assertEquals(View.VISIBLE, shown(R.id.ll_RealName_ToReal));
        assertEquals(View.VISIBLE, shown(R.id.tv_RealName_FailReason));
        assertEquals("审核失败：身份证照片不清晰，请重新上传", text(R.id.tv_RealName_FailReason));

        // A second login on the same server switches to the approved runner's record.
        open(ServerSupport.APPROVED);
        assertEquals(View.GONE, shown(R.id.ll_RealName_ToReal));
        assertEquals(View.VISIBLE, shown(R.id.ll_RealName_RealInfo));
        assertEquals("李晓", text(R.id.tv_RealName_RealNameInfo_Name));
        assertEquals("440305********1234", text(R.id.tv_RealName_RealNameInfo_IDCard));
    }

    @Test
    public void idCardTakesEighteenDigitsOrAFinalX() {
        // Clears saved state so the first screen is built with no record at all.
        Statics.reset();
        // With no saved record at all the form takes the same rule.
        activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // A letter after a digit is dropped: "1a" leaves "1".
        typeKeys(activity.findViewById(R.id.et_RealName_IDCard), "1a");
        assertEquals("1", text(R.id.et_RealName_IDCard));
        // What the main screen saves for a runner without a record: every field "".
        AppParams.saveRealNameInfo(new Gson().fromJson("{runnerName:'',cardID:'',auditState:'',auditReason:'',personCode:''}",
                QueryRealNameResBean.class));
        activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        EditText idCard = activity.findViewById(R.id.et_RealName_IDCard);

        // Trace: 1 to 5 are kept, the x is dropped, and 6 through 8 fill eighteen digits. After
        // that, a, 9, X and 0 are all refused.
        typeKeys(idCard, "12345x6789012345678a9X0");
        assertEquals("123456789012345678", idCard.getText().toString());

        idCard.setText("");
        // After seventeen digits an X is taken as the eighteenth character, and the 1 after it is
        // refused.
        typeKeys(idCard, "12345678901234567X1");
        assertEquals("12345678901234567X", idCard.getText().toString());

        idCard.setText("");
        // A lowercase x is accepted in that last place too.
        typeKeys(idCard, "12345678901234567x");
        assertEquals("12345678901234567x", idCard.getText().toString());
    }

    private static void typeKeys(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Appends one character at a time, as typing would, so each key is judged against the
            // text already there.
            field.getText().append(key);
        }
    }

    @Test
    public void submitChecksRunInOrderAndAFifteenDigitCardIsMasked() throws Exception {
        open(ServerSupport.NO_REAL_NAME);
        assertEquals("【姓名不能为空】", submit());
        type(R.id.et_RealName_Name, "刘新");
        assertEquals("【身份证号不能为空】", submit());
        type(R.id.et_RealName_IDCard, "110105900307281");
        // With name and card entered, the missing area is reported next.
        assertEquals("【所在城市信息错误】", submit());

        ShadowToast.reset();
        // Area 1 has no sites, so picking it warns at once, and tapping the site row warns again.
        pickArea(1);
        assertEquals("广东省 深圳市 福田区", text(R.id.tv_RealName_City));
        assertEquals("所在区域没有站点", ShadowToast.getTextOfLatestToast());
        tap(R.id.ll_RealNameSite);
        assertEquals("该区域没有站点", ShadowToast.getTextOfLatestToast());

        assertEquals("【紧急联系人姓名不能为空】", submit());
        type(R.id.et_RealName_ContactName, "刘母");
        assertEquals("【紧急联系人电话不能为空】", submit());
        type(R.id.et_RealName_ContactPhone, "1390000");
        assertEquals("【请上传手持身份证照片】", submit());
        fromGallery(activity, activity.findViewById(R.id.img_RealName_Hand), 500, 888);
        assertEquals("【请上传身份证正面照片】", submit());
        fromGallery(activity, activity.findViewById(R.id.img_RealName_Front), 500, 888);
        assertEquals("【请上传身份证背面照片】", submit());
        fromGallery(activity, activity.findViewById(R.id.img_RealName_Back), 500, 888);
        // With all photos present, the missing site is reported next, ahead of the contact phone's
        // format.
        assertEquals("请选择所在站点", submit());
        pickArea(0);
        pickFirstSite();
        // The site goes with its area.
        pickArea(1);
        assertEquals("请选择所在站点", submit());
        pickArea(0);
        pickFirstSite();
        // The short contact phone is checked last, and the check stops the submit, so the server
        // still has no record.
        assertEquals(activity.getString(R.string.login_toast_phoneError), submit());
        assertNull(server.realName(AppParams.userID));

        type(R.id.et_RealName_ContactPhone, "13900000005");
        activity.findViewById(R.id.btn_RealName_SubMit).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_RealName_RealInfo).getVisibility() == View.VISIBLE);
        // A fifteen-character number keeps its first six characters and its last one: 6 + 8 stars
        // + 1 = 15.
        assertEquals("110105********1", text(R.id.tv_RealName_RealNameInfo_IDCard));
    }

    /** Does with the query's answer what the main screen does: saves it. */
    private static class MainScreen implements RealNameContract.RealNameView, IView {
        /**
         * Set once the answer is saved; open waits on it before building the screen.
         */
        private final AtomicBoolean saved;

        MainScreen(AtomicBoolean saved) {
            this.saved = saved;
        }

        @Override
        public void queryRealNameResult(QueryRealNameResBean bean) {
            AppParams.saveRealNameInfo(bean);
            saved.set(true);
        }

        /**
         * The other callbacks are not needed for saving, so they do nothing.
         */
        @Override public void uploadRealNameResult(boolean isSuccess) {}
        @Override public void showProgress() {}
        @Override public void hideProgress() {}
        @Override public void showToast(String msg) {}
    }
}
