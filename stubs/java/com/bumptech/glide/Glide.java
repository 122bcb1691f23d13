// Stand-in for Glide (com.bumptech.glide): the entry point giving a request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        // The context is ignored here, while Glide binds requests to its lifecycle.
        return new RequestManager();
    }
}
