/*
 * Captures one photo with the system camera into a file this activity creates, then hands that
 * file back to the caller. start launches the activity for a result and turns the outcome into
 * OnCameraListener calls. initData creates the target file and fires the capture intent;
 * onActivityResult judges success by whether the camera wrote any bytes. The file field is the
 * state shared between the two, so a capture result is only meaningful after initData has run.
 * Every exit sets a result before finishing: the absolute path under the file key, or a message
 * under the error key.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

import java.io.File;

/**
 *    desc   : 拍照(调用系统相机拍一张照片到本应用创建的文件)
 */
public final class CameraActivity extends AppActivity {

    /**
     * Result extra keys used both by start's callback and by the code that sets the result, so
     * both sides must keep the same strings.
     */
    private static final String INTENT_KEY_FILE = "file";
    private static final String INTENT_KEY_ERROR = "error";
    private static final int REQUEST_CODE_CAPTURE = 1;

    private File file;

    public static void start(BaseActivity activity, OnCameraListener listener) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), (resultCode, data) -> {
            // A null data means the activity ended without any setResult call, so it falls through
            // to the default cancel message.
            if (resultCode == RESULT_OK && data != null) {
                listener.onSelected(new File(data.getStringExtra(INTENT_KEY_FILE)));
            } else {
                listener.onError(data != null ? data.getStringExtra(INTENT_KEY_ERROR) : "已取消拍照");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // getExternalFilesDir(null) is the app-specific external directory; the mkdirs result is
        // ignored, so a folder that already exists is fine.
        File folder = new File(getExternalFilesDir(null), "camera");
        folder.mkdirs();
        // IMG_ plus the current millisecond count keeps each capture's name distinct.
        file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finishWithError("没有可用的相机应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Needs a non-empty file as well as RESULT_OK, because a camera can report OK without
        // writing to EXTRA_OUTPUT; a missing or empty file has length 0.
        if (resultCode == Activity.RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_FILE, file.getAbsolutePath()));
            finish();
        } else {
            // Removes the empty or partial file so a cancelled capture leaves nothing in the
            // camera folder.
            file.delete();
            finishWithError("已取消拍照");
        }
    }

    private void finishWithError(String error) {
        setResult(RESULT_CANCELED, new Intent().putExtra(INTENT_KEY_ERROR, error));
        finish();
    }

    /**
     * 拍照监听
     */
    public interface OnCameraListener {

        /** 拍到照片 */
        void onSelected(File file);

        /** 没有拍到照片 */
        void onError(String details);
    }
}
