// Stand-in for Glide's RequestManager: starts a request for an image given as a URL or a local file path.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public final class RequestManager {

    RequestManager() {
    }

    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<>(model);
    }
}
