// Stand-in for the maker's UI library (general.smart.uicompotent.bannergird.BannerGirdView): pages of grid items with dots.
package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.util.AttributeSet;

import general.smart.uicompotent.banner.BannerView;

/** A BannerView whose pages (each a group of items) do not turn by themselves. */
public class BannerGirdView extends BannerView {

    public BannerGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As setPointsRes, with the dots hidden when there is only one page. */
    public void setPointsResGone(int selectedRes, int res, int size) {
        setPointsRes(selectedRes, res, size);
        pointsGoneForOnePage = true;
    }
}
