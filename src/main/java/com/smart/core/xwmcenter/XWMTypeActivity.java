/*
 * Hosts one of several xwmcenter screens inside a single activity. On setup it reads a title, an
 * id, a screen type and a banner flag from the launching intent's extras. It then picks the
 * fragment matching the type string and places it in the seach_fl container, wires the back button
 * to close the activity and shows the title. The data-loading hooks are left empty, so all content
 * comes from the chosen fragment.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.hanyuan.R;

public class XWMTypeActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.live_share)
    ImageView live_share;
    private String title;
    @BindView(com.smart.photo.R.id.title)
    TextView titleview;
    /**
     * Passed unchanged to the id-taking fragment factories; stays 0 when the send_int extra is
     * absent.
     */
    private int id=0;
    /**
     * Third argument for most XWM fragment factories; defaults to 1 both here and when the
     * send_int_string extra is missing.
     */
    private int hasbanner=1;
    /**
     * Key of the switch below; it must match one case label exactly, including its spelling, or no
     * fragment is shown.
     */
    private String type;
    private ShareTools myshare;

    @Override
    public void initToolBar() {  }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // All four values come from the same extras bundle, so the launching intent must carry
        // one; any missing key falls back to its default (empty string, 0 or 1), and an absent
        // send_title leaves the header blank.
        title = getIntent().getExtras().getString("send_title", "");
        id=getIntent().getExtras().getInt("send_int",0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner= getIntent().getExtras().getInt("send_int_string",1);
        myshare=new ShareTools(this);
        // A switch on a String calls equals on it, so type must not be null; the empty-string
        // default simply falls through to default.
        switch (type){
            case "XWMFragmnetHome":
                // The home variant ignores hasbanner and always passes 1.
                XWMFragment home =XWMFragment.newInstance(id,false,1);
                // replace removes whatever fragment already sits in seach_fl, so only one screen
                // is hosted at a time.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,home).commit();
                break;
            case "XWMFragment":
                XWMFragment xwmFragment = XWMFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmFragment).commit();
                break;
            case  "XWMCountryFragment":
                XWMCountryFragment countryFragment = XWMCountryFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,countryFragment).commit();
                break;
            // Builds the same fragment with the same arguments as the XWMFragment case.
            case  "XWMFragmentColNews":
                XWMFragment sel = XWMFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,sel).commit();

                break;
            // Created through its no-argument constructor, so neither id nor hasbanner reaches it.
            case  "FragmentCircle":
                FragmentCircle fragmentCircle = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,fragmentCircle).commit();
                break;
            // The three My* screens take only a boolean and ignore both id and hasbanner.
            case  "XWMMyApplyFragment":
                XWMMyApplyFragment xwmMyApplyFragment = XWMMyApplyFragment.newInstance( false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmMyApplyFragment).commit();
                break;
            case  "XWMMyServiceFragment":
                XWMMyServiceFragment xwmMyServiceFragment = XWMMyServiceFragment.newInstance( false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmMyServiceFragment).commit();
                break;
            case  "XWMMyJoinFragment":
                XWMMyJoinFragment xwmMyJoinFragment = XWMMyJoinFragment.newInstance( false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmMyJoinFragment).commit();
                break;
            // An unknown type leaves the container empty, while the title and back button still
            // work.
            default:break;
        }
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        titleview.setText(title);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The layout must contain seach_fl, back, live_share and the title view, because the companion
     * binding class requires each of those ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @Override
    public void loadData() {

    }
}
