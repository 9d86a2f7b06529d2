/*
 * Lets the user change their nickname. The submit button reads and trims the input, rejects a
 * blank value, and sends the rest to UPDateNickNamePresenter, whose answer comes back through
 * upDateNickNameResult. The value is kept in newNickName between those two steps, so only the name
 * actually submitted is saved locally on success.
 */
package com.ce.runner.ui_changenick.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.api_nick.contract.UPDateNickNameContract;
import com.ce.runner.api_nick.presenter.UPDateNickNamePresenter;

import org.apache.commons.lang3.StringUtils;

public class UpdateNickNameActivity extends BaseActivity implements UPDateNickNameContract.UPDateNickNameView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_UPDateNick_NewNick)
    EditText etNewNick;

    private UPDateNickNamePresenter mPresenter;
    /**
     * Starts empty and is overwritten on each submit, including rejected blank ones.
     */
    private String newNickName = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        mPresenter = new UPDateNickNamePresenter(this);
    }

    @Override
    public void showProgress() {
        DialogUtil.showLoading(this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void showToast(String msg) {
        baseToast(msg);
    }

    @Override
    public void initView() {
        ntb.setTitleText("昵称");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);
    }

    @OnClick(R.id.btn_UPDateNick_SubMit)
    public void goClick(View view) {
        switch (view.getId()) {

            case R.id.btn_UPDateNick_SubMit:
                newNickName = etNewNick.getText().toString().trim();
                // Trimming first means input made only of spaces, such as "   ", becomes empty and
                // is refused without sending a request.
                if (StringUtils.isBlank(newNickName)) {
                    showToast("【昵称不能为空】");
                    return;
                }
                showProgress();
                mPresenter.upDateNickName(newNickName);
                break;

            default:
                break;
        }
    }

    @Override
    public void upDateNickNameResult(boolean result) {
        // On false, nothing is saved and the screen stays open.
        if (result) {
            AppParams.saveUserNickName(newNickName);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_nick;
    }

}
