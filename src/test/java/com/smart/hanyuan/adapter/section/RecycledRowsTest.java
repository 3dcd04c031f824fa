/*
 * Tests that a list row whose holder is bound to a new item keeps nothing from the item it showed
 * before. For each of six image adapters, rebindWithoutPicture binds one holder to an item with a
 * picture and waits for it to load. It then binds the holder to an item without a picture, and the
 * loaded picture must be gone. The channel adapter is also checked on a null item. A comment row
 * first bound to a plain comment, then to a reply, must show the reply's text and must not pass a
 * comment to the tap listener.
 */
package com.smart.hanyuan.adapter.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A list row bound again to another item shows nothing of the item it held before. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    /**
     * Gson's default reader is lenient, so it accepts the single-quoted JSON; a JSON null entry
     * becomes a null element.
     */
    private static <T> List<T> items(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /** An item with the picture /img/NAME.png (under each field name the models use), one without, and null. */
    private static String rows(String name) {
        // The picture path includes the name, so each adapter loads a different picture.
        String img = "'http://api.newsapp.example:8201/img/" + name + ".png'";
        // The first item sets the picture under every field name the models use, so one string
        // serves every model type. The second item has only names. The third is null.
        return "[{'title':'a','name':'a','username':'a','img':" + img + ",'logo':" + img + ",'userface':" + img + ",'imgs':[" + img + "]},{'title':'b','name':'b','username':'b'},null]";
    }

    {
        // Runs for each new test instance, after the field initialisers have created the list.
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    /** Binds a row to item 0 and lets its picture load, then binds it to item 1, which has none. */
    private void rebindWithoutPicture(BaseRecyclerViewAdapter adapter, int imageId) throws Exception {
        // One holder with view type 0 serves both binds, as a RecyclerView reuses a recycled row.
        BaseRecyclerViewAdapter.BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Setting the row as the content view attaches it to the activity's window before it is
        // bound.
        activity.setContentView(row.itemView);
        adapter.onBindViewHolder(row, 0);
        ImageView image = row.itemView.findViewById(imageId);
        // Whatever the image shows right after binding counts as the placeholder; any other
        // drawable counts as the loaded picture.
        Drawable placeholder = image.getDrawable();
        // Polls at most 100 times with 50 ms sleeps, about five seconds in all. The main looper is
        // idled on each pass so the load's callbacks can run.
        for (int i = 0; i < 100 && image.getDrawable() == placeholder; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Drawable loaded = image.getDrawable();
        // Fails when the picture never loaded, because otherwise the check after rebinding would
        // prove nothing.
        assertNotSame(placeholder, loaded);
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's class name is the failure message, naming which adapter kept the old
        // picture.
        assertNotSame(adapter.getClass().getSimpleName(), loaded, image.getDrawable());
    }

    @Test
    public void aRowWithoutPictureDropsThePictureOfTheRowBefore() throws Exception {
        Cms.start();
        rebindWithoutPicture(new PublishListAdapter(list, items(rows("publisher"), new TypeToken<List<PublisherList.PublisherData>>() {
        })), R.id.tv_icon);
        rebindWithoutPicture(new FansListAdapter(list, items(rows("fan"), new TypeToken<List<FansInfoList.FansInfo>>() {
        })), R.id.tv_icon);
        rebindWithoutPicture(new SubjectListAdapter(list, items(rows("subject"), new TypeToken<List<SubjectContent.Subject>>() {
        })), R.id.hd_img);
        rebindWithoutPicture(new PublishinfoAdapter(list, items(rows("news"), new TypeToken<List<NewsInfoList.NewsInfo>>() {
        }), "", "", ""), R.id.homepage_sub_item_img);
        rebindWithoutPicture(new LunYingAdapter(list, items(rows("video"), new TypeToken<List<NewsInfoList.NewsInfo>>() {
        })), R.id.lueying_lm_img);
        LivelistFragmentAdapter channels = new LivelistFragmentAdapter(list, items(rows("channel"), new TypeToken<List<LiveList.Liveinfor>>() {
        }));
        // The channel adapter is kept in a variable because the null check below reuses it.
        rebindWithoutPicture(channels, R.id.radio_img);
        // A channel list may hold a null entry: its cell shows no title.
        BaseRecyclerViewAdapter.BaseViewHolder cell = channels.onCreateViewHolder(list, 0);
        channels.onBindViewHolder(cell, 0);
        // Binding the null entry after item 0 must run without throwing and must clear the title
        // "a".
        channels.onBindViewHolder(cell, 2);
        assertEquals("", ((TextView) cell.itemView.findViewById(R.id.radio_title)).getText().toString());
    }

    @Test
    public void aReplyRowDoesNotReplyToTheCommentItHeldBefore() {
        List<CommentList.Comment> tapped = new ArrayList<>();
        // Only the single-argument onItemClick is recorded; the other two callbacks do nothing.
        CommentAdapter adapter = new CommentAdapter(activity, R.layout.item_comment, null, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentList.Comment comment) {
                tapped.add(comment);
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
            }
        });
        List<CommentList.Comment> comments = items("[{'content':'好'},{'content':'对','replyusername':'lily','replycontent':'是'}]", new TypeToken<List<CommentList.Comment>>() {
        });
        // The holder is inflated directly and bound twice through convert, first to a plain
        // comment, then to a reply.
        BaseViewHolder row = new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, list, false));
        adapter.convert(row, comments.get(0));
        adapter.convert(row, comments.get(1));
        row.getView(R.id.tv_content).performClick();
        // The shown text is the content, then "//@", the reply user name, a colon and the reply
        // content: 对 + //@ + lily + : + 是.
        assertEquals("对//@lily:是", ((TextView) row.getView(R.id.tv_content)).getText().toString());
        // The click on the content must reach the listener with no comment at all, so the comment
        // bound first cannot be passed on.
        assertTrue(tapped.isEmpty());
    }
}
