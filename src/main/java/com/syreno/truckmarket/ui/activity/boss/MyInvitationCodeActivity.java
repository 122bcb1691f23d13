/*
 * Fetches the user's invitation code and lets them save the code card as a PNG. initData fills
 * codeText from a GET. The save click renders codeLayout into a bitmap and calls the instance
 * saveImage, which builds a join point and passes a MyInvitationCodeAction closure to
 * LogExecutionAspect's around advice. The static saveImage overload writes the file and reports
 * the outcome with a toast.
 */
package com.syreno.truckmarket.ui.activity.boss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.LogExecutionAspect;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetInvitationCodeApi;
import com.syreno.truckmarket.http.model.HttpData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import e.s.a.h.action.boss.MyInvitationCodeAction;

/**
 *    desc   : 我的邀请码
 */
public final class MyInvitationCodeActivity extends AppActivity {

    /**
     * Describes the public instance saveImage(String, Bitmap) for the aspect. Its parameter types
     * and names must match that method.
     */
    private static final JoinPoint.StaticPart SAVE_PART;

    static {
        Factory factory = new Factory("MyInvitationCodeActivity.java", MyInvitationCodeActivity.class);
        SAVE_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC,
                "saveImage", MyInvitationCodeActivity.class, new Class[]{String.class, Bitmap.class},
                new String[]{"fileName", "bitmap"}, new Class[0], void.class), 86);
    }

    /** 邀请码卡片（保存为图片） */
    private View codeLayout;
    private TextView codeText;
    private View saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.my_invitation_code_activity;
    }

    @Override
    public void initView() {
        codeLayout = findViewById(R.id.ll_invitation_code);
        codeText = findViewById(R.id.tv_invitation_code);
        saveButton = findViewById(R.id.btn_save_invitation_code);
        setOnClickListener(saveButton);
    }

    @Override
    public void initData() {
        EasyHttp.get(this)
                .api(new GetInvitationCodeApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        codeText.setText(data.getData());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // 把邀请码卡片画成图片
            Bitmap bitmap = Bitmap.createBitmap(codeLayout.getWidth(), codeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            codeLayout.draw(new Canvas(bitmap));
            // The file name includes the current code text: for example, code A1B2 is saved as
            // invitation_code_A1B2.png, and saving the same code again writes to that same file.
            saveImage("invitation_code_" + codeText.getText() + ".png", bitmap);
        }
    }

    /**
     * 保存图片到应用的图片目录
     */
    @LogExecution
    public void saveImage(String fileName, Bitmap bitmap) {
        // Passes this as both this and target because saveImage is an instance method, unlike the
        // static launch helpers.
        JoinPoint joinPoint = Factory.makeJP(SAVE_PART, this, this, fileName, bitmap);
        LogExecutionAspect.aspectOf().aroundJoinPoint(
                new MyInvitationCodeAction(new Object[]{this, fileName, bitmap, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static void saveImage(MyInvitationCodeActivity activity, String fileName, Bitmap bitmap, JoinPoint joinPoint) {
        // Writes into the app-specific external pictures directory. FileOutputStream truncates an
        // existing file, and try-with-resources closes the stream whether the write succeeds or
        // fails.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            activity.toast("图片已保存：" + file.getName());
        } catch (IOException e) {
            activity.toast("图片保存失败");
        }
    }
}
