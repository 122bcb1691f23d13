// Stand-in for the XPopup library (com.lxj.xpopup): the image viewer, one page per image, swiped left/right, closed by a tap.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final SmartGlideImageLoader imageLoader;
    private final ImageView imageView;
    private final TextView indicatorView;
    private ImageView srcView;
    private int position;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls, int bgColor,
                                OnSrcViewUpdateListener srcViewUpdateListener, SmartGlideImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.position = position;
        this.urls = urls;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        setBackgroundColor(bgColor);
        setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
        imageView = new ImageView(context);
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        addView(indicatorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any fling turns exactly one page, with no slide animation, pinch zoom or
                // drag-down to close, unlike XPopup's pager-based viewer.
                int next = ImageViewerPopupView.this.position + (velocityX < 0 ? 1 : -1);
                if (next >= 0 && next < urls.size()) {
                    ImageViewerPopupView.this.position = next;
                    if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, next);
                    showPage();
                }
                return true;
            }
        });
        imageView.setOnTouchListener((v, e) -> detector.onTouchEvent(e));
        showPage();
    }

    public void updateSrcView(ImageView srcView) {
        // Only kept as the placeholder for later pages. There is no closing animation back to this
        // view as in XPopup's viewer.
        this.srcView = srcView;
    }

    private void showPage() {
        // the source view's picture stands until the image is loaded
        imageView.setImageDrawable(srcView != null ? srcView.getDrawable() : null);
        imageLoader.loadImage(urls.get(position), imageView);
        indicatorView.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }
}
