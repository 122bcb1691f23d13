// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the config (server address, common params and headers).
package e.j.d;

import java.util.LinkedHashMap;
import java.util.Map;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    private String server;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public static g_2 f() {
        return INSTANCE;
    }

    public g_2 setServer(String server) {
        this.server = server;
        return this;
    }

    public String getServer() {
        return server;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public g_2 addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public g_2 addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** removes a common param */
    public g_2 r(String key) {
        params.remove(key);
        return this;
    }

    /** removes a common header */
    public g_2 q(String key) {
        headers.remove(key);
        return this;
    }
}
