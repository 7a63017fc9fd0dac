/*
 * Shows a pager of intro images with an "n of total" counter. It leaves for the login screen in
 * two ways: through the open button, or through a leftward swipe on the last page. Both paths go
 * through the presenter, which records the version and then calls back toLogin. That callback
 * starts the login activity and finishes this one. The presenter must be set through setPresenter
 * before any touch or pause, since those handlers use it directly.
 */
package me.priviza.youyouyun.module.newVersion;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.util.CommonsUtils;

public class NewVersionFragment extends BaseFragment implements NewVersionContract.View {

	private List<ImageView> mList = new ArrayList<>();
	private int mLength;
	private ViewPager newversionPages;
	private float startX;
	private TextView mIndexTv;

	public static NewVersionFragment newInstance() {
		return new NewVersionFragment();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_new_version;
	}

	@Override
	protected void init() {
		setOnClickListener(this, R.id.newversion_open_btn);

		int[] imgs = {R.drawable.new_version_image_1,
				R.drawable.new_version_image_2,
				R.drawable.new_version_image_3,
				R.drawable.new_version_image_4};

		mLength = imgs.length;

		// One ImageView per drawable is built up front and kept in mList; the adapter reuses these
		// same instances rather than creating a view per page.
		for (int i = 0; i < mLength; i++) {
			ImageView view = new ImageView(act);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setImageResource(imgs[i]);
			mList.add(view);
		}

		mIndexTv = (TextView) get(R.id.newversion_index_tv);
		mIndexTv.setText("1 of " + mLength);

		newversionPages = (ViewPager) get(R.id.newversion_pages_vp);
		// With the limit equal to the page count, every page can stay attached, so each cached
		// ImageView is added to the pager once.
		newversionPages.setOffscreenPageLimit(mLength);
		newversionPages.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mLength;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = mList.get(position);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(mList.get(position));
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		newversionPages.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The down position is stored so ACTION_UP can measure the distance; e.g.
						// down at x=600 and up at x=400 gives 200, above the 150 threshold.
						startX = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						// swiping left on the last page leads to login
						if (newversionPages.getCurrentItem() == mLength - 1 && startX - event.getX() > 150) {
							mPresenter.toLogin();
						}
						break;
				}
				// Returning false leaves the event to the ViewPager, so normal paging still works
				// alongside the swipe check.
				return false;
			}
		});
		newversionPages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndexTv.setText((position + 1) + " of " + mLength);
			}
		});
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.newversion_open_btn) {
			mPresenter.toLogin();
		}
	}

	@Override
	public void toLogin() {
		CommonsUtils.to(this, LoginActivity.class);
		finishActivity();
	}

	private NewVersionContract.Presenter mPresenter;

	@Override
	public void setPresenter(NewVersionContract.Presenter presenter) {
		mPresenter = presenter;
	}


	@Override
	public void onPause() {
		super.onPause();
		mPresenter.unSubscribe();
	}
}
