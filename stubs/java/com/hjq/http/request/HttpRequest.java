// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the request base that sends over okhttp and calls back on the main thread.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class HttpRequest<R extends HttpRequest<R>> {

    /**
     * One default OkHttpClient serves every request here; the library uses the client handed to
     * its config.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final LifecycleOwner owner;
    private IRequestApi api;

    protected HttpRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public R api(IRequestApi api) {
        this.api = api;
        return (R) this;
    }

    /** the request for the url and the fields (common params first, then the api's fields) */
    protected abstract Request.Builder create(String url, Map<String, Object> fields);

    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> l = (OnHttpListener<Object>) listener;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            // A destroyed owner only drops the callbacks here while the call still runs; the
            // library cancels the owner's calls when its lifecycle is destroyed.
            if (destroyed()) {
                return;
            }
            Call call = CLIENT.newCall(request());
            l.onHttpStart(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> finish(l, call, null, e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Object result = null;
                    Exception error = null;
                    try (Response r = response) {
                        JsonObject json = JsonParser.parseString(r.body().string()).getAsJsonObject();
                        // A reply counts as success here only when its JSON has code 200, with msg
                        // as the failure text; the library leaves that decision to the request
                        // handler the app configures.
                        if (json.get("code").getAsInt() != 200) {
                            error = new Exception(json.get("msg").getAsString());
                        } else {
                            result = GSON.fromJson(json, typeOf(listener));
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    Object answer = result;
                    Exception failure = error;
                    main.post(() -> finish(l, call, answer, failure));
                }
            });
        });
    }

    private void finish(OnHttpListener<Object> l, Call call, Object result, Exception error) {
        if (destroyed()) {
            return;
        }
        if (error == null) {
            l.onHttpSuccess(result);
        } else {
            l.onHttpFail(error);
        }
        l.onHttpEnd(call);
    }

    private boolean destroyed() {
        return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private Request request() {
        EasyConfig config = EasyConfig.getInstance();
        Map<String, Object> fields = new LinkedHashMap<>(config.getParams());
        try {
            for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null) {
                        // Fields go in under their Java names, and only null values are left out;
                        // the library also honours its @HttpRename and @HttpIgnore annotations.
                        fields.put(field.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Request.Builder builder = create(config.getServer() + api.getApi(), fields);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** a field's text: plain values as they are, anything else as JSON */
    protected static String text(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                ? String.valueOf(value) : GSON.toJson(value);
    }

    protected static HttpUrl query(String url, Map<String, Object> fields) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            builder.addQueryParameter(field.getKey(), text(field.getValue()));
        }
        return builder.build();
    }

    /** the callback's type argument, from the anonymous subclass of HttpCallback (or of a generic subclass of it) */
    private static Type typeOf(Object listener) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) type;
                Type[] args = p.getActualTypeArguments();
                if (p.getRawType() == HttpCallback.class) {
                    return resolve(args[0], bound);
                }
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    bound.put(vars[i], resolve(args[i], bound));
                }
            }
        }
        return Object.class;
    }

    /** a type with the subclasses' type arguments put in for its type variables */
    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            return bound.getOrDefault(type, type);
        }
        if (!(type instanceof ParameterizedType)) {
            return type;
        }
        ParameterizedType p = (ParameterizedType) type;
        Type[] args = p.getActualTypeArguments();
        boolean changed = false;
        for (int i = 0; i < args.length; i++) {
            Type arg = resolve(args[i], bound);
            changed |= arg != args[i];
            args[i] = arg;
        }
        return changed ? TypeToken.getParameterized(p.getRawType(), args).getType() : type;
    }
}
