/*
 * Profile screen for the signed-in user. It shows the face, nickname, sex and age, per-type dream
 * counts and a list of the user's own dream entries, all read from UserUtil and Realm. initView
 * runs in onCreate after the list is wired, and again on every onResume, so changes made in the
 * edit screen appear on return. Taps on the profile parts open the edit screen. Settings is opened
 * for a result, and a RESULT_OK from it is passed on to this screen's caller before the screen
 * closes.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dl.dreamlover.dl_main.dl_home.DL_HomeVo;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;
import com.dl.dreamlover.dl_utils.dl_system.ScreenUtil;
import com.dl.dreamlover.dl_utils.dl_system.SpacesItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class DL_MineActivity extends DL_BaseActivity {
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.faceIv)
    ImageView faceIv;
    @BindView(R.id.editTv)
    TextView editTv;
    @BindView(R.id.nickTv)
    TextView nickTv;
    @BindView(R.id.saTv)
    TextView saTv;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.settingTv)
    TextView settingTv;
    @BindView(R.id.userIv)
    ImageView userIv;
    @BindView(R.id.mRlv)
    RecyclerView mRlv;
    /**
     * Created in onCreate before the first initView call, which feeds it data.
     */
    private DL_UserDreamAdapter adapter;
    /**
     * Opened with the activity and closed in onDestroy; every query in initView goes through it.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // The image URL is the base static URL from the loaded app data plus a fixed path.
        Glide.with(this).load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15922233247137371.png").into(userIv);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DL_UserDreamAdapter();
        mRlv.setAdapter(adapter);
        // Both spacing values are 15dp, converted to pixels for the current screen density.
        int spacingInPixels1 = ScreenUtil.dip2px(this, 15);
        int spacingInPixels2 = ScreenUtil.dip2px(this, 15);
        mRlv.addItemDecoration(new SpacesItemDecoration(spacingInPixels1, spacingInPixels2));
        initView();
    }

    private void initView() {
        Glide.with(this).load(UserUtil.getUser().getFace()).circleCrop().into(faceIv);
        nickTv.setText(UserUtil.getUser().getNick());
        // A sex value of 1 shows the first label; any other value shows the second.
        String sex = UserUtil.getUser().getSex() == 1 ? "男" : "女";
        saTv.setText(sex + "·" + UserUtil.getUser().getAge() + "岁");
        // Three counts of this user's entries, filtered by type. num1, num2 and num3 show types 2,
        // 1 and 3, in that order.
        int goodDreamCount = realm.where(DL_HomeVo.class).equalTo("type", 2).equalTo("userId", UserUtil.getUser().getUserId()).findAll().size();
        int nightmareCount = realm.where(DL_HomeVo.class).equalTo("type", 1).equalTo("userId", UserUtil.getUser().getUserId()).findAll().size();
        int strangeDreamCount = realm.where(DL_HomeVo.class).equalTo("type", 3).equalTo("userId", UserUtil.getUser().getUserId()).findAll().size();
        num1.setText("好梦·" + goodDreamCount);
        num2.setText("噩梦·" + nightmareCount);
        num3.setText("怪梦·" + strangeDreamCount);
        // The results are copied into a plain ArrayList before they reach the adapter.
        RealmResults<DL_HomeVo> resultList = realm.where(DL_HomeVo.class).equalTo("userId", UserUtil.getUser().getUserId()).findAll();
        List<DL_HomeVo> myData = new ArrayList<DL_HomeVo>(resultList);
        adapter.setData(myData);
    }

    @OnClick({R.id.backTv, R.id.editTv, R.id.faceIv, R.id.nickTv, R.id.saTv, R.id.settingTv, R.id.userIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.editTv:
            case R.id.faceIv:
            case R.id.nickTv:
            case R.id.saTv:
            case R.id.userIv:
                startActivity(DL_EditActivity.class);
                break;
            case R.id.settingTv:
                // Request code 1266 pairs with the check in onActivityResult.
                startActivityForResult(new Intent(this, DL_SettingActivity.class), 1266);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns RESULT_OK after logout or logoff. This screen forwards it so that the
        // fragment which opened it can close the host activity too.
        if (requestCode == 1266 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
