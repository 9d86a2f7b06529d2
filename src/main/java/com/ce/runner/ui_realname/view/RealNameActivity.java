/*
 * Shows a runner's identity check screen, either as the saved record read-only or as a form to
 * submit one. initView reads a saved record and picks the mode. On the form, goClick sets
 * idCardType before opening the album or camera. onActivityResult reads it again to choose which
 * of the three Base64 photo fields and image views the scaled picture fills. Choosing a region
 * starts a site query whose result fills sites and siteNames, which the site picker reads
 * together. A valid submit sends everything, and on success the record is queried, saved and
 * shown.
 */
package com.ce.runner.ui_realname.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;

import com.bumptech.glide.Glide;
import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.BitmapUtil;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.PermissionUtil;
import com.ce.runner.a_base.utils.PhotoUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.a_base.utils.ToastUitl;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.camera.CameraActivity;
import com.ce.runner.a_base.widget.dialog.ChoiceItemDialog;
import com.ce.runner.a_base.widget.picker.PickerChoiceUtil;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_realname.contract.RealNameContract;
import com.ce.runner.api_realname.presenter.RealNamePresenter;
import com.ce.runner.api_region.bean.request.SiteInfoReqBean;
import com.ce.runner.api_region.bean.response.OnLinkageListener;
import com.ce.runner.api_region.bean.response.RegionInfoResBean;
import com.ce.runner.api_region.bean.response.SelectRegionInfoBean;
import com.ce.runner.api_region.bean.response.SiteInfoResBean;
import com.ce.runner.api_region.contract.RegionContract;
import com.ce.runner.api_region.presenter.RegionPresenter;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the view of both presenters made in initPresenter, each of which receives this activity.
 * Their results come back through the four methods whose names end in Result.
 */
public class RealNameActivity extends BaseActivity implements RealNameContract.RealNameView, RegionContract.RegionView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_RealName_ToReal)
    AutoLinearLayout llRealNameToReal;
    @Bind(R.id.ll_RealName_RealInfo)
    AutoLinearLayout llRealNameRealInfo;
    @Bind(R.id.tv_RealName_RealNameInfo_Name)
    TextView tvRealNameInfoName;
    @Bind(R.id.tv_RealName_RealNameInfo_IDCard)
    TextView tvRealNameInfoIDCard;
    @Bind(R.id.img_RealName_Hand)
    ImageView imgRealNameHand;
    @Bind(R.id.img_RealName_Front)
    ImageView imgRealNameFront;
    @Bind(R.id.img_RealName_Back)
    ImageView imgRealNameBack;
    @Bind(R.id.et_RealName_Name)
    EditText etRealNameName;
    @Bind(R.id.et_RealName_IDCard)
    EditText etRealNameIDCard;
    @Bind(R.id.tv_RealName_City)
    TextView tvRealNameCity;
    @Bind(R.id.et_RealName_ContactName)
    EditText etRealNameContactName;
    @Bind(R.id.et_RealName_ContactPhone)
    EditText etRealNameContactPhone;
    @Bind(R.id.tv_RealName_FailReason)
    TextView tvRealNameFailReason;
    @Bind(R.id.tv_RealName_Site)
    TextView tvRealNameSite;


    /**
     * These codes serve both the permission requests and startActivityForResult. onActivityResult
     * tells camera and album results apart by them.
     */
    private final int REQUEST_CAMERA_CODE = 0;
    private final int REQUEST_GALLERY_CODE = 1;
    /**
     * Set by goClick before the source dialog opens and read when the photo comes back. It
     * therefore decides which slot a returned photo fills, and a value other than the three names
     * makes the result be dropped.
     */
    private String idCardType = "";//FRONT为身份证正面，BACK为身份证背面，HAND为手持身份证

    private QueryRealNameResBean realNameBean;
    private RealNamePresenter realNamePresenter;
    /**
     * Filled from the form on each submit tap, just before validation.
     */
    private String realName = "";
    private String realIDCard = "";
    private String realCity = "";
    private String realContactName = "";
    private String realContactPhone = "";
    /**
     * The three photo strings start empty. Submit refuses until onActivityResult has filled each
     * one.
     */
    private String photoHandBase64 = "";
    private String photoFrontBase64 = "";
    private String photoBackBase64 = "";

    private RegionPresenter regionPresenter;//地区接口

    /**
     * Null until a region is picked. Submit rejects a null bean, or one with a blank province name
     * or code, city name or code, or area name. The area code is not checked.
     */
    private SelectRegionInfoBean regionBean;//选择的地区

    /**
     * Set when a site is picked and reset to null when a new region is picked. Submit needs it
     * non-blank.
     */
    private String siteNo;//站点no
    /**
     * Kept in the same order as sites, so one picker position indexes both lists.
     */
    private ArrayList<String> siteNames;//站点列表


    /**
     * Target of the camera's output. It is set just before the system camera starts and read back
     * in onActivityResult.
     */
    private Uri photoUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_realname;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen may be recreated while the camera is in front; its photo is read from here.
        outState.putParcelable("value", photoUri);
        outState.putString("idCardType", idCardType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI and the slot written in onSaveInstanceState, so a camera result that
        // arrives after recreation fills the right image.
        photoUri = savedInstanceState.getParcelable("value");
        idCardType = savedInstanceState.getString("idCardType");
    }

    @Override
    public void initPresenter() {
        realNamePresenter = new RealNamePresenter(this);
        regionPresenter = new RegionPresenter(this);//地区接口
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
        // The back button finishes this activity.
        ntb.setTitleText("实名信息");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);

        // Created before any mode is chosen, because the site row and getSiteInfoResult use this
        // list without a null check.
        siteNames = new ArrayList<>();

        realNameBean = (QueryRealNameResBean) ShareConfig.readObject(App.getAppContext(), new ShareConfigKey().ShareKey_RealName);
        // Audit state "2" is handled as a failed audit. A record in any other state with a
        // non-empty card ID opens the read-only panel. Example: state "2" with a card ID still
        // opens the form and shows the reason; state "0" with an empty card ID opens the form
        // without a reason.
        if (realNameBean != null && !StringUtils.equals("2", realNameBean.getAuditState()) && !TextUtils.isEmpty(realNameBean.getCardID())) {
            //已经有实名信息
            realNameInfo(realNameBean);
        } else {
            //去实名页面
            toRealName(realNameBean);
        }

    }

    /**
     * 去实名
     *
     * @param bean
     */
    private void toRealName(final QueryRealNameResBean bean) {

        // With no saved record, the form shows without a failure reason.
        if (bean != null && StringUtils.equals("2", bean.getAuditState())) {
            //审核失败，有原因的
            tvRealNameFailReason.setVisibility(View.VISIBLE);
            // The server's reason follows the fixed prefix. A null reason would show as the text
            // "null".
            tvRealNameFailReason.setText("审核失败：" + bean.getAuditReason());
        } else {
            //没有提交实名信息，或者审核通过
            tvRealNameFailReason.setVisibility(View.GONE);
        }

        // Shows the form and hides the info panel; realNameInfo does the reverse.
        llRealNameToReal.setVisibility(View.VISIBLE);
        llRealNameRealInfo.setVisibility(View.GONE);

        //输入框输入的处理
        InputFilter idCardFilter = new InputFilter() {
            // Both the length and digit tests use the text as the edit would leave it, the insert
            // in place of the replaced range. Returning "" drops the insert and null keeps it.
            // Examples: 18 digits plus one more is rejected; 17 digits then "X" gives 18 with 17
            // leading digits and is kept; "x" typed as the 10th char is rejected.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                //身份证正常情况下是15位为纯数组，如果是18位，前17位为数字，后1位数字或为英文x
                if (text.length() > 18) { //最大18位
                    return "";
                } else {
                    // isDigitsOnly is true for an empty string, so clearing the whole field is
                    // allowed.
                    if (TextUtils.isDigitsOnly(text)) { //不超过18位的纯数字字符串
                        return null;
                    } else {
                        // A non-digit is accepted only when the result is exactly 18 chars long.
                        // At any shorter length, text containing a letter is rejected, even if it
                        // ends in X.
                        if (text.length() == 18) {
                            //满18位且前17位为纯数字
                            if (TextUtils.isDigitsOnly(text.substring(0, 17))) {
                                //并且最后一位是英文x
                                if (text.endsWith("x") || text.endsWith("X")) {
                                    return null;
                                }
                            }
                        }
                        return "";
                    }
                }
            }
        };

        // setFilters replaces the whole filter array, so any filter set on this field in the
        // layout no longer applies.
        etRealNameIDCard.setFilters(new InputFilter[]{idCardFilter});

    }


    /**
     * 有实名信息，直接显示实名信息
     */
    private void realNameInfo(QueryRealNameResBean bean) {
        if (bean == null) {
            return;
        }

        // Skips the call when the views are no longer bound, as after unbind has set the fields to
        // null.
        if (llRealNameRealInfo == null) {
            return;
        }
        llRealNameToReal.setVisibility(View.GONE);
        llRealNameRealInfo.setVisibility(View.VISIBLE);

        //跑者姓名
        tvRealNameInfoName.setText(bean.getRunnerName());
        //身份证号
        tvRealNameInfoIDCard.setText(bean.getCardID());
    }

    @Override
    public void uploadRealNameResult(boolean isSuccess) {
        // On failure nothing changes here, and the form keeps what was typed.
        if (isSuccess) {
            //提交实名信息成功
            //重新请求实名接口
            realNamePresenter.queryRealName();
        }
    }

    @Override
    public void queryRealNameResult(QueryRealNameResBean bean) {
        // A null result leaves the screen in its current mode, and nothing is saved.
        if (bean == null) {
            return;
        }

        //存储实名信息
        AppParams.saveRealNameInfo(bean);
        //直接显示实名信息
        realNameInfo(bean);
    }

    @OnClick({R.id.img_RealName_Hand, R.id.img_RealName_Front, R.id.img_RealName_Back, R.id.btn_RealName_SubMit, R.id.ll_RealNameCity, R.id.ll_RealNameSite})
    public void goClick(View view) {
        // All six clickable views arrive here. The three image cases differ only in the slot name
        // they set.
        switch (view.getId()) {
            case R.id.img_RealName_Hand:
                // The slot is set before the dialog opens, because the album or camera result that
                // comes back later is matched by this value.
                idCardType = "HAND";
                ArrayList<String> handList = new ArrayList<>();
                handList.add("相册");
                handList.add("拍照");
                // The listener receives the chosen item's text, so these labels must match its
                // case strings exactly.
                new DialogUtil(this).choiceItemDialog(listener, handList);
                break;
            case R.id.img_RealName_Front:
                //前
                idCardType = "FRONT";
                ArrayList<String> frontList = new ArrayList<>();
                frontList.add("相册");
                frontList.add("拍照");
                new DialogUtil(this).choiceItemDialog(listener, frontList);
                break;
            case R.id.img_RealName_Back:
                //后
                idCardType = "BACK";
                ArrayList<String> backList = new ArrayList<>();
                backList.add("相册");
                backList.add("拍照");
                new DialogUtil(this).choiceItemDialog(listener, backList);
                break;
            case R.id.btn_RealName_SubMit:
                //提交实名信息
                realName = etRealNameName.getText().toString().trim();
                realIDCard = etRealNameIDCard.getText().toString().trim();
                realCity = etRealNameContactName.getText().toString().trim();
                // The contact name and phone are kept untrimmed, so surrounding spaces are sent as
                // typed. isBlank still rejects input made only of spaces.
                realContactName = etRealNameContactName.getText().toString();
                realContactPhone = etRealNameContactPhone.getText().toString();

                if (StringUtils.isBlank(this.realName)) {
                    showToast("【姓名不能为空】");
                    break;
                }
                if (StringUtils.isBlank(this.realIDCard)) {
                    showToast("【身份证号不能为空】");
                    break;
                }
                if (regionBean != null) {
                    if (StringUtils.isBlank(regionBean.getProvName()) || StringUtils.isBlank(regionBean.getProvCode()) || StringUtils.isBlank(regionBean.getCityName())
                            || StringUtils.isBlank(regionBean.getCityCode()) || StringUtils.isBlank(regionBean.getAreaName())) {
                        showToast("【所在城市信息错误】");
                        break;
                    }
                } else {
                    showToast("【所在城市信息错误】");
                    break;
                }
                if (StringUtils.isBlank(this.realContactName)) {
                    showToast("【紧急联系人姓名不能为空】");
                    break;
                }
                if (StringUtils.isBlank(this.realContactPhone)) {
                    showToast("【紧急联系人电话不能为空】");
                    break;
                }
                if (StringUtils.isBlank(this.photoHandBase64)) {
                    showToast("【请上传手持身份证照片】");
                    break;
                }
                if (StringUtils.isBlank(this.photoFrontBase64)) {
                    showToast("【请上传身份证正面照片】");
                    break;
                }
                if (StringUtils.isBlank(this.photoBackBase64)) {
                    showToast("【请上传身份证背面照片】");
                    break;
                }
                // Both the stored site number and the shown site name must be present. Picking a
                // new region clears both.
                if (StringUtils.isBlank(siteNo) || StringUtils.isBlank(tvRealNameSite.getText().toString())) {
                    ToastUitl.showShort("请选择所在站点");
                    break;
                }
                // Only a minimum of 11 chars is checked. A 10-char value fails here, while a
                // 12-char value passes.
                if (StringUtils.isBlank(realContactPhone) || StringUtils.length(realContactPhone) < 11) {
                    baseToast(getResources().getString(R.string.login_toast_phoneError));
                    break;
                }

                showProgress();

                // The argument order is province name and code, city name and code, area name,
                // then the front, back and hand photos, the two contact fields, the site number
                // and the site name as shown.
                realNamePresenter.uploadRealName(this.realName, this.realIDCard, regionBean.getProvName(), regionBean.getProvCode(), regionBean.getCityName(), regionBean.getCityCode(),
                        regionBean.getAreaName(), photoFrontBase64, photoBackBase64, photoHandBase64, realContactName, realContactPhone, siteNo, tvRealNameSite.getText().toString());

                break;
            case R.id.ll_RealNameCity:
                //选择地区
                showProgress();
                regionPresenter.getRegionInfo();
                break;
            case R.id.ll_RealNameSite:
                //站点
                if (siteNames.size() > 0 && sites != null) {
                    new PickerChoiceUtil(this).SinglePicker(siteNames, new OnItemPickListener() {
                        @Override
                        public void onItemPicked(int position, Object item) {
                            tvRealNameSite.setText(siteNames.get(position));
                            siteNo = sites.get(position).getSiteNo();
                        }
                    }, "选择所在站点");
                } else {
                    ToastUitl.showShort("该区域没有站点");
                }
                break;
        }
    }


    /**
     * Handles the album-or-camera choice. The album path asks for storage write access alone. The
     * camera path asks for storage and camera access when write access is missing. When write
     * access is already held, the flow starts at once.
     */
    private ChoiceItemDialog.DialogItemClickListener listener = new ChoiceItemDialog.DialogItemClickListener() {
        @Override
        public void clickListener(String content) {
            switch (content) {
                case "相册":
                    //选择图片
                    if (ContextCompat.checkSelfPermission(RealNameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RealNameActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_GALLERY_CODE);
                    } else {
                        intentToGallery();
                    }
                    break;
                case "拍照":
                    //拍照
                    if (ContextCompat.checkSelfPermission(RealNameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RealNameActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                REQUEST_CAMERA_CODE);
                    } else {
                        intentToCamera();
                    }
                    break;
            }
        }
    };


    /**
     * Builds the path of pic.jpg in the app's internal files dir, creating the dir first if
     * needed. It does not create the file itself. The path goes to the CameraActivity intent as
     * outputFilePath.
     */
    public static File getSaveFile(Context c) {
        File file = new File(c.getFilesDir().getPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(c.getFilesDir().getPath(), "pic.jpg");
    }

    /**
     * Makes a new empty .jpg in the app's external Pictures dir, named from the current time in
     * millis plus the random part that createTempFile adds. An IOException goes to the caller.
     */
    private File createImgPath() throws IOException {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        return File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", storageDir);
    }

    private void intentToCamera() {
        // Both PermissionUtil checks must pass before any intent is built. Because &&
        // short-circuits, the camera check runs only if the storage check passes.
        if ((PermissionUtil.checkAndAsk(RealNameActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, PermissionUtil.NOTIFY_STORAGE))
                && (PermissionUtil.checkAndAsk(RealNameActivity.this, Manifest.permission.CAMERA, true, PermissionUtil.NOTIFY_CAMERA))) {
            Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            //这句作用是如果没有相机则该应用不会闪退，要是不加这句则当系统没有相机应用的时候该应用会闪退
            if (intentCamera.resolveActivity(getPackageManager()) != null) {
                Intent intent = new Intent();
                //这里用的是自定义的CameraActivity
                intent.setClass(this, CameraActivity.class);
                String fileName = getSaveFile(getApplication()).getAbsolutePath();
                //  设置输出的文件途径  fileName是Image文件的绝对路径
                intent.putExtra("outputFilePath", fileName);

                // The three slot branches do the same work: make a temp file, point photoUri at
                // it, and start the system camera with that URI as output. If the file cannot be
                // made, nothing starts. An unknown or empty slot returns without starting
                // anything.
                if (StringUtils.equals("FRONT", idCardType)) {
                    //前
                    File file = null;
                    try {
                        file = createImgPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        photoUri = Uri.fromFile(file);
                        //7.0调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The content URI comes from the provider whose authority is the
                            // package name plus ".provider", so that provider must be declared for
                            // this package.
                            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        }
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intentCamera, REQUEST_CAMERA_CODE);
                    }
                } else if (StringUtils.equals("BACK", idCardType)) {
                    //后
                    File file = null;
                    try {
                        file = createImgPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        photoUri = Uri.fromFile(file);
                        //7.0调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        }
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intentCamera, REQUEST_CAMERA_CODE);
                    }

                } else if (StringUtils.equals("HAND", idCardType)) {
                    //手持
                    File file = null;
                    try {
                        file = createImgPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        photoUri = Uri.fromFile(file);
                        //7.0调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        }
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intentCamera, REQUEST_CAMERA_CODE);
                    }
                } else {
                    return;
                }

            } else {
                baseToast("抱歉,当前设备无拍照软件,无法拍照");
            }
        }

    }

    private void intentToGallery() {
        //相册选择
        Intent intentPhoto = new Intent(Intent.ACTION_PICK, null);
        intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        startActivityForResult(intentPhoto, REQUEST_GALLERY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera returns no data here. The photo is read from the URI stored in photoUri.
        if (requestCode == REQUEST_CAMERA_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (StringUtils.equals("FRONT", idCardType)) {
                    //前
                    byte[] fileArray = new PhotoUtil().scalePhoto(photoUri, 250, 444);
                    // Base64.DEFAULT breaks the output into lines of 76 chars. Those line breaks
                    // stay in the stored string that is uploaded.
                    String scaleBase64 = Base64.encodeToString(fileArray, Base64.DEFAULT);
                    //显示图片
                    Glide.with(this).asBitmap().load(BitmapUtil.getImageByte(scaleBase64)).into(imgRealNameFront);
                    //记录数据
                    photoFrontBase64 = scaleBase64;
                } else if (StringUtils.equals("BACK", idCardType)) {
                    //后
                    byte[] fileArray = new PhotoUtil().scalePhoto(photoUri, 250, 444);
                    String scaleBase64 = Base64.encodeToString(fileArray, Base64.DEFAULT);
                    //显示图片
                    Glide.with(this).asBitmap().load(BitmapUtil.getImageByte(scaleBase64)).into(imgRealNameBack);
                    //记录数据
                    photoBackBase64 = scaleBase64;

                } else if (StringUtils.equals("HAND", idCardType)) {
                    //手持
                    byte[] fileArray = new PhotoUtil().scalePhoto(photoUri, 250, 444);
                    String scaleBase64 = Base64.encodeToString(fileArray, Base64.DEFAULT);
                    //显示图片
                    Glide.with(this).asBitmap().load(BitmapUtil.getImageByte(scaleBase64)).into(imgRealNameHand);
                    //记录数据
                    photoHandBase64 = scaleBase64;

                }
            }
        } else if (requestCode == REQUEST_GALLERY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // An album result carries the picked image's URI in data, so photoUri is not used.
                // The picture is scaled and encoded once, before the slot is checked.
                byte[] fileArray = new PhotoUtil().scalePhoto(data.getData(), 250, 444);
                String scaleBase64 = Base64.encodeToString(fileArray, Base64.DEFAULT);

                LogUtil.printI(scaleBase64);

                // A slot that matches none of the three names leaves every photo field and image
                // as it was.
                if (StringUtils.equals("FRONT", idCardType)) {
                    //前
                    //显示图片
                    Glide.with(this).asBitmap().load(BitmapUtil.getImageByte(scaleBase64)).into(imgRealNameFront);
                    //记录数据
                    photoFrontBase64 = scaleBase64;
                } else if (StringUtils.equals("BACK", idCardType)) {
                    //后
                    //显示图片
                    Glide.with(this).asBitmap().load(BitmapUtil.getImageByte(scaleBase64)).into(imgRealNameBack);
                    //记录数据
                    photoBackBase64 = scaleBase64;

                } else if (StringUtils.equals("HAND", idCardType)) {
                    //手持
                    //显示图片
                    Glide.with(this).asBitmap().load(BitmapUtil.getImageByte(scaleBase64)).into(imgRealNameHand);
                    //记录数据
                    photoHandBase64 = scaleBase64;
                }

            }

        }
    }

    @Override
    public void getRegionInfoResult(List<RegionInfoResBean> provinces) {

        // Hides the loading dialog shown when the city row was tapped, before the picker appears.
        hideProgress();

        //处理对象
        ArrayList<RegionInfoResBean> provinceOriginalList = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            //转换省级
            RegionInfoResBean pro = provinces.get(i);
            ArrayList<RegionInfoResBean.City> cityOriginalList = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCity().size(); j++) {
                //转换市级
                ArrayList<RegionInfoResBean.Area> areaOriginalList = new ArrayList<>();
                RegionInfoResBean.City city = provinces.get(i).getCity().get(j);
                city.setOfPrivID(provinces.get(i).getPrivId());
                for (int k = 0; k < provinces.get(i).getCity().get(j).getArea().size(); k++) {
                    //转换区级
                    RegionInfoResBean.Area area = provinces.get(i).getCity().get(j).getArea().get(k);
                    area.setOfCityID(provinces.get(i).getCity().get(j).getCityId());
                    areaOriginalList.add(area);
                }
                city.setArea(areaOriginalList);
                cityOriginalList.add(city);
            }
            pro.setCity(cityOriginalList);
            provinceOriginalList.add(pro);
        }


        // The callback stores the names and codes of the three picked levels in a new regionBean
        // and shows the names separated by spaces. It then clears the earlier site and queries
        // sites by the three names only.
        new PickerChoiceUtil(this).Region3Picker(new OnLinkageListener() {
            @Override
            public void onAddressPicked(RegionInfoResBean province, RegionInfoResBean.City city, RegionInfoResBean.Area area) {
                //回调三级
                regionBean = new SelectRegionInfoBean();
                regionBean.setProvName(province.getPrivName());
                regionBean.setProvCode(province.getPrivId());
                regionBean.setCityName(city.getCityName());
                regionBean.setCityCode(city.getCityId());
                regionBean.setAreaName(area.getAreaName());
                regionBean.setAreaCode(area.getAreaId());

                tvRealNameCity.setText(regionBean.getProvName() + " " + regionBean.getCityName() + " " + regionBean.getAreaName());
                // A site belongs to its area, so the one picked before is dropped.
                siteNo = null;
                tvRealNameSite.setText("");
                siteNames.clear();

                // 根据区查询站点信息
                SiteInfoReqBean bean = new SiteInfoReqBean();
                bean.setSiteProvince(regionBean.getProvName());
                bean.setSiteCity(regionBean.getCityName());
                bean.setSiteArea(regionBean.getAreaName());
                showProgress();
                // The loading dialog stays up until getSiteInfoResult hides it.
                regionPresenter.getSiteInfo(bean);
            }
        }, "选择省市区", provinceOriginalList);
    }

    /**
     * Holds the list from the last non-empty site query and is null before one returns. Its
     * indexes match siteNames.
     */
    List<SiteInfoResBean> sites;

    @Override
    public void getSiteInfoResult(List<SiteInfoResBean> sites) {
        hideProgress();
        // A null or empty result returns early, leaving sites and siteNames as they were.
        if (sites == null || sites.size() == 0) {
            // Picking a region has already cleared siteNames, so after an empty result the site
            // row reports no sites even though sites still holds the earlier list.
            ToastUitl.showShort("所在区域没有站点");
            return;
        }
        // Stored before the names are rebuilt, so that both lists follow the same order.
        this.sites = sites;

        // The list is rebuilt in sites order to keep indexes aligned for the picker.
        siteNames.clear();
        for (int i = 0; i < sites.size(); i++) {
            siteNames.add(sites.get(i).getSiteName());
        }
    }
}
