/*
 * Supplies a ViewPager with one ImageView per MultiImage, loading each URL through the shared
 * ImageLoader and reporting a tap to an OnImageClick together with the page position.
 */
package com.pellaro.dclist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Pages of full-size images; a null list gives no pages. */
public class CustomPagerAdapter extends PagerAdapter {
    private final ArrayList<MultiImage> mImages;
    private final OnImageClick mOnImageClick;

    /**
     * The context is not kept; each page takes its context from the container instead.
     */
    public CustomPagerAdapter(Context context, ArrayList<MultiImage> images, OnImageClick onImageClick) {
        mImages = images;
        mOnImageClick = onImageClick;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned for each page is its ImageView itself, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading is skipped until the loader is initialised, which UILApplication does at start;
        // without it the page stays blank.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(mImages.get(position).getUrl(), imageView);
        }
        // The position is captured per page, so the listener reports the index the page was
        // created for.
        imageView.setOnClickListener(v -> mOnImageClick.onImageClick(v, position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is also the key object returned
        // there.
        container.removeView((View) object);
    }
}
