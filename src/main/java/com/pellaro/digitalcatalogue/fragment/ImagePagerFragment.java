/*
 * Pages through the shown products in a ViewPager, one page per product, each built by
 * BaseFragment.productItem. The image is stretched to the free height, and a tap opens
 * ImageFullSize at that product. The page count is cached in mCount and changes only through
 * refreshAdapter. The static imagePagerFragment handle lets other code call refreshAdapter after
 * the product list changes.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellaro.dclist.Constants;
import com.pellaro.digitalcatalogue.ImageFullSize;
import com.pellaro.digitalcatalogue.R;

/** One page per shown product (Constants.productsToDisplay), opened at the IMAGE_POSITION argument. */
public class ImagePagerFragment extends Fragment {

    public static ImagePagerFragment imagePagerFragment;
    /**
     * refreshAdapter is the only place that sets this, from the size of
     * Constants.productsToDisplay.
     */
    private int mCount;
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = BaseFragment.productItem(null, container, position);
            // Zero height with weight 1 gives the image whatever height the page's other views
            // leave.
            page.findViewById(R.id.frag_img).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            page.setOnClickListener(v -> startActivity(new Intent(getContext(), ImageFullSize.class)
                    .putExtra("PRODUCTPOS", position).putExtra("SELECTEDPOS", 0)));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a replaced
            // product list never leaves stale pages.
            return POSITION_NONE;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePagerFragment = this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(requireContext());
        // mCount is set before the adapter is attached, so setCurrentItem can reach the requested
        // page.
        refreshAdapter();
        pager.setAdapter(mAdapter);
        // Without arguments the pager opens on the first product.
        pager.setCurrentItem(getArguments() == null ? 0 : getArguments().getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION"));
        return pager;
    }

    public void refreshAdapter() {
        mCount = Constants.productsToDisplay.size();
        mAdapter.notifyDataSetChanged();
    }
}
