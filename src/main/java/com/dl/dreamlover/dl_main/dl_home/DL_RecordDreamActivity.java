/*
 * Two-step form for recording a dream. index tracks the step: 1 shows the type chooser (chooseLl),
 * and 2 shows the title and content fields (detailLl). finishTv moves forward, and backTv steps
 * back or leaves the screen. Finishing step 2 with both fields filled stores a new DL_HomeVo in
 * Realm for the signed-in user and closes the screen.
 */
package com.dl.dreamlover.dl_main.dl_home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import io.realm.Realm;

public class DL_RecordDreamActivity extends DL_BaseActivity {

    @BindView(R.id.recordIv)
    ImageView recordIv;
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.finishTv)
    TextView finishTv;
    @BindView(R.id.detailLl)
    LinearLayout detailLl;
    @BindView(R.id.chooseLl)
    LinearLayout chooseLl;
    @BindView(R.id.titleEt)
    EditText titleEt;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.strangeDream)
    RelativeLayout strangeDream;
    @BindView(R.id.choose1)
    TextView choose1;
    @BindView(R.id.nightmare)
    RelativeLayout nightmare;
    @BindView(R.id.choose2)
    TextView choose2;
    @BindView(R.id.goodDream)
    RelativeLayout goodDream;
    @BindView(R.id.choose3)
    TextView choose3;

    /**
     * Current step: 1 while choosing the type, 2 while entering details.
     */
    private int index = 1;
    /**
     * Chosen dream type; 0 means none is picked yet and blocks leaving step 1, and the three
     * option rows set 1, 2 or 3.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_dream);
        ButterKnife.bind(this);
        String urlA = AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15920311008733141.png";
        Glide.with(this).load(urlA).into(recordIv);

    }

    @OnClick({R.id.backTv, R.id.finishTv, R.id.strangeDream, R.id.nightmare, R.id.goodDream})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                // Going back from step 2 returns to step 1 without clearing the chosen type or
                // typed text, so moving forward again keeps them.
                if (index==1){
                    finish();
                }else {
                    index = 1;
                    finishTv.setText("下一步");
                    chooseLl.setVisibility(View.VISIBLE);
                    detailLl.setVisibility(View.GONE);
                }
                break;
            case R.id.finishTv:
                if (index==1){

                    // type must be nonzero before step 2 opens, so a stored post never has type 0.
                    if (type==0){
                        showToast("请选择一个梦境类型");
                        return;
                    }

                    chooseLl.setVisibility(View.GONE);
                    detailLl.setVisibility(View.VISIBLE);
                    finishTv.setText("完成");
                    index = 2;
                }else {
                    // Fields are checked after trimming, so whitespace-only input counts as empty
                    // and shows a toast.
                    if ("".equals(titleEt.getText().toString().trim())){
                        showToast("给梦起个标题吧");
                        return;
                    }
                    if ("".equals(contentEt.getText().toString().trim())){
                        showToast("请描述一下你的梦境吧");
                        return;
                    }


                    // A Realm instance is opened just for this write and closed right after
                    // commit.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    DL_HomeVo homeVo = realm.createObject(DL_HomeVo.class);
                    homeVo.setTitle(titleEt.getText().toString().trim());
                    homeVo.setContent(contentEt.getText().toString().trim());
                    // homeId is the current time in milliseconds, the value DL_DreamActivity and
                    // comments later use to find this post.
                    homeVo.setHomeId(System.currentTimeMillis());
                    homeVo.setType(type);
                    homeVo.setUserId(UserUtil.getUser().getUserId());
                    realm.commitTransaction();
                    realm.close();

                    showToast("发送成功，待审核");
                    finish();
                }
                break;
            // Each option sets type, shows the check mark on one indicator and clears the other
            // two. The indicator numbers differ from the type codes: strangeDream gives 3 and
            // marks choose3, nightmare gives 1 and marks choose2, and goodDream gives 2 and marks
            // choose1.
            case R.id.strangeDream:
                type = 3;
                choose3.setBackgroundResource(R.mipmap.icon_choose);
                choose2.setBackgroundResource(0);
                choose1.setBackgroundResource(0);
                break;
            case R.id.nightmare:
                type = 1;
                choose2.setBackgroundResource(R.mipmap.icon_choose);
                choose1.setBackgroundResource(0);
                choose3.setBackgroundResource(0);
                break;
            case R.id.goodDream:
                type = 2;
                choose1.setBackgroundResource(R.mipmap.icon_choose);
                choose2.setBackgroundResource(0);
                choose3.setBackgroundResource(0);
                break;
        }
    }
}
