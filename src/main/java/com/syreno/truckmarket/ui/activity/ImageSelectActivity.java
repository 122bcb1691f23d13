/*
 * Lets the user pick one image with the system content picker, copies it into a cache file and
 * returns that file's path. start launches the activity for a result and turns the outcome into
 * OnPhotoSelectListener calls. initData fires ACTION_GET_CONTENT, and onActivityResult copies the
 * picked content stream into the cache directory. Only a successful copy sets RESULT_OK with the
 * path. A cancelled pick, a missing URI or a read failure finishes without a result, which the
 * caller sees as RESULT_CANCELED and therefore as onCancel.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.hjq.base.BaseActivity;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 选择图片(调用系统图片选择，选中的图片复制到本应用的文件)
 */
public final class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_PATH = "path";
    private static final int REQUEST_CODE_PICK = 1;

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                // The single path is wrapped in a mutable ArrayList, so the listener gets a list
                // it can change.
                listener.onSelected(new ArrayList<>(Collections.singletonList(data.getStringExtra(INTENT_KEY_PATH))));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_CODE_PICK);
        } catch (ActivityNotFoundException e) {
            // With no picker available the activity finishes without a result, so the caller
            // receives onCancel.
            toast("没有可用的图片选择应用");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (resultCode == Activity.RESULT_OK && uri != null) {
            // The current millisecond count in the name keeps repeated picks from overwriting each
            // other; the extension is always .jpg whatever the source format.
            File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // An 8 KB buffer; each write is bounded by that read's count, so a short final
                // block is copied exactly.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_PATH, file.getAbsolutePath()));
            } catch (IOException e) {
                // No result is set on failure, so the caller is told onCancel after this toast.
                toast("图片读取失败！");
            }
        }
        // Runs on every path, so this activity never stays on screen once the picker has returned.
        finish();
    }

    /**
     * 选择图片监听
     */
    public interface OnPhotoSelectListener {

        /** 选中的图片(本地文件路径) */
        void onSelected(List<String> data);

        /** 取消选择 */
        default void onCancel() {
        }
    }
}
