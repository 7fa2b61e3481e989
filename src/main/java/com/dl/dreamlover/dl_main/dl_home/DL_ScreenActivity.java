/*
 * Single-choice filter screen that returns a dream-type code to the activity that started it. The
 * "from" extra picks the header image and title: 1 for the dream-detail filter, 2 for the
 * dream-person filter, and any other value leaves both as laid out. Tapping an option records it
 * in choose and marks its indicator, and finishTv hands the choice back as a result.
 */
package com.dl.dreamlover.dl_main.dl_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

public class DL_ScreenActivity extends DL_BaseActivity {
    @BindView(R.id.screenIv)
    ImageView screenIv;
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.finishTv)
    TextView finishTv;
    @BindView(R.id.goodDream)
    RelativeLayout goodDream;
    @BindView(R.id.choose1)
    TextView choose1;
    @BindView(R.id.strangeDream)
    RelativeLayout strangeDream;
    @BindView(R.id.choose2)
    TextView choose2;
    @BindView(R.id.nightmare)
    RelativeLayout nightmare;
    @BindView(R.id.choose3)
    TextView choose3;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Which variant was requested, read once in onCreate from the "from" extra.
     */
    private int from;
    /**
     * Selected code, 0 until an option is tapped; uses the same codes as DL_RecordDreamActivity
     * (nightmare 1, goodDream 2, strangeDream 3).
     */
    private int choose=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra("from",0);
        switch (from) {
            case 1:
                String urlA = AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15917020101282403.png";
                Glide.with(this).load(urlA).into(screenIv);
                titleTv.setText("筛选梦的细节");
                break;
            case 2:
                String urlB = AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15920375477461085.png";
                Glide.with(this).load(urlB).into(screenIv);
                titleTv.setText("筛选梦中人类型");
                break;
        }

    }

    @OnClick({R.id.backTv, R.id.finishTv, R.id.goodDream, R.id.strangeDream, R.id.nightmare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.finishTv:
                // With nothing chosen the screen closes without setResult, so the caller gets the
                // default cancelled result and no "choose" extra.
                if (choose==0){
                    finish();
                }else {
                    // Returns RESULT_OK with the code under "choose", for example 3 after tapping
                    // strangeDream.
                    Intent intent = new Intent();
                    intent.putExtra("choose",choose);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.goodDream:
                choose = 2;
                choose1.setBackgroundResource(R.mipmap.icon_choose);
                choose2.setBackgroundResource(0);
                choose3.setBackgroundResource(0);
                break;
            case R.id.strangeDream:
                choose = 3;
                choose3.setBackgroundResource(R.mipmap.icon_choose);
                choose2.setBackgroundResource(0);
                choose1.setBackgroundResource(0);
                break;
            case R.id.nightmare:
                choose = 1;
                choose2.setBackgroundResource(R.mipmap.icon_choose);
                choose1.setBackgroundResource(0);
                choose3.setBackgroundResource(0);
                break;
        }
    }
}
