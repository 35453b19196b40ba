/*
 * Shows product images full screen, picking the source from intent extras in a fixed order: a
 * position in Constants.productsToDisplay, a list of image URLs, a single image URL, or else the
 * static bitmap. The two multi-image modes fill a ViewPager and a horizontal thumbnail strip from
 * the same stringArrayList, so a tapped thumbnail index is also a valid pager index. Before any
 * image is shown, onCreate applies the screenshot block, the task colours, the font and the
 * watermark, and tapping the normalsize view closes the screen.
 */
package com.pellaro.digitalcatalogue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.CustomPagerAdapter;
import com.pellaro.dclist.MultiImage;
import com.pellaro.dclist.MultiImageListAdapter;
import com.pellaro.dclist.MultiImageListner;
import com.pellaro.dclist.OnImageClick;

import java.util.ArrayList;

public class ImageFullSize extends BaseActivity {

	/**
	 * A single static instance, shared by every instance of this screen, used here only to set the
	 * task icon and colour.
	 */
	private static WebServices wsObj = new WebServices();
	private Context mContext;

	/**
	 * Set by the caller before launching; it is read only when the intent carries none of the four
	 * known extras.
	 */
	public static Bitmap bitmap;
	private DisplayImageOptions options;
	private ArrayList<MultiImage> stringArrayList;
	private RecyclerView mRVImages;
	private View hiddenPanel;
	private TextView mWaterMarkTv;

	@SuppressLint("WrongViewCast")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_fullsize);

		mContext = ImageFullSize.this;

		// FLAG_SECURE stops screenshots and screen recording of this window when the app property
		// disallows them.
		if(!AppProperty.screenShotAllowed) {
			try {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
						WindowManager.LayoutParams.FLAG_SECURE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		try {
			wsObj.setTaskIconAndColor(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		hiddenPanel = findViewById(R.id.hidden_panel);

		// APPLY FONT
		Typeface type = Typeface.createFromAsset(this.getAssets(), AppProperty.fontStyle);
		ViewGroup layout = findViewById(R.id.mylayout);
		setFont(layout, type);

		// Failed, empty and still-loading URLs all show ic_error. RGB_565 uses 2 bytes per pixel
		// instead of 4, so a 1000x1000 image needs about 2 MB rather than 4 MB. Memory and disk
		// caching let a repeated URL skip the download.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error)
				.showImageForEmptyUri(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).cacheOnDisk(true)
				.cacheInMemory(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageView im = layout.findViewById(R.id.ImageFullSize);
		ImageView normalsize = layout.findViewById(R.id.normalsize);
		mWaterMarkTv = findViewById(R.id.watermark_tv);
		setWaterMark();
		mRVImages = findViewById(R.id.multiImageRecycler);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		mRVImages.setHasFixedSize(true);
		mRVImages.setLayoutManager(layoutManager);

		final ViewPager mViewpager = findViewById(R.id.pager);
		LinearLayout imageLayout = findViewById(R.id.layout_single_image);

		// PRODUCTPOS is tested first, so an intent that also carries IMAGELIST or PRODUCTIMAGE
		// still takes this branch.
		if(getIntent().hasExtra("PRODUCTPOS")){
			hiddenPanel.setVisibility(View.VISIBLE);
			int productPos = getIntent().getIntExtra("PRODUCTPOS", 0);
			int selectedPos = getIntent().getIntExtra("SELECTEDPOS", 0);
			try{

				// An out-of-range productPos, or a null URL, throws into the catch below, where it
				// is only logged.
				String multiImageUrl =  Constants.productsToDisplay.get(productPos).getMultiImageUrl();


				// With an empty multi-image string, this branch builds neither a list nor a
				// thumbnail adapter.
				if(!multiImageUrl.equalsIgnoreCase("")) {
					stringArrayList = new ArrayList<>();
					stringArrayList.clear();
					// For a main URL "m" and the string "a.jpg,b.jpg", the list becomes [m,
					// IMAGEPATH+a.jpg, IMAGEPATH+b.jpg]. Index 0 is therefore always the main
					// image, and selectedPos indexes this combined list.
					String[] multiImages = multiImageUrl.split(",");
					String imagePath = AppProperty.IMAGEPATH;
					stringArrayList.add(new MultiImage(Constants.productsToDisplay.get(productPos).getImageURL(), false));
					for (int i = 0; i < multiImages.length; i++) {
						stringArrayList.add(new MultiImage(imagePath + multiImages[i], false));
					}
					imageLoader.displayImage(stringArrayList.get(selectedPos).getUrl(), im, options);

					// The pager and the thumbnail strip share stringArrayList, so a tapped
					// thumbnail index maps directly to a page.
					MultiImageListAdapter adapter = new MultiImageListAdapter(mContext, stringArrayList, new MultiImageListner() {
						@Override
						public void OnClickImage(View view, int pos) {
							mViewpager.setCurrentItem(pos);
						}
					});
					mRVImages.setAdapter(adapter);
				}

			}catch (Exception exception){
				exception.printStackTrace();
			}
			mViewpager.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);

			// The page-tap handler is empty, so tapping a page does nothing.
			mViewpager.setAdapter(new CustomPagerAdapter(ImageFullSize.this, stringArrayList, new OnImageClick() {
				@Override
				public void onImageClick(View view, int position) {


				}
			}));
			// Set after the adapter, because the pager can only move to a page its adapter already
			// provides.
			mViewpager.setCurrentItem(selectedPos);

		}else if(getIntent().hasExtra("IMAGELIST")){
			hiddenPanel.setVisibility(View.VISIBLE);
			int position = getIntent().getIntExtra("POS", 0);
			int selectedPos = getIntent().getIntExtra("SELECTEDPOS", 0);
			ArrayList<String> imageStringArray = getIntent().getStringArrayListExtra("IMAGELIST");
			if(imageStringArray != null) {
				try{
					if (imageStringArray.size() > 0) {
						stringArrayList = new ArrayList<>();
						stringArrayList.clear();
						for (int i = 0; i < imageStringArray.size(); i++) {
							// Only the entry at selectedPos is built with true. If selectedPos is
							// past the end, no entry gets true, and get(selectedPos) below throws
							// into the catch.
							if(i == selectedPos){
								stringArrayList.add(new MultiImage(imageStringArray.get(i), true));
							}else {
								stringArrayList.add(new MultiImage(imageStringArray.get(i), false));
							}
						}
						imageLoader.displayImage(stringArrayList.get(selectedPos).getUrl(), im, options);

						MultiImageListAdapter adapter = new MultiImageListAdapter(mContext, stringArrayList, new MultiImageListner() {
							@Override
							public void OnClickImage(View view, int pos) {
								mViewpager.setCurrentItem(pos);
							}
						});
						mRVImages.setAdapter(adapter);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			mViewpager.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);

			mViewpager.setAdapter(new CustomPagerAdapter(ImageFullSize.this, stringArrayList, new OnImageClick() {
				@Override
				public void onImageClick(View view, int position) {

				}
			}));
			mViewpager.setCurrentItem(selectedPos);

		}else if(getIntent().hasExtra("PRODUCTIMAGE")){
			String imageURL = getIntent().getStringExtra("PRODUCTIMAGE");
			hiddenPanel.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
			mViewpager.setVisibility(View.GONE);

			imageLoader.displayImage(imageURL, im, options);

		}else if(getIntent().hasExtra("PRODUCTIMAGERESULT")){
			String imageURL = getIntent().getStringExtra("PRODUCTIMAGERESULT");
			hiddenPanel.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
			mViewpager.setVisibility(View.GONE);

			imageLoader.displayImage(imageURL, im, options);

		}else {
			hiddenPanel.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
			mViewpager.setVisibility(View.GONE);
			im.setImageBitmap(bitmap);

		}

		// Returning false leaves the touch unconsumed, so the click listener below still gets the
		// tap that closes the screen.
		normalsize.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		normalsize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});


	}

	/**
	 * The checks run in order and each later one overwrites the text set by an earlier one. The
	 * feature flag sets the configured text, or merchantPath when that text is empty. The first
	 * merchant check then uses the buyer name, else the company name, else the phone; when all
	 * three are empty, the earlier text stays. The second merchant check always sets the string
	 * resource. Merchant names are compared case-insensitively.
	 */
	private void setWaterMark() {

		if (UILApplication.getAppFeatures().isShow_watermark()) {

			mWaterMarkTv.setVisibility(View.VISIBLE);
			mWaterMarkTv.bringToFront();
			if (!UILApplication.getAppFeatures().getWatermark_text().isEmpty())
				mWaterMarkTv.setText(UILApplication.getAppFeatures().getWatermark_text());
			else
				mWaterMarkTv.setText(ClientConfig.merchantPath);
		}
		if(ClientConfig.merchantPath.equalsIgnoreCase("ARHAM")){
			mWaterMarkTv.setVisibility(View.VISIBLE);

			try{
				if (AppProperty.buyerName != null && !AppProperty.buyerName.equalsIgnoreCase("")) {
					mWaterMarkTv.setText(AppProperty.buyerName);
				} else {
					if (AppProperty.buyercompanyName != null && !AppProperty.buyercompanyName.equalsIgnoreCase("")) {
						mWaterMarkTv.setText(AppProperty.buyercompanyName);
					}else{
						if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("")) {
							mWaterMarkTv.setText(AppProperty.buyerphone);
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(ClientConfig.merchantPath.equalsIgnoreCase("HARAAUTOSPARES")){
			mWaterMarkTv.setVisibility(View.VISIBLE);
			try{
				mWaterMarkTv.setText(R.string.watermark_text);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * EditText and Button both extend TextView, so the first test catches them all. Any other
	 * ViewGroup is searched depth-first, so nested labels also get the font.
	 */
	public void setFont(ViewGroup group, Typeface font) {
		int count = group.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof TextView || v instanceof EditText || v instanceof Button)
				((TextView) v).setTypeface(font);
			else if (v instanceof ViewGroup)
				setFont((ViewGroup) v, font);
		}
	}

	/**
	 * This screen requests no permissions, so the result is ignored.
	 */
	@Override
	protected void grandPermission(int requestCode, boolean isGrandAll) {

	}

	/**
	 * True only in the two multi-image modes, where the thumbnail panel is made visible.
	 */
	private boolean isPanelShown() {
		return hiddenPanel.getVisibility() == View.VISIBLE;
	}
}
