package com.smart.hanyuan.adapter.section;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.TimeZone;

/**
 * Binds one news item through DateNewsAdapter in a laid-out RecyclerView. It checks that the row
 * shows the title and the time of day in the Shanghai zone.
 */
@RunWith(RobolectricTestRunner.class)
public class DateNewsAdapterTest {

    @Test
    public void rowShowsTitleAndTime() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is set before binding because the row's time text is formatted while the list
        // is laid out.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The time is in seconds: 1500000000 is 02:40 UTC, which is 10:40 at UTC+8.
        NewsInfoList.NewsInfo news = new Gson().fromJson(
                "{\"id\":7,\"title\":\"县城新闻\",\"des\":\"\",\"time\":1500000000}", NewsInfoList.NewsInfo.class);
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new DateNewsAdapter(list, Collections.singletonList(news)));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out make the RecyclerView create and bind its first row. Without
        // this, getChildAt(0) would be null.
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(0);
        assertEquals("县城新闻", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Restoring the zone before the last assertion leaves the result unchanged, because the
        // text was already formatted.
        TimeZone.setDefault(zone);
        assertEquals("10:40", ((TextView) row.findViewById(R.id.tv_time)).getText().toString()); // 2017-07-14 02:40 UTC
    }
}
