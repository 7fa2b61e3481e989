/*
 * Shows one dream and its comments, and lets the signed-in user add a comment. Callers start it
 * through jump, which passes the dream's homeId as an extra; onCreate reads it, and initView looks
 * up the DL_HomeVo and its DL_CommentVo rows in Realm. Sending a comment writes a new DL_CommentVo
 * in a transaction, then re-queries all comments for the dream and hands the adapter a fresh copy.
 * One Realm instance is held for the activity's life and closed in onDestroy.
 */
package com.dl.dreamlover.dl_main.dl_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class DL_DreamActivity extends DL_BaseActivity {
    @BindView(R.id.dreamIv)
    ImageView dreamIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.cRlv)
    RecyclerView cRlv;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.sendTv)
    TextView sendTv;

    private long homeId;
    private DL_HomeVo homeVo;
    private Realm realm = Realm.getDefaultInstance();
    private DL_CommentAdapter adapter;
    /**
     * The "homeId" extra key set here must match the key read in onCreate.
     */
    public static void jump(Context context, long homeId) {
        Intent intent = new Intent(context,DL_DreamActivity.class);
        intent.putExtra("homeId",homeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream);
        ButterKnife.bind(this);
        // A missing extra yields 0, which finds no dream unless one was stored with homeId 0.
        homeId = getIntent().getLongExtra("homeId",0);
        initView();
    }

    private void initView() {
        String urlA = AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/1592016589384332.png";
        Glide.with(this).load(urlA).into(dreamIv);
        homeVo = realm.where(DL_HomeVo.class)
                .equalTo("homeId",homeId)
                .findFirst();
        // The list and adapter are set up before the null check, so the RecyclerView has an
        // adapter even when no dream is found.
        cRlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DL_CommentAdapter();
        cRlv.setAdapter(adapter);
        // With no matching dream, the title and content are left unset and the comment list
        // starts empty.
        if (homeVo==null) {
            return;
        }
        titleTv.setText(homeVo.getTitle());
        contentTv.setText(homeVo.getContent());
        RealmResults<DL_CommentVo> results = realm.where(DL_CommentVo.class)
                .equalTo("homeId",homeId)
                .findAll();
        // Copies the live RealmResults into a plain ArrayList, so the adapter's list does not
        // change when Realm data changes; new comments appear only through the setData calls.
        List<DL_CommentVo> vos = new ArrayList<>(results);
        adapter.setData(vos);
    }

    @OnClick({R.id.backTv, R.id.sendTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.sendTv:
                // Input is trimmed before the check, so whitespace-only text such as three spaces
                // shows a toast and stores nothing.
                if("".equals(contentEt.getText().toString().trim())) {
                    showToast("说点什么吧");
                    return;
                }
                // createObject must run inside a write transaction; values set on the managed
                // object are saved on commit.
                realm.beginTransaction();
                DL_CommentVo commentVo = realm.createObject(DL_CommentVo.class);
                commentVo.setHomeId(homeId);
                // The author is the signed-in user from UserUtil, whose id the comment adapter
                // later resolves to a nick and a sex badge.
                commentVo.setUserId(UserUtil.getUser().getUserId());
                commentVo.setContentTv(contentEt.getText().toString().trim());
                realm.commitTransaction();
                // Re-querying after commit picks up the new comment along with the existing ones,
                // in the order Realm returns them.
                RealmResults<DL_CommentVo> results = realm.where(DL_CommentVo.class)
                        .equalTo("homeId",homeId)
                        .findAll();
                List<DL_CommentVo> vos = new ArrayList<>(results);
                adapter.setData(vos);
                contentEt.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the activity-wide instance after super.onDestroy; the comment adapter opens its
        // own instance, which this call does not close.
        realm.close();
    }
}
