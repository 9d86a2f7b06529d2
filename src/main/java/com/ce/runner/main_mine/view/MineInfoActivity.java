/*
 * Shows the signed-in user's nickname, phone and real-name status, and lets the user replace the
 * avatar with a gallery image or a camera photo. Tapping the avatar opens a choice dialog, and its
 * listener checks storage permission before launching the pick or capture intent. onActivityResult
 * scales the returned image to 250 by 250, Base64-encodes it, shows it at once and sends it to
 * HeadPresenter. When the presenter reports a new head URL, it is saved in AppParams and a "更新头像"
 * event is posted so MineFragment reloads its avatar.
 */
package com.ce.runner.main_mine.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.BitmapUtil;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.PermissionUtil;
import com.ce.runner.a_base.utils.PhotoUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.a_base.widget.CustomRoundImageView;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.ChoiceItemDialog;
import com.ce.runner.api_head.contract.HeadContract;
import com.ce.runner.api_head.presenter.HeadPresenter;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.main_mine.utils.CheckRealNameStatus;
import com.ce.runner.ui_changenick.view.UpdateNickNameActivity;
import com.ce.runner.ui_realname.view.RealNameActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class MineInfoActivity extends BaseActivity implements HeadContract.HeadView {
    /**
     * Each code is passed both to requestPermissions and to startActivityForResult for the same
     * source; onActivityResult uses it to tell camera results from gallery results.
     */
    private final static int REQUEST_CAMERA_CODE = 0;
    private final static int REQUEST_GALLERY_CODE = 1;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.img_MineInfo_Head)
    CustomRoundImageView imgMineHead;
    @Bind(R.id.tv_MineInfo_NickName)
    TextView tvNickName;
    @Bind(R.id.tv_MineInfo_Phone)
    TextView tvPhone;
    @Bind(R.id.tv_MineInfo_RealName)
    TextView tvRealName;
    private HeadPresenter headPresenter;
    /**
     * Target file for the camera's full-size photo: set in intentToCamera, read in
     * onActivityResult, and carried across recreation through the instance state.
     */
    private Uri photoUri;
    private QueryRealNameResBean realNameBean;

    private ChoiceItemDialog.DialogItemClickListener listener = new ChoiceItemDialog.DialogItemClickListener() {
        @Override
        public void clickListener(String content) {
            // Matching is on the displayed text, so these labels must equal the ones added to
            // choices in goClick.
            switch (content) {
                case "相册":
                    if (ContextCompat.checkSelfPermission(MineInfoActivity.this
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When storage permission is missing, only the request is made on this
                        // path; the gallery is not opened.
                        ActivityCompat.requestPermissions(MineInfoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY_CODE);
                    } else {
                        intentToGallery();
                    }
                    break;
                case "拍照":
                    if (ContextCompat.checkSelfPermission(MineInfoActivity.this
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The camera path asks for CAMERA together with storage; when storage is
                        // already granted, intentToCamera still re-checks storage and camera
                        // through PermissionUtil.
                        ActivityCompat.requestPermissions(MineInfoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
                    } else {
                        intentToCamera();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        headPresenter = new HeadPresenter(this);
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
    public void showToast(String toastTxt) {
        baseToast(toastTxt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is read on every resume, not once, so a status changed in RealNameActivity
        // shows when the user comes back.
        realNameBean = (QueryRealNameResBean) ShareConfig.readObject(App.getAppContext(),
                new ShareConfigKey().ShareKey_RealName);
        showUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen may be recreated while the camera is in front; the photo is read from here.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mineinfo;
    }

    @Override
    public void initView() {
        ntb.setTitleText("个人信息");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);
        AppParams.loadIcon(imgMineHead, AppParams.userHeadUrl, R.drawable.icon_mine_default_head);
    }

    private void showUserInfo() {
        tvNickName.setText(AppParams.userNickName);
        tvPhone.setText(AppParams.userPhone);
        // The label is empty when there is no record or no card ID, because CheckRealNameStatus
        // returns "" in those cases.
        tvRealName.setText(new CheckRealNameStatus().realNameStatus(realNameBean));

    }

    @OnClick({R.id.al_MineInfo_Head, R.id.al_MineInfo_RealName, R.id.al_MineInfo_NickName
            , R.id.tv_MineInfo_Phone})
    public void goClick(View v) {

        switch (v.getId()) {
            case R.id.al_MineInfo_Head://头像
                ArrayList<String> choices = new ArrayList<>();
                choices.add("相册");
                choices.add("拍照");
                new DialogUtil(this).choiceItemDialog(listener, choices);
                break;
            case R.id.tv_MineInfo_Phone://手机号
                showToast("【手机号暂时不支持更改】");
                break;
            case R.id.al_MineInfo_NickName://昵称
                startActivity(UpdateNickNameActivity.class);
                break;
            case R.id.al_MineInfo_RealName://实名
                startActivity(RealNameActivity.class);
                break;
        }
    }

    private void intentToCamera() {
        // A false result from either checkAndAsk ends the attempt, so no capture starts until both
        // the storage pair and camera access are granted.
        if (!PermissionUtil.checkAndAsk(this
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                , true, PermissionUtil.NOTIFY_STORAGE)) {
            return;
        }
        if (!PermissionUtil.checkAndAsk(this
                , Manifest.permission.CAMERA, true, PermissionUtil.NOTIFY_CAMERA)) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starting an intent that no app can handle would throw, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            baseToast("抱歉,当前设备无拍照软件,无法拍照");
            return;
        }
        File photoFile = null;
        try {
            photoFile = createImgPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If file creation fails, the IOException is only printed and no capture starts, since the
        // camera needs a target file.
        if (photoFile != null) {
            photoUri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= 24) {
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        }
    }

    private File createImgPath() throws IOException {
        File imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!imagePath.exists()) {
            imagePath.mkdir();
        }
        // The current time in milliseconds forms the name prefix, and createTempFile adds a unique
        // part before ".jpg", so repeated captures get separate files in the app's Pictures
        // directory.
        return File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", imagePath);
    }

    private void intentToGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_CODE) {
            if (resultCode == RESULT_OK) {
                String imgStream;
                // Because EXTRA_OUTPUT was set, the photo is written to photoUri, so it is read
                // from there rather than from data.
                imgStream = Base64.encodeToString(new PhotoUtil().
                        scalePhoto(photoUri, 250, 250), Base64.DEFAULT);
                LogUtil.printI(imgStream);
                // The preview is decoded from the same Base64 string that is uploaded, so the
                // avatar shown matches what the presenter sends.
                Glide.with(this).asBitmap().
                        load(BitmapUtil.getImageByte(imgStream)).into(imgMineHead);
                // The loading dialog opens before the upload; hideProgress is the HeadView
                // callback that closes it.
                showProgress();
                headPresenter.updateHead(imgStream);
            }
        } else if (requestCode == REQUEST_GALLERY_CODE) {
            String imgStream;
            if (resultCode == RESULT_OK) {
                // A gallery pick returns the chosen image's URI in the result intent, so this
                // branch reads data instead of photoUri.
                imgStream = Base64.encodeToString(new PhotoUtil().
                        scalePhoto(data.getData(), 250, 250), Base64.DEFAULT);
                LogUtil.printI(imgStream);
                Glide.with(this).asBitmap()
                        .load(BitmapUtil.getImageByte(imgStream)).into(imgMineHead);
                showProgress();
                headPresenter.updateHead(imgStream);
            }
        }
    }

    @Override
    public void updateHeadResult(String headUrl) {
        // A blank URL leaves the saved head and the other screens unchanged; only a non-blank URL
        // is stored and broadcast.
        if (StringUtils.isBlank(headUrl)) {
            return;
        }
        AppParams.saveUserHead(headUrl);
        // MineFragment listens for this exact string and reloads its avatar from
        // AppParams.userHeadUrl.
        EventBusUtil.postEvent("更新头像");
    }

}
