/*
 * The camera opens only when a preview surface exists and camera permission is granted. openCamera
 * is called from surfaceCreated and from the permission result, and returns early until both hold.
 * Frames are decoded one at a time through a one-shot preview callback, which is armed again after
 * each frame that fails. closeCamera runs when the surface is lost, after a decode and on destroy.
 * A camera failure or a refused permission ends the screen through noCamera.
 */
package me.priviza.youyouyun.module.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.constant.KeyNames;
import me.priviza.youyouyun.module.qrcoderesult.QrcodeResultActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Scans a code with the camera and decodes it with zxing. Started for a result it returns the text
 * in extra "result"; started plainly it opens what the text names.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CODE_CAMERA = 1;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private final Handler mHandler = new Handler();
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.capture_title).showToolBar();
        SurfaceView surfaceView = get(R.id.capture_preview_sv);
        surfaceView.getHolder().addCallback(this);
        // Without permission the camera waits for onRequestPermissionsResult; with it,
        // surfaceCreated opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            noCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps a later permission result from opening the camera on a
        // destroyed surface.
        mHolder = null;
        closeCamera();
    }

    private void openCamera() {
        // Repeated calls do nothing harmful: an open camera is kept, and with no surface the call
        // waits for surfaceCreated.
        if (mCamera != null || mHolder == null) return;
        try {
            mCamera = Camera.open();
            // Rotates only the shown preview; the bytes passed to onPreviewFrame are not rotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // A one-shot callback delivers a single frame, so one decode never overlaps the next.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            closeCamera();
            noCamera();
        }
    }

    private void closeCamera() {
        // Pending tasks are removed first, so a delayed re-arm cannot reach a released camera.
        mHandler.removeCallbacksAndMessages(null);
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void noCamera() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(KeyNames.BROADCAST_NO_CAMARC_PERMISSION));
        UIHelper.showToast("无法打开相机，请检查相机权限");
        finish();
    }

    /**
     * Decodes one preview frame; a frame with no code asks for the next one a moment later.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Reads the luminance as the first width times height bytes of the buffer, over the whole
        // frame with no cropping.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            onDecoded(result.getText());
        } catch (Exception e) {
            // A frame with no readable code throws. The next frame is asked for 300 ms later, and
            // only if the camera is still open.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) mCamera.setOneShotPreviewCallback(CaptureActivity.this);
                }
            }, 300);
        } finally {
            // Resetting after every frame keeps one attempt's state out of the next.
            mReader.reset();
        }
    }

    void onDecoded(String text) {
        closeCamera();
        // A caller that started this screen for a result gets the text back; otherwise the text is
        // routed by its prefix.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else if (text.startsWith(KeyNames.QRCODE_PERSONAL)) {
            CommonsUtils.toPersonal(this, text.substring(KeyNames.QRCODE_PERSONAL.length()), false);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            // A URL with no ? gets one added at the end; a URL that already contains ? is passed
            // on unchanged.
            CommonsUtils.toWeb(this, text.contains("?") ? text : text + "?");
        } else {
            Intent intent = new Intent(this, QrcodeResultActivity.class);
            intent.putExtra(QrcodeResultActivity.KEY_QRCODE_RESULT, text);
            startActivity(intent);
        }
        // Every branch ends the scanner, and in the result case it returns to the caller.
        finish();
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        super.onDestroy();
    }
}
