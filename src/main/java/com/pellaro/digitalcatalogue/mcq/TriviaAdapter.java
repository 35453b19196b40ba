/*
 * Binds each trivia set to a row of title, description, points and date views, and reports taps
 * back through a RecyclerListner together with the row's position. The constructor stores the
 * list, the context and the listener, and builds universal-image-loader display options.
 * onCreateViewHolder inflates item_trivia_list, and MyViewHolder looks up the four text views and
 * applies the app font to that row. onBindViewHolder fills the views for the item at the given
 * position and wires every clickable part of the row to the same callback, so the caller decides
 * what a tap does.
 */
package com.pellaro.digitalcatalogue.mcq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.mcq.model.QuestionsResponse;
import com.pellaro.listner.RecyclerListner;
import com.plexussquaredc.util.Util;

import java.util.List;

public class TriviaAdapter extends RecyclerView.Adapter<TriviaAdapter.MyViewHolder> {

    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final List<QuestionsResponse> mTriviaList;
    private final Context mContext;
    private final RecyclerListner mRecyclerListner;
    private final WebServices wsObj = new WebServices();
    private final DisplayImageOptions mDisplayImageOptions;

    public TriviaAdapter(Context context, List<QuestionsResponse> list, RecyclerListner recyclerListner) {
        mTriviaList = list;
        mContext = context;
        mRecyclerListner = recyclerListner;
        // The error drawable is shown for an empty URI, while loading and on failure. Images are
        // cached in memory and on disk, loading waits 50 ms, each image fades in over 1000 ms, and
        // RGB_565 stores 2 bytes per pixel instead of 4.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnLoading(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(50)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trivia_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listeners below capture this bind-time position and pass it to the callback as it
        // was when the row was bound.
        final  QuestionsResponse model = mTriviaList.get(position);

        // An empty title collapses the view with GONE, so the row reserves no space for it; the
        // description below follows the same rule.
        if (!model.getTitle().isEmpty()) {
            holder.tvTitle.setText(model.getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        if (!model.getDescription().isEmpty()) {
            holder.tvDescription.setText(model.getDescription());
            holder.tvDescription.setVisibility(View.VISIBLE);
        } else {
            holder.tvDescription.setVisibility(View.GONE);
        }

        // Points and date start hidden, but their text is still filled in below, so showing them
        // only needs a visibility change.
        holder.tvPoints.setVisibility(View.GONE);
        holder.tvDate.setVisibility(View.GONE);

        holder.tvPoints.setText(model.getPoints());
        // Start and end dates arrive as strings of epoch milliseconds; Long.parseLong throws
        // NumberFormatException for an empty or non-numeric value. Both converted dates are joined
        // with a hyphen, giving "start-end".
        holder.tvDate.setText(String.format(("%s-%s"),
                Util.getMilliSecondsToDate(Long.parseLong(model.getStartDate())),
                Util.getMilliSecondsToDate(Long.parseLong(model.getEndDate()))));


        // Clickable child views consume their own taps instead of passing them to itemView, so
        // each child gets the same forwarding listener, and a tap anywhere on the row reports the
        // same position.
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        });  holder.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        });  holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        });  holder.tvPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        }); holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerListner.OnClickItem(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (mTriviaList == null)
            return 0;
        return mTriviaList.size();
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position, and onCreateViewHolder runs for each new position.
        return position;
    }

    /**
     * This is an inner, non-static class so the constructor can use the adapter's mContext and
     * wsObj.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription, tvPoints, tvDate;


        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.title_textview);
            tvDescription = view.findViewById(R.id.description_textview);
            tvPoints = view.findViewById(R.id.points_textview);
            tvDate = view.findViewById(R.id.date_textview);

            ViewGroup parent_container = view.findViewById(R.id.parent);
            // The typeface is created from assets once per holder, and setFont applies it to the
            // row's parent layout.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                    AppProperty.fontStyle);
            wsObj.setFont(parent_container, typeface);
        }
    }
}
