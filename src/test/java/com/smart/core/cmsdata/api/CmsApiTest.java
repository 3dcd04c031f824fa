package com.smart.core.cmsdata.api;

import static org.junit.Assert.assertEquals;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.hanyuan.Cms;
import com.smart.hanyuan.app.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CmsApiTest {

    @BeforeClass
    public static void startCms() {
        Cms.start();
    }

    @Test
    public void loginGivesSidThatReadsUserInfo() {
        User user = RetrofitHelper.LoginAPI().getInfo(signed("sid", login())).blockingFirst();
        assertEquals(1, user.getStatus());
        assertEquals("demo", user.getData().getName());
    }

    @Test
    public void wrongPasswordGetsStatus0() {
        assertEquals(0, RetrofitHelper.LoginAPI().login(signed("name", "demo", "pwd", StringUtil.md5("wrong"))).blockingFirst().getStatus());
    }

    @Test
    public void postedCommentIsListed() {
        String sid = login();
        assertEquals(1, RetrofitHelper.getLminfolistAPI().commentnews(CmsApiTest.<Object>signed("id", "2", "sid", sid, "from", "2", "content", "好消息")).blockingFirst().getStatus());
        CommentList.Comment first = RetrofitHelper.getLminfolistAPI().getnewscomment(CmsApiTest.<Object>signed("id", 2, "sid", sid)).blockingFirst().getData().get(0);
        assertEquals("好消息", first.getContent());
        assertEquals(1, first.getIsself());
    }

    private static String login() {
        return RetrofitHelper.LoginAPI().login(signed("name", "demo", "pwd", StringUtil.md5("demo123"))).blockingFirst().getData().getSid();
    }

    /** The request map the app's callers build: their signature (apitoken, time) and the given keys and values. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    private static <V> HashMap<String, V> signed(V... keyValues) {
        String time = DateUtil.getTempDate();
        HashMap<String, V> map = new HashMap<>();
        map.put("apitoken", (V) StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", (V) time);
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}
