// Stand-in for Glide's RequestBuilder: shows the placeholder, reads a local file at once or fetches a URL with okhttp on a background thread, transforms the bitmap and shows it on the main thread, or the error image on failure.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestBuilder<TranscodeType> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String model;
    private int placeholderId;
    private int errorId;
    private Transformation<Bitmap> transformation;

    RequestBuilder(String model) {
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /** The view shows the result of its latest request only. */
    public void into(ImageView view) {
        view.setTag(this);
        view.setImageResource(placeholderId);
        if (model == null) {
            show(view, null);
        } else if (model.startsWith("http://") || model.startsWith("https://")) {
            Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(() -> {
                Bitmap bitmap = fetch();
                main.post(() -> show(view, bitmap));
            });
            thread.setDaemon(true);
            thread.start();
        } else {
            // Local files are decoded on the calling thread here, while Glide decodes off the main
            // thread.
            try (InputStream in = new FileInputStream(model)) {
                show(view, BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                show(view, null);
            }
        }
    }

    private Bitmap fetch() {
        // There is no memory or disk cache, so every request fetches again, unlike Glide.
        try (Response response = CLIENT.newCall(new Request.Builder().url(model).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (view.getTag() != this) {
            return;
        }
        if (bitmap == null) {
            view.setImageResource(errorId);
            return;
        }
        if (transformation != null) {
            bitmap = transformation.transform(bitmap,
                    view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth(),
                    view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight());
        }
        view.setImageBitmap(bitmap);
    }
}
