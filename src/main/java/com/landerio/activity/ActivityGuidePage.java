/*
 * Builds the guide's pages on demand, one FrameLayout per picture, and gives only the last page an
 * enter button whose click lands in onClick. onClick stores the first-run flag, then uses the
 * "from" extra to decide whether login follows before this screen closes.
 */
package com.landerio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landerio.R;

/**
 * The feature guide: a page per picture, and on the last one a button that ends the guide. The
 * first run is then marked done; from loading the guide goes on to login, from settings back.
 */
public class ActivityGuidePage extends ActivityBase {
	/**
	 * The array order is the page order, and getCount reads its length, so adding a drawable adds
	 * a page and moves the button onto the new last page.
	 */
	private static final int[] PICTURES = { R.drawable.pic_guide1, R.drawable.pic_guide2, R.drawable.pic_guide3 };

	@Override
	public void initView() {
		setContentView(R.layout.activity_guide_page);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_guide_page);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PICTURES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity check is
				// enough to match them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				FrameLayout page = new FrameLayout(ActivityGuidePage.this);
				ImageView imageView = new ImageView(ActivityGuidePage.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(PICTURES[position]);
				page.addView(imageView);
				// With three pictures only position 2 gets the button.
				if (position == PICTURES.length - 1) {
					Button enter = new Button(ActivityGuidePage.this);
					enter.setText(R.string.guide_enter);
					enter.setOnClickListener(ActivityGuidePage.this);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					// Puts the button a tenth of the screen height above the bottom; a 1920 px
					// tall display gives a 192 px margin.
					params.bottomMargin = getResources().getDisplayMetrics().heightPixels / 10;
					page.addView(enter, params);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The key is the page view, so it can be removed without a lookup.
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// commit writes the flag before the next screen starts. This happens on every exit from
		// the guide, whichever screen opened it.
		getSharedPreferences("TimeTable", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		// A missing "from" extra counts as ActivityLoading, so only a caller that passes another
		// value comes back without login being opened.
		if (getIntent().getIntExtra("from", ActivityLoading.ACTIVITY_LOADING) == ActivityLoading.ACTIVITY_LOADING) {
			startActivity(new Intent(this, ActivityLogin.class));
		}
		finish();
	}
}
