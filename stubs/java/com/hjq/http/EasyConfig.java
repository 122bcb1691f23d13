// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the config (server address, common params and headers).
package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private String server;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * The instance exists from class load here; the library's getInstance gives a config only
     * after EasyConfig.with(client)...into() has set one up.
     */
    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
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

    public EasyConfig addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** removes a common param */
    public EasyConfig removeParam(String key) {
        params.remove(key);
        return this;
    }

    /** removes a common header */
    public EasyConfig removeHeader(String key) {
        headers.remove(key);
        return this;
    }
}
