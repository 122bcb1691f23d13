// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the entry that makes GET, POST and DELETE requests.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DeleteRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public class EasyHttp {

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static DeleteRequest delete(LifecycleOwner owner) {
        return new DeleteRequest(owner);
    }
}
