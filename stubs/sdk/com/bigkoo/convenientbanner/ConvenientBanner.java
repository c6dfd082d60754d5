/*
 * Stand-in for Android-ConvenientBanner's com.bigkoo.convenientbanner.ConvenientBanner. The real
 * library is not served by the package registries here, and it is a UI library, so a small working
 * version replaces it: a FrameLayout holding a ViewPager with one page per item (each page built by
 * a Holder from the creator), a row of indicator dots, and auto-turning driven by a Handler that
 * goes from the last page back to the first. A click on the banner itself (as the phone stand-in
 * taps it) is a click on the page it shows.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.sports.club.R;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;
    private List<T> items = Collections.emptyList();
    private final Map<Integer, View> pages = new HashMap<>();
    private int[] indicatorIds;
    private long turningInterval;
    private boolean turning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (count > 1) {
                // onPageSelected schedules the next turn
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            } else {
                handler.postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        // the pager's id in the library's own layout
        viewPager.setId(R.id.cbLoopViewPager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        barParams.bottomMargin = barParams.leftMargin = barParams.rightMargin = (int) (10 * density);
        addView(indicatorBar, barParams);
        setClickable(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                // a page turned by hand stays a whole interval, as after a touch on the real banner
                if (turning) {
                    handler.removeCallbacks(turnPage);
                    handler.postDelayed(turnPage, turningInterval);
                }
            }
        });
    }

    /** One page per item; a null list shows no page. */
    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, List<T> datas) {
        items = datas == null ? Collections.<T>emptyList() : datas;
        pages.clear();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View page = holder.createView(container.getContext());
                container.addView(page);
                holder.UpdateUI(container.getContext(), position, items.get(position));
                pages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        buildIndicators();
        return this;
    }

    /** Two drawables: the dot of the other pages, then the dot of the shown page. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorBar.getLayoutParams();
        switch (align) {
            case ALIGN_PARENT_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case ALIGN_PARENT_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        indicatorBar.setLayoutParams(params);
        return this;
    }

    /** Turns to the next page every interval ms, until stopTurning. */
    public ConvenientBanner<T> startTurning(long interval) {
        stopTurning();
        turningInterval = interval;
        turning = true;
        handler.postDelayed(turnPage, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnPage);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean performClick() {
        View page = pages.get(viewPager.getCurrentItem());
        return page != null ? page.performClick() : super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        indicatorBar.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        int gap = (int) (4 * density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorBar.addView(dot);
        }
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < indicatorBar.getChildCount(); i++) {
            ((ImageView) indicatorBar.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }
}
