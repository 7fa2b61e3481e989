/*
 * Drives chat screens opened from a logged-in main screen. It checks message sending and storage
 * in Realm, the more menu, the read-only system-message screen and the messages tab. It also pins
 * down the numbering: conversations from 500 and chats from 2000, in creation order across
 * conversations.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_ChatActivity;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;
import com.dl.dreamlover.dl_main.dl_model.MessageModel;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/** Chatting, the system messages and the messages tab; and the chats' ids. */
public class ChatTest extends AppTest {
    private DL_MainActivity main;

    /**
     * jump starts the chat from main; the recorded intent, with its userId extra, then creates the
     * activity.
     */
    private DL_ChatActivity openChat(long userId) {
        DL_ChatActivity.jump(main, userId);
        return start(DL_ChatActivity.class, started(DL_ChatActivity.class));
    }

    private static void send(DL_ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.messageEt)).setText(message);
        click(chat.findViewById(R.id.sendTv));
    }

    /**
     * Reads each row through the adapter; the row counts as the sender's when its rightMessage
     * side is visible.
     */
    private static List<String> messages(DL_ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.cRlv);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            boolean mine = row.findViewById(R.id.rightMessage).getVisibility() == View.VISIBLE;
            messages.add((mine ? "me: " : "them: ") + text(row, mine ? R.id.rightContentTv : R.id.leftContentTv));
        }
        return messages;
    }

    @Test
    public void messagesSentByButtonAndKeyboardAreListedAndStored() throws Exception {
        main = startMain();
        DL_ChatActivity chat = openChat(20002);
        // 20002 is a user the test server returns, shown under this nick in the title.
        assertEquals("星河旅人", text(chat.getWindow().getDecorView(), R.id.titleTv));
        // Sending with empty input only toasts; the list check below shows nothing was added.
        click(chat.findViewById(R.id.sendTv));
        assertEquals("输入不能为空", toast());
        send(chat, "你好");
        EditText messageEt = chat.findViewById(R.id.messageEt);
        messageEt.setText("在吗");
        // The keyboard's send action sends just like the button does.
        messageEt.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Arrays.asList("me: 你好", "me: 在吗"), messages(chat));
        // Both messages share chatId 500, the first conversation's id.
        assertEquals(2, Realm.getDefaultInstance().where(ChatModel.class).equalTo("chatId", 500).findAll().size());

        click(chat.findViewById(R.id.moreTv));
        // The more menu is shown under the tag "tag", and its rows sit in itemLl as in
        // BottomPopUpDialog.
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("tag");
        ViewGroup items = menu.getView().findViewById(R.id.itemLl);
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("举报".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                click(items.getChildAt(i));
            }
        }
        assertEquals("已举报", toast());
        // The menu dismisses itself after the tap.
        assertFalse(menu.isAdded());
    }

    @Test
    public void eachConversationGetsItsOwnIdAndListsOnlyItsChats() throws Exception {
        main = startMain();
        send(openChat(20002), "a");
        send(openChat(20003), "b");
        DL_ChatActivity first = openChat(20002);
        send(first, "c");
        // Reopening 20002 reuses conversation 500, and its list leaves out the "b" sent to 20003.
        assertEquals(Arrays.asList("me: a", "me: c"), messages(first));
        assertEquals(Arrays.asList("me: b"), messages(openChat(20003)));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(2002, realm.where(MessageModel.class).equalTo("id", 500).findFirst().getLastChatId());
        assertEquals(2001, realm.where(MessageModel.class).equalTo("id", 501).findFirst().getLastChatId());
    }

    @Test
    public void chatWithNoStoredUserCloses() throws Exception {
        logIn();
        // Without a userId extra there is no partner to show, and the screen finishes.
        assertTrue(start(DL_ChatActivity.class).isFinishing());
    }

    @Test
    public void systemMessagesAreReadOnly() throws Exception {
        logIn();
        // The "sm" extra opens the system-message screen instead of a chat.
        Intent intent = new Intent().putExtra("sm", true);
        DL_ChatActivity chat = start(DL_ChatActivity.class, intent);
        assertEquals("系统消息", text(chat.getWindow().getDecorView(), R.id.titleTv));
        assertEquals(Arrays.asList("them: 暂无系统消息"), messages(chat));
        // The input bar is hidden, so nothing can be sent from this screen.
        assertEquals(View.GONE, chat.findViewById(R.id.sendLl).getVisibility());
    }

    @Test
    public void messagesTabListsThePartnerAndOpensTheChat() throws Exception {
        main = startMain();
        send(openChat(20002), "晚安");
        // Switches the main screen to the tab holding the conversation list.
        click(main.findViewById(R.id.mineLl));
        RecyclerView list = main.findViewById(R.id.mRlv);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("星河旅人", text(row, R.id.nameTv));
        assertEquals("晚安", text(row, R.id.lastMessageTv));
        // "晚安" is the only chat so far, so its id is 2000.
        ChatModel chat = Realm.getDefaultInstance().where(ChatModel.class).equalTo("id", 2000).findFirst();
        // The row shows the chat's createTime as HH:mm in the default time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(chat.getCreateTime())), text(row, R.id.timeTextZz));
        click(row);
        // Tapping the row opens that partner's chat with its userId as an extra.
        assertEquals(20002, started(DL_ChatActivity.class).getLongExtra("userId", -1));
    }
}
