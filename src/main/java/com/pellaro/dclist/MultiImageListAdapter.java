/*
 * Fills a RecyclerView with square thumbnails built in code, one per MultiImage, each loaded
 * through the shared ImageLoader; a tap calls the MultiImageListner with the view and the holder's
 * current adapter position.
 */
package com.pellaro.dclist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Thumbnails of a product's images; a tap reports the position. */
public class MultiImageListAdapter extends RecyclerView.Adapter<MultiImageListAdapter.Holder> {
    private final ArrayList<MultiImage> mImages;
    private final MultiImageListner mListner;

    /**
     * The context argument is not stored.
     */
    public MultiImageListAdapter(Context context, ArrayList<MultiImage> images, MultiImageListner listner) {
        mImages = images;
        mListner = listner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 72 dp to pixels: at a density of 2.0 this gives 144 px, with any fraction cut
        // off by the int cast.
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        // RecyclerView.LayoutParams is used because the view is added directly to the
        // RecyclerView.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // When the loader is not initialised nothing is loaded, and a recycled view keeps whatever
        // image it showed before.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(mImages.get(position).getUrl(), imageView);
        }
        // The position is read at tap time, so it follows moves since binding; it can be
        // NO_POSITION (-1) while the item is being removed.
        imageView.setOnClickListener(v -> mListner.OnClickImage(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mImages == null ? 0 : mImages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
