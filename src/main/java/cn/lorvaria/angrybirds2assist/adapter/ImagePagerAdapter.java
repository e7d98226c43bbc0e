/*
 * Supplies banner pages for a ViewPager. Each page is a new ImageView whose picture loads through
 * the shared cache. In infinite-loop mode the pager sees Integer.MAX_VALUE pages, and each
 * position maps to position % size, so scrolling keeps cycling through the banners.
 */
package cn.lorvaria.angrybirds2assist.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorvaria.angrybirds2assist.MainApplication;
import cn.lorvaria.angrybirds2assist.data.BannerData;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * 轮播条图片，无限循环时页码对条数取余
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<BannerData> bannerList;
	private final ImageLoader imageLoader = new ImageLoader(MainApplication.queue, MainApplication.IMAGE_CACHE);
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BannerData> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own ImageView, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Example: with 3 banners, position 7 shows banner 1, because 7 % 3 is 1.
		imageLoader.get(bannerList.get(position % bannerList.size()).getLitpic(), ImageLoader.getImageListener(image, 0, 0));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added for this page.
		container.removeView((View) object);
	}
}
