/*
 * Builds a match dialog view. On construction it inflates the dialog layout into itself, binds the
 * views, then fills them once in initView. It shows a header image from the app's static URL, the
 * matched user's face looked up in Realm by the given userId, the signed-in user's face from
 * UserUtil, and the matchs text. The context passed in must be a DL_BaseActivity, since it is cast
 * to one and used as the Glide context.
 */
package com.dl.dreamlover.dl_main.dl_fdream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import io.realm.Realm;

public class DL_UserDialog extends FrameLayout {
    @BindView(R.id.userIv)
    ImageView userIv;
    @BindView(R.id.face1Iv)
    ImageView face1Iv;
    @BindView(R.id.face2Iv)
    ImageView face2Iv;
    @BindView(R.id.matchTv)
    TextView matchTv;
    @BindView(R.id.dismissTv)
    public TextView dismissTv;
    @BindView(R.id.chatTv)
    public TextView chatTv;

    private DL_BaseActivity activity;
    private long userId;
    private String matchs;
    private DL_User user;
    /**
     * Opened when the view is created and closed partway through initView, so it serves only the
     * one user lookup.
     */
    private Realm realm = Realm.getDefaultInstance();


    public DL_UserDialog(Context context, long userId, String matchs) {
        super(context);
        activity = (DL_BaseActivity) context;
        this.userId = userId;
        this.matchs = matchs;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user, this);
        ButterKnife.bind(this, view);

        initView();
    }

    private void initView() {
        String urlA = AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/1592211159212903.png";
        Glide.with(activity).load(urlA).into(userIv);
        // The face is read from the managed Realm object before the instance is closed below,
        // because a Realm object's fields cannot be read once its Realm is closed.
        user = realm.where(DL_User.class)
                .equalTo("userId", userId)
                .findFirst();
        //匹配的用户
        Glide.with(activity).load(user.getFace()).circleCrop().into(face1Iv);
        realm.close();
        //当前用户
        Glide.with(activity).load(UserUtil.getUser().getFace()).circleCrop().into(face2Iv);
        matchTv.setText(matchs);
    }




    @OnClick({R.id.dismissTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dismissTv:
                break;
        }
    }
}
