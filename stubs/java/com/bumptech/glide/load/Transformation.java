// Stand-in for Glide's Transformation: turns a loaded resource into another for the given output size.
package com.bumptech.glide.load;

public interface Transformation<T> {

    /**
     * Glide's version takes a Context and a Resource wrapper, and is also a cache Key.
     */
    T transform(T resource, int outWidth, int outHeight);
}
