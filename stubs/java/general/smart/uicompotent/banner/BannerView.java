// Stand-in for the maker's UI library (general.smart.uicompotent.banner.BannerView): a paging banner with dots.
package general.smart.uicompotent.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per item, each made by the ItemViewCreate; dots under the pages mark the current one;
 * with a delay set, the pages turn by themselves.
 */
public class BannerView extends FrameLayout {

    public interface ItemClick {
        void onItemClick(Object obj);
    }

    public interface ItemViewCreate {
        View oneItemCreate(Object obj);
    }

    private final ViewPager pager;
    private final LinearLayout points;
    private final List<View> pages = new ArrayList<>();
    private int pointSelectedRes, pointRes, pointSize;
    /** Hides the dots when there is only one page. */
    protected boolean pointsGoneForOnePage;
    private int delaySeconds;
    private ItemClick itemClick;
    private ItemViewCreate itemViewCreate;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            postDelayed(this, delaySeconds * 1000L);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setGravity(Gravity.CENTER);
        addView(points, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
    }

    /** Dot drawables for the current and the other pages, and the dot size in px. */
    public void setPointsRes(int selectedRes, int res, int size) {
        pointSelectedRes = selectedRes;
        pointRes = res;
        pointSize = size;
    }

    /** Shown while there are no pages. */
    public void setDefaultBackGround(int res) {
        setBackgroundResource(res);
    }

    /** Seconds between page turns; 0 turns none. */
    public BannerView delayTime(int seconds) {
        delaySeconds = seconds;
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
        return this;
    }

    public void setItemViewCreate(ItemViewCreate itemViewCreate) {
        this.itemViewCreate = itemViewCreate;
    }

    public void build(List<Object> items) {
        removeCallbacks(turn);
        pages.clear();
        points.removeAllViews();
        for (final Object item : items) {
            View page = itemViewCreate.oneItemCreate(item);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(item);
                    }
                }
            });
            pages.add(page);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointSize, pointSize);
            lp.setMargins(pointSize / 2, pointSize / 2, pointSize / 2, pointSize / 2);
            points.addView(new ImageView(getContext()), lp);
        }
        points.setVisibility(pointsGoneForOnePage && pages.size() < 2 ? GONE : VISIBLE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updatePoints();
        if (delaySeconds > 0 && pages.size() > 1) {
            postDelayed(turn, delaySeconds * 1000L);
        }
    }

    private void updatePoints() {
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i)).setImageResource(i == pager.getCurrentItem() ? pointSelectedRes : pointRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
