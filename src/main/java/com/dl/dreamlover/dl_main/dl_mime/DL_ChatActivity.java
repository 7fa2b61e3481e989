/*
 * Shows a one-to-one chat with a stored user, or, when the "sm" extra is true, a read-only
 * system-message thread. onCreate loads the current user from UserUtil and the partner row from
 * Realm. initData then finds or creates the MessageModel thread; in system mode it also finds or
 * creates a fixed user, thread and placeholder chat row, each with id 10000. initView lists the
 * ChatModel rows whose chatId equals the thread id. Sending from the keyboard or the send button
 * writes a new ChatModel, stores its id as the thread's lastChatId, re-queries the rows and
 * scrolls to the last one.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.MessageModel;
import com.dl.dreamlover.dl_utils.BottomPopUpDialog;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;
import com.dl.dreamlover.dl_utils.dl_system.ScreenUtil;
import com.dl.dreamlover.dl_utils.dl_system.SpacesItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

public class DL_ChatActivity extends DL_BaseActivity {
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.moreTv)
    TextView moreTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.cRlv)
    RecyclerView cRlv;
    @BindView(R.id.sendTv)
    TextView sendTv;
    @BindView(R.id.messageEt)
    EditText messageEt;
    @BindView(R.id.sendCv)
    CardView sendCv;
    @BindView(R.id.sendLl)
    LinearLayout sendLl;
    /**
     * Opened in onCreate and closed in onDestroy; every query and write in this screen goes
     * through this instance.
     */
    private Realm realm;
    /**
     * Id of the chat partner, read from the "userId" extra; -1 when the extra is absent.
     */
    private long userId;
    /**
     * Current user from UserUtil; its id is the sender of every message written here.
     */
    private DL_User user;
    /**
     * Partner row; in system mode it is replaced by the fixed user with id 10000.
     */
    private DL_User userModel;
    /**
     * Thread row; its id is the chatId that links the ChatModel rows shown and written here.
     */
    private MessageModel messageModel;
    private DL_ChatAdapter chatAdapter;
    /**
     * System-mode flag from the "sm" extra; it decides the setup path in onCreate and initData.
     */
    private boolean sm = false;

    /**
     * Starts the screen for a partner id; it sets no "sm" extra, so the screen opens in normal
     * mode.
     */
    public static void jump(Context context, long id) {
        Intent intent = new Intent(context, DL_ChatActivity.class);
        intent.putExtra("userId", id);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        userId = getIntent().getLongExtra("userId", -1);
        realm = Realm.getDefaultInstance();
        sm = getIntent().getBooleanExtra("sm", false);
        user = UserUtil.getUser();
        // Null when no DL_User row has this id; in system mode it is replaced in initData.
        userModel = realm.where(DL_User.class).equalTo("userId", userId).findFirst();
        // Normal mode needs a stored user to chat with; without one the screen closes.
        if (!sm && userModel == null) {
            finish();
            return;
        }
        // System mode has no report menu and no input bar.
        if (sm) {
            moreTv.setVisibility(View.GONE);
            sendLl.setVisibility(View.GONE);
        }
        // initData must run before initView, because initView reads messageModel.getId() to query
        // the chat rows.
        initData();
        initView();

    }

    private void initData() {
        // All system-mode rows are looked up or created inside one transaction, so they commit
        // together. Each lookup-or-create lets later visits reuse the rows made on the first one.
        if (sm) {
            titleTv.setText("系统消息");
            sendCv.setVisibility(View.GONE);
            realm.beginTransaction();
            if (realm.where(DL_User.class).equalTo("userId", 10000).findFirst() == null) {
                userModel = realm.createObject(DL_User.class);
                userModel.setUserId(10000);
                userModel.setFace(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-156/1585902947092230.png");
                userModel.setNick("系统消息");
            } else {
                userModel = realm.where(DL_User.class).equalTo("userId", 10000).findFirst();
            }
            if (realm.where(MessageModel.class).equalTo("id", 10000).findFirst() == null) {
                messageModel = realm.createObject(MessageModel.class);
                messageModel.setId(10000);
                // The system thread runs from the fixed user to the current user.
                messageModel.setUserId(userModel.getUserId());
                messageModel.setToUserId(user.getUserId());
                messageModel.setCreateTime(System.currentTimeMillis());
            } else {
                messageModel = realm.where(MessageModel.class).equalTo("id", 10000).findFirst();
            }
            if (realm.where(ChatModel.class).equalTo("id", 10000).findFirst() == null) {
                ChatModel chatModel = realm.createObject(ChatModel.class);
                chatModel.setId(10000);
                chatModel.setUserId(userModel.getUserId());
                // The chatId is its own id 10000, which equals the system thread's id, so the
                // chatId query in initView finds this placeholder row.
                chatModel.setChatId(chatModel.getId());
                chatModel.setContent("暂无系统消息");
            }


            realm.commitTransaction();
        } else {
            sendCv.setVisibility(View.VISIBLE);
            if (userModel != null) {
                titleTv.setText(userModel.getNick());
            }
            // Only the thread from the current user to the partner is looked up; a thread in the
            // other direction is a separate row.
            messageModel = realm.where(MessageModel.class).equalTo("userId", user.getUserId())
                    .equalTo("toUserId", userModel.getUserId()).findFirst();
            if (messageModel == null) {
                int i;
                // New thread ids are 500 plus the number of stored threads. For example, with none
                // stored the id is 500, and with 4 stored it is 504.
                if (realm.where(MessageModel.class).findAll() == null || realm.where(MessageModel.class).findAll().size() == 0) {
                    i = 500;
                } else {
                    i = 500 + realm.where(MessageModel.class).findAll().size();
                }
                // A transaction is opened only when a thread has to be created.
                realm.beginTransaction();
                messageModel = realm.createObject(MessageModel.class);
                messageModel.setId(i);
                messageModel.setCreateTime(System.currentTimeMillis());
                messageModel.setUserId(user.getUserId());
                messageModel.setToUserId(userModel.getUserId());
                realm.commitTransaction();
            }
        }

    }

    private void initView() {
        cRlv.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new DL_ChatAdapter();
        cRlv.setAdapter(chatAdapter);
        // 15dp of spacing on each side of every row, converted to pixels.
        int leftRight = ScreenUtil.dip2px(DL_ChatActivity.this, 15);
        int topBottom = ScreenUtil.dip2px(DL_ChatActivity.this, 15);
        cRlv.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));

        // The thread id must be set by initData before this query runs.
        RealmResults<ChatModel> chatModels = realm.where(ChatModel.class).equalTo("chatId", messageModel.getId()).findAll();
        chatAdapter.setData(chatModels);
        messageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A send or done IME action, or an Enter key-down, sends the message.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Text that is empty after trimming is rejected with a toast and no write.
                    if (messageEt.getText().toString().trim().equals("")) {
                        showToast("输入不能为空");
                        return false;
                    }
                    realm.beginTransaction();
                    int i;
                    // New chat ids are 2000 plus the count of all ChatModel rows in every thread.
                    // For example, 7 stored rows give id 2007.
                    if (realm.where(ChatModel.class).findAll() == null || realm.where(ChatModel.class).findAll().size() == 0) {
                        i = 2000;
                    } else {
                        i = 2000 + realm.where(ChatModel.class).findAll().size();
                    }
                    ChatModel chatModel = realm.createObject(ChatModel.class);
                    chatModel.setId(i);
                    chatModel.setChatId(messageModel.getId());
                    chatModel.setUserId(user.getUserId());
                    chatModel.setContent(messageEt.getText().toString().trim());
                    chatModel.setCreateTime(System.currentTimeMillis());
                    // Set in the same transaction as the new row, so the thread's last-message
                    // pointer and the row commit together.
                    messageModel.setLastChatId(i);


                    realm.commitTransaction();
                    // The rows are queried again and given to the adapter, and the list scrolls to
                    // index size-1, the newest row.
                    RealmResults<ChatModel> chatModels = realm.where(ChatModel.class).equalTo("chatId", messageModel.getId()).findAll();
                    chatAdapter.setData(chatModels);
                    cRlv.scrollToPosition(chatModels.size() - 1);
                    messageEt.setText("");


                }
                // The action is never reported as handled, so the editor's default handling still
                // runs.
                return false;
            }
        });
    }

    @OnClick({R.id.backTv, R.id.sendTv, R.id.moreTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.moreTv:
                // Shows the report choices. Only the item equal to "举报" reacts, and only with a
                // toast; nothing is stored.
                new BottomPopUpDialog.Builder().setCallBackDismiss(true)
                        .setDialogData(getResources().getStringArray(R.array.report))
                        .setItemOnListener(new BottomPopUpDialog.BottomPopDialogOnClickListener() {
                            @Override
                            public void onDialogClick(String msg) {
                                if (msg.equals("举报")) {
                                    showToast("已举报");
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "tag");
                break;
            case R.id.sendTv:
                // Same steps as the keyboard send path in initView: validate, number from 2000
                // plus the row count, write, update lastChatId, re-query and scroll.
                if (messageEt.getText().toString().trim().equals("")) {
                    showToast("输入不能为空");
                    return;
                }
                realm.beginTransaction();
                int i;
                if (realm.where(ChatModel.class).findAll() == null || realm.where(ChatModel.class).findAll().size() == 0) {
                    i = 2000;
                } else {
                    i = 2000 + realm.where(ChatModel.class).findAll().size();
                }
                ChatModel chatModel = realm.createObject(ChatModel.class);
                chatModel.setId(i);
                chatModel.setChatId(messageModel.getId());
                chatModel.setUserId(user.getUserId());
                chatModel.setContent(messageEt.getText().toString().trim());
                chatModel.setCreateTime(System.currentTimeMillis());
                messageModel.setLastChatId(i);
                realm.commitTransaction();
                RealmResults<ChatModel> chatModels = realm.where(ChatModel.class).equalTo("chatId", messageModel.getId()).findAll();
                chatAdapter.setData(chatModels);
                cRlv.scrollToPosition(chatModels.size() - 1);
                messageEt.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only this activity's instance; the adapter opens its own.
        realm.close();
    }
}
