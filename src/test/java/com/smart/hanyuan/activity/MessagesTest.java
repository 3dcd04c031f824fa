/*
 * Robolectric tests for the private-message inbox. Each test logs the demo account in, opens the
 * unread-messages list through TypeinforActivity and taps a row. It then drives the
 * MessageReplyActivity that the tap started, or its reply dialog, or the main screen's unread
 * badge. tapMessage and reply are the shared steps, and PublishersTest also calls reply. The tests
 * share server state, and test b marks message 1 as read. NAME_ASCENDING therefore makes the a_ to
 * d_ prefixes set the run order, so test a still finds message 1 unread.
 */
package com.smart.hanyuan.activity;

import static com.smart.hanyuan.activity.Screens.click;
import static com.smart.hanyuan.activity.Screens.login;
import static com.smart.hanyuan.activity.Screens.open;
import static com.smart.hanyuan.activity.Screens.show;
import static com.smart.hanyuan.activity.Screens.signed;
import static com.smart.hanyuan.activity.Screens.toast;
import static com.smart.hanyuan.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.hanyuan.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Private messages on the seed: demo has message 1 from lily (unread) and 2 from zhao (read). Test b reads 1. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest {

    /** Logs demo in and taps the message with this content in "my messages"; returns the list. */
    private static Activity tapMessage(String content) throws Exception {
        login();
        // The list to show is chosen by the send_fragmenttype extra on the intent passed to open.
        Activity list = open(TypeinforActivity.class, -1, new Intent().putExtra("send_fragmenttype", "UnReadMsgFragment"));
        // show returns the view that holds this text. Clicking it starts the message screen, and
        // callers read that intent back with getNextStartedActivity.
        click(show(list, content));
        return list;
    }

    /** Fills in the reply dialog on screen and sends it. */
    static void reply(Activity screen, String title, String content) throws Exception {
        // The dialog opens only after the reply button's handler runs, so the code waits for
        // ShadowDialog to report one before it looks up the fields.
        until(screen, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.reply_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.reply_content)).setText(content);
        // The only check here is the success toast. Callers that need the stored message must
        // query the server themselves, as test c does.
        dialog.findViewById(R.id.check_ok).performClick();
        toast(screen, "回复成功");
    }

    @Test
    public void a_myMessagesMarkTheUnreadOnesAndOpenOne() throws Exception {
        Activity list = tapMessage("周末一起去滨河公园吗？");
        // The tapped row passes its MsgInfo as the serializable send_object extra. An id of 1
        // confirms that the unread seed message was the one opened.
        assertEquals(1, ((MsgList.MsgInfo) shadowOf(list).getNextStartedActivity().getSerializableExtra("send_object")).getId());
        // Two parents up from the text view is the row layout, which also holds the msg_point
        // unread dot.
        View unread = (View) show(list, "周末一起去滨河公园吗？").getParent().getParent();
        View read = (View) show(list, "谢谢关注！").getParent().getParent();
        assertEquals(View.VISIBLE, unread.findViewById(R.id.msg_point).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.msg_point).getVisibility());
    }

    @Test
    public void b_readingAMessageClearsTheCountOnTheMainScreen() throws Exception {
        login();
        // setup takes the main screen through create, start and resume. Before anything is read,
        // the badge must show 1, for the single unread seed message.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView count = main.get().findViewById(R.id.topmsg_count);
        until(main.get(), () -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("1"));
        Activity list = tapMessage("周末一起去滨河公园吗？");
        // Building MessageReplyActivity from the intent the list started is the read that the
        // badge should reflect.
        Robolectric.buildActivity(MessageReplyActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        until(main.get(), () -> {
            // Each poll pauses and resumes the main screen so it can refresh the count. The loop
            // ends once the badge is gone.
            main.pause().resume();
            return count.getVisibility() == View.GONE;
        });
    }

    @Test
    public void c_aMessageShowsAndTheReplyGoesToItsSender() throws Exception {
        Activity list = tapMessage("谢谢关注！");
        Activity message = Robolectric.buildActivity(MessageReplyActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The read-status line confirms that the already-read message 2 has loaded before the
        // reply button is tapped.
        show(message, "已读 2024-06-02");
        message.findViewById(R.id.usereply).performClick();
        reply(message, "回复", "不客气");
        boolean got = false;
        // The reply is checked from the recipient's side. That account's inbox, fetched with its
        // own session id, must hold a message with sender uid 1 and the reply text.
        for (MsgList.MsgInfo m : RetrofitHelper.getActionAPI().getmymessage(signed("sid", "sid-zhao-0003")).blockingFirst().getData()) {
            // The OR keeps the loop scanning without a break, and any one matching message sets
            // got to true.
            got |= m.getFromuid() == 1 && m.getContent().equals("不客气");
        }
        assertTrue(got);
    }

    @Test
    public void d_aReplyFormTheSystemRecreatesCloses() throws Exception {
        Activity list = tapMessage("谢谢关注！");
        ActivityController<MessageReplyActivity> message = Robolectric.buildActivity(MessageReplyActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        show(message.get(), "已读 2024-06-02");
        message.get().findViewById(R.id.usereply).performClick();
        until(message.get(), () -> ShadowDialog.getLatestDialog() != null);
        // The reply dialog is showing when recreate simulates a configuration change.
        message.recreate();
        // The always-true condition only lets posted work run before the check that no fragment
        // tagged Reply was restored.
        until(message.get(), () -> true);
        assertNull(message.get().getSupportFragmentManager().findFragmentByTag("Reply"));
    }
}
