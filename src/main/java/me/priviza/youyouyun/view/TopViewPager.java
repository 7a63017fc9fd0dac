/*
 * Extends ViewPager with an inner adapter that builds one ImageView per picture URL in mPictures.
 * A single Runnable, mNext, turns the page and reposts itself every INTERVAL. startAutoRun and
 * stopAutoRun set mAutoRun and schedule or cancel that Runnable. Touch, detach and attach cancel
 * or restart it according to mAutoRun, so autoplay resumes after touches and reattachment only
 * while it is requested.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.util.ImageLoader;

/**
 * A picture banner that turns to the next picture every few seconds, back to the first after
 * the last, and pauses while touched.
 */
public class TopViewPager extends ViewPager {

    /**
     * Milliseconds, used both for the first turn after a start and for each repost.
     */
    private static final long INTERVAL = 4000;

    /**
     * The pager's own copy; later changes to the caller's list are not seen.
     */
    private final List<String> mPictures = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Whether autoplay is requested. It stays true while a touch pauses the Runnable, so a lift or
     * reattach can restart it.
     */
    private boolean mAutoRun;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mPictures.size();
            if (count > 1) {
                // Wraps past the last page: with 3 pictures, page 2 goes to (2 + 1) % 3 = 0. With
                // one picture or none nothing turns, but the Runnable keeps reposting.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public TopViewPager(Context context) {
        this(context, null);
    }

    public TopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PicturesAdapter());
    }

    /**
     * Shows the pictures from the first.
     *
     * @param offscreenPageLimit pages kept on each side of the current one
     * @param autoRun            starts turning at once
     */
    public void setPictures(List<String> pictures, int offscreenPageLimit, boolean autoRun,
                            OnItemClickListener listener) {
        mPictures.clear();
        if (pictures != null) {
            mPictures.addAll(pictures);
        }
        mOnItemClickListener = listener;
        // ViewPager treats a limit below 1 as 1.
        setOffscreenPageLimit(offscreenPageLimit);
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
        if (autoRun) {
            startAutoRun();
        }
    }

    public void startAutoRun() {
        mAutoRun = true;
        // Cancels any pending turn first, so repeated calls never run two chains; the first turn
        // comes a full INTERVAL after the call.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    public void stopAutoRun() {
        mAutoRun = false;
        removeCallbacks(mNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // DOWN always cancels the pending turn, even with autoplay off, so the page never
            // turns under the finger.
            removeCallbacks(mNext);
        } else if (mAutoRun && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // A lift or cancel starts a fresh full interval, but only if autoplay was requested.
            startAutoRun();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while the pager is off the window; onAttachedToWindow restarts it if
        // mAutoRun is still set.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoRun) {
            startAutoRun();
        }
    }

    public interface OnItemClickListener {
        void click(int position, View v);
    }

    private class PicturesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadCenterCrop(container.getContext(), mPictures.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the page this view was built for; every data change rebuilds
                        // the pages, so it always matches the current mPictures.
                        mOnItemClickListener.click(position, v);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a new
            // picture list replaces all old views.
            return POSITION_NONE;
        }
    }
}
