// Stand-in for the HTTP library (EasyHttp, com.hjq.http): a POST request (a form body, multipart when a field is a File).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Only form and multipart bodies are built here; the library can also send the fields as a JSON
 * body.
 */
public class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request.Builder create(String url, Map<String, Object> fields) {
        RequestBody body;
        if (fields.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                if (field.getValue() instanceof File) {
                    File file = (File) field.getValue();
                    multipart.addFormDataPart(field.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.get("application/octet-stream")));
                } else {
                    multipart.addFormDataPart(field.getKey(), text(field.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                form.add(field.getKey(), text(field.getValue()));
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
