// Stand-in for Glide's MultiTransformation: applies its transformations in order.
package com.bumptech.glide.load;

public class MultiTransformation<T> implements Transformation<T> {

    private final Transformation<T>[] transformations;

    /**
     * Empty list accepted, passing resources unchanged; Glide's constructor throws.
     */
    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        this.transformations = transformations;
    }

    @Override
    public T transform(T resource, int outWidth, int outHeight) {
        for (Transformation<T> transformation : transformations) {
            resource = transformation.transform(resource, outWidth, outHeight);
        }
        return resource;
    }
}
