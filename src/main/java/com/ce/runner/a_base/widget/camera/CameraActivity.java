/*
 * Runs a one-photo camera screen: the camera is opened in onResume and released in onPause. The
 * preview starts once both the camera and the surface exist, and the JPEG callback writes the
 * photo and closes the screen. The surface may be created before or after onResume opens the
 * camera, so startPreview is called from both places and does nothing until the second arrives.
 * The result stays RESULT_CANCELED unless the file was written.
 */
package com.ce.runner.a_base.widget.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ToastUitl;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Capture screen: previews the back camera; the shutter writes one JPEG to the path passed as
 * "outputFilePath" and returns RESULT_OK. Leaving without a photo returns RESULT_CANCELED.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Non-null only between a successful open in onResume and onPause.
     */
    private Camera camera;
    /** Set while the preview surface exists. **/
    private SurfaceHolder holder;
    private String outputFilePath;
    private Button btnShoot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_Camera_Preview);
        surfaceView.getHolder().addCallback(this);
        btnShoot = (Button) findViewById(R.id.btn_Camera_Shoot);
        btnShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // One shot per screen.
                btnShoot.setEnabled(false);
                // No shutter or raw callback is given; only the JPEG bytes reach pictureCallback.
                camera.takePicture(null, null, pictureCallback);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opens the first back-facing camera. A RuntimeException, such as when another app
            // holds the camera, is logged and leaves camera null for the check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.printE(e);
        }
        // Camera.open gives null on a device without a back camera.
        if (camera == null) {
            ToastUitl.showShort("抱歉,相机无法打开");
            finish();
            return;
        }
        // The screen is portrait, the sensor landscape: turn both the preview and the saved photo.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(90);
        camera.setParameters(parameters);
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the camera so other apps can use it while this screen is paused.
        // Nulling it makes the shutter and startPreview do nothing until onResume opens it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        // An IOException here is only logged and leaves the screen open without a preview.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.printE(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview itself is stopped with the camera in onPause, not here.
        holder = null;
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFilePath);
                out.write(data);
                // The result is set only after the whole byte array was written.
                setResult(RESULT_OK);
            } catch (IOException e) {
                LogUtil.printE(e);
                ToastUitl.showShort("抱歉,照片保存失败");
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        LogUtil.printE(e);
                    }
                }
            }
            // Finishes on success and failure alike; after a failure the result stays
            // RESULT_CANCELED.
            finish();
        }
    };
}
