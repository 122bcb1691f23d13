// Stand-in for the HTTP library (EasyHttp, com.hjq.http): a GET request (fields as query parameters).
package e.j.d.t;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import okhttp3.Request;

public class g_2 extends HttpRequest<g_2> {

    public g_2(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request.Builder create(String url, Map<String, Object> fields) {
        return new Request.Builder().url(query(url, fields)).get();
    }
}
