/*
 * Shows a page of six suggested users, each with an avatar, a nickname and a random match
 * percentage, loaded through DL_UserPresenter, which reports back through the DL_UserViews
 * callbacks implemented here. initView asks for page 1. Each refreshTv tap, and each RESULT_OK
 * coming back from DL_ScreenActivity or DL_QuestionAction, advances page and asks again.
 * getUserListSuccess copies a full page into userVoList and fills the six slots. A slot tap reads
 * the same index from that list, finds or creates the matching DL_User in Realm, and opens a
 * DL_UserDialog whose chat button jumps to DL_ChatActivity.
 */
package com.dl.dreamlover.dl_main.dl_fdream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_home.DL_ScreenActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_ChatActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.UserVo;
import com.dl.dreamlover.dl_network.mvp.user.DL_UserPresenter;
import com.dl.dreamlover.dl_network.mvp.user.DL_UserViews;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DL_DreamerFragment extends Fragment implements DL_UserViews {

    /**
     * The host activity, cast in onCreateView. It is the context for Glide, intents and dialogs,
     * so any use must come after onCreateView.
     */
    private DL_BaseActivity activity;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.dreamIv)
    ImageView dreamIv;

    @BindView(R.id.screenTv)
    TextView screenTv;
    @BindView(R.id.refreshTv)
    TextView refreshTv;

    @BindView(R.id.rotateTv)
    TextView rotateTv;
    @BindView(R.id.testTv)
    TextView testTv;

    /**
     * Six slot groups follow. Each has a container that takes the tap plus face, nick and match
     * views, and slot N shows userVoList index N-1.
     */
    @BindView(R.id.user1)
    LinearLayout user1;
    @BindView(R.id.face1Iv)
    ImageView face1Iv;
    @BindView(R.id.nick1Tv)
    TextView nick1Tv;
    @BindView(R.id.match1Tv)
    TextView match1Tv;

    @BindView(R.id.user2)
    LinearLayout user2;
    @BindView(R.id.face2Iv)
    ImageView face2Iv;
    @BindView(R.id.nick2Tv)
    TextView nick2Tv;
    @BindView(R.id.match2Tv)
    TextView match2Tv;

    @BindView(R.id.user3)
    LinearLayout user3;
    @BindView(R.id.face3Iv)
    ImageView face3Iv;
    @BindView(R.id.nick3Tv)
    TextView nick3Tv;
    @BindView(R.id.match3Tv)
    TextView match3Tv;

    @BindView(R.id.user4)
    LinearLayout user4;
    @BindView(R.id.face4Iv)
    ImageView face4Iv;
    @BindView(R.id.nick4Tv)
    TextView nick4Tv;
    @BindView(R.id.match4Tv)
    TextView match4Tv;

    @BindView(R.id.user5)
    LinearLayout user5;
    @BindView(R.id.face5Iv)
    ImageView face5Iv;
    @BindView(R.id.nick5Tv)
    TextView nick5Tv;
    @BindView(R.id.match5Tv)
    TextView match5Tv;

    @BindView(R.id.user6)
    LinearLayout user6;
    @BindView(R.id.face6Iv)
    ImageView face6Iv;
    @BindView(R.id.nick6Tv)
    TextView nick6Tv;
    @BindView(R.id.match6Tv)
    TextView match6Tv;

    /**
     * Built in initView with this fragment as its view, so list results arrive in
     * getUserListSuccess or getUserListFailed.
     */
    private DL_UserPresenter presenter;
    /**
     * Page number sent with each request. It starts at 1 and only grows, by one per refresh tap or
     * per RESULT_OK from the two launched activities. For example, the first load asks for page 1,
     * and two refreshes then ask for pages 2 and 3.
     */
    private int page = 1;

    /**
     * Holds only the full page most recently delivered to getUserListSuccess. Index 0..5 lines up
     * with user1..user6 and with the face, nick and match views of the same number.
     */
    private List<UserVo> userVoList = new ArrayList<>();
    /**
     * Opened when the fragment is constructed and closed in onDestroy; every user tap writes
     * through this one instance.
     */
    private Realm realm = Realm.getDefaultInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment returns it and the fragment manager
        // adds it to the container.
        View view = getLayoutInflater().inflate(R.layout.fragment_dreamer, container, false);
        // Needs the host to be a DL_BaseActivity, or the cast throws.
        activity = (DL_BaseActivity) getActivity();
        // Binding must come before initView, which uses dreamIv and rotateTv.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The image URL is the static base from AppUtil's load data response plus a fixed upload
        // path.
        Glide.with(activity)
                .load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15923832003336849.png")
                .into(dreamIv);
        rotateView();
        // The presenter must exist before the first request and before any refresh tap, since both
        // call it.
        presenter = new DL_UserPresenter(this);
        presenter.getUserList(0, 6, page);
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Starts rotate_anim on rotateTv. The linear interpolator keeps the turn at an even speed
     * instead of easing in and out.
     */
    private void rotateView() {
            Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            rotateTv.startAnimation(operatingAnim);
    }


    /**
     * The user taps read userVoList.get(0..5) directly, so they do nothing until getUserListSuccess
     * has filled all six slots; the list is empty until the first page arrives.
     */
    @OnClick({R.id.screenTv, R.id.refreshTv,R.id.user1,R.id.user2,R.id.user3, R.id.user4,R.id.user5,R.id.user6,R.id.testTv})
    public void onViewClicked(View view) {
        // Only emptiness is checked, because getUserListSuccess never stores a short page, so a
        // non-empty list always has indexes 0..5. The three buttons that never read the list still
        // work before the first load.
        if (userVoList.isEmpty() && view.getId() != R.id.screenTv && view.getId() != R.id.refreshTv && view.getId() != R.id.testTv) {
            return;
        }
        switch (view.getId()) {
            case R.id.screenTv:
                // Request code 1123 is matched in onActivityResult to load the next page on
                // RESULT_OK.
                Intent screenIntent = new Intent(activity, DL_ScreenActivity.class);
                screenIntent.putExtra("from",2);
                startActivityForResult(screenIntent,1123);
                break;

            case R.id.testTv:
                // Request code 1111 is matched in onActivityResult the same way.
                Intent intent = new Intent(activity, DL_QuestionAction.class);
                startActivityForResult(intent,1111);
                break;

            case R.id.refreshTv:
                // The slots change only if the new page brings six users; otherwise the old page
                // stays on screen.
                page++;
                presenter.getUserList(0, 6, page);
                break;

            case R.id.user1:
                // The lookup and the create share one write transaction, so a DL_User row is made
                // only when none has this userId. A repeat tap reuses the stored row and copies
                // nothing new.
                realm.beginTransaction();
                DL_User user1 = realm.where(DL_User.class).equalTo("userId", userVoList.get(0).getUserId()).findFirst();
                if (user1 == null) {
                    // The new row is filled from the slot's UserVo: nick, sex, age, face and
                    // userId.
                    user1 = realm.createObject(DL_User.class);
                    user1.setNick(userVoList.get(0).getNick());
                    user1.setSex(userVoList.get(0).getSex());
                    user1.setAge(userVoList.get(0).getAge());
                    user1.setFace(userVoList.get(0).getFace());
                    user1.setUserId(userVoList.get(0).getUserId());
                }
                realm.commitTransaction();
                // The id goes into its own local because user1 is reassigned above and so cannot
                // be captured by the anonymous listeners below.
                long user1id = user1.getUserId();
                // The dialog gets the same match text shown in slot 1, so both show one number.
                DL_UserDialog dialog1 = new DL_UserDialog(activity,user1.getUserId(),match1Tv.getText().toString());
                AlertDialog alert1 = new AlertDialog.Builder(activity).setView(dialog1).show();
                // The window background is set to the transparency color, so only the dialog's own
                // view is drawn.
                alert1.getWindow().setBackgroundDrawableResource(R.color.transparency);
                // Chat opens DL_ChatActivity for this user and closes the dialog; dismissTv only
                // closes it.
                dialog1.chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      DL_ChatActivity.jump(activity,user1id);
                      alert1.dismiss();
                    }
                });
                dialog1.dismissTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     alert1.dismiss();
                    }
                });
                break;
            // Same steps as slot 1, using index 1 and the slot-2 match text.
            case R.id.user2:
                realm.beginTransaction();
                DL_User user2 = realm.where(DL_User.class).equalTo("userId", userVoList.get(1).getUserId()).findFirst();
                if (user2 == null) {
                    user2 = realm.createObject(DL_User.class);
                    user2.setNick(userVoList.get(1).getNick());
                    user2.setSex(userVoList.get(1).getSex());
                    user2.setAge(userVoList.get(1).getAge());
                    user2.setFace(userVoList.get(1).getFace());
                    user2.setUserId(userVoList.get(1).getUserId());
                }
                realm.commitTransaction();
                long user2id = user2.getUserId();
                DL_UserDialog dialog2 = new DL_UserDialog(activity,user2.getUserId(),match2Tv.getText().toString());
                AlertDialog alert2 = new AlertDialog.Builder(activity).setView(dialog2).show();
                alert2.getWindow().setBackgroundDrawableResource(R.color.transparency);
                dialog2.chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DL_ChatActivity.jump(activity,user2id);
                        alert2.dismiss();
                    }
                });
                dialog2.dismissTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       alert2.dismiss();
                    }
                });
                break;
            // Same steps as slot 1, using index 2 and the slot-3 match text. The setters run in a
            // different order with the same result.
            case R.id.user3:
                realm.beginTransaction();
                DL_User user3 = realm.where(DL_User.class).equalTo("userId", userVoList.get(2).getUserId()).findFirst();
                if (user3 == null) {
                    user3 = realm.createObject(DL_User.class);
                    user3.setNick(userVoList.get(2).getNick());
                    user3.setSex(userVoList.get(2).getSex());
                    user3.setFace(userVoList.get(2).getFace());
                    user3.setAge(userVoList.get(2).getAge());
                    user3.setUserId(userVoList.get(2).getUserId());
                }
                realm.commitTransaction();
                long user3id = user3.getUserId();
                DL_UserDialog dialog3 = new DL_UserDialog(activity,user3.getUserId(),match3Tv.getText().toString());
                AlertDialog alert3 = new AlertDialog.Builder(activity).setView(dialog3).show();
                alert3.getWindow().setBackgroundDrawableResource(R.color.transparency);
                dialog3.chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DL_ChatActivity.jump(activity,user3id);
                        alert3.dismiss();
                    }
                });
                dialog3.dismissTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert3.dismiss();
                    }
                });
                break;
            // Same steps as slot 1, using index 3 and the slot-4 match text.
            case R.id.user4:
                realm.beginTransaction();
                DL_User user4 = realm.where(DL_User.class).equalTo("userId", userVoList.get(3).getUserId()).findFirst();
                if (user4 == null) {
                    user4 = realm.createObject(DL_User.class);
                    user4.setNick(userVoList.get(3).getNick());
                    user4.setSex(userVoList.get(3).getSex());
                    user4.setFace(userVoList.get(3).getFace());
                    user4.setAge(userVoList.get(3).getAge());
                    user4.setUserId(userVoList.get(3).getUserId());
                }
                realm.commitTransaction();
                long user4id = user4.getUserId();
                DL_UserDialog dialog4 = new DL_UserDialog(activity,user4.getUserId(),match4Tv.getText().toString());
                AlertDialog alert4 = new AlertDialog.Builder(activity).setView(dialog4).show();
                alert4.getWindow().setBackgroundDrawableResource(R.color.transparency);
                dialog4.chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DL_ChatActivity.jump(activity,user4id);
                        alert4.dismiss();
                    }
                });
                dialog4.dismissTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert4.dismiss();
                    }
                });
                break;
            // Same steps as slot 1, using index 4 and the slot-5 match text.
            case R.id.user5:
                realm.beginTransaction();
                DL_User user5 = realm.where(DL_User.class).equalTo("userId", userVoList.get(4).getUserId()).findFirst();
                if (user5 == null) {
                    user5 = realm.createObject(DL_User.class);
                    user5.setNick(userVoList.get(4).getNick());
                    user5.setSex(userVoList.get(4).getSex());
                    user5.setFace(userVoList.get(4).getFace());
                    user5.setAge(userVoList.get(4).getAge());
                    user5.setUserId(userVoList.get(4).getUserId());
                }
                realm.commitTransaction();
                long user5id = user5.getUserId();
                DL_UserDialog dialog5 = new DL_UserDialog(activity,user5.getUserId(),match5Tv.getText().toString());
                AlertDialog alert5 = new AlertDialog.Builder(activity).setView(dialog5).show();
                alert5.getWindow().setBackgroundDrawableResource(R.color.transparency);
                dialog5.chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DL_ChatActivity.jump(activity,user5id);
                        alert5.dismiss();
                    }
                });
                dialog5.dismissTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert5.dismiss();
                    }
                });
                break;
            // Same steps as slot 1, using index 5 and the slot-6 match text.
            case R.id.user6:
                realm.beginTransaction();
                DL_User user6 = realm.where(DL_User.class).equalTo("userId", userVoList.get(5).getUserId()).findFirst();
                if (user6 == null) {
                    user6 = realm.createObject(DL_User.class);
                    user6.setNick(userVoList.get(5).getNick());
                    user6.setSex(userVoList.get(5).getSex());
                    user6.setFace(userVoList.get(5).getFace());
                    user6.setAge(userVoList.get(5).getAge());
                    user6.setUserId(userVoList.get(5).getUserId());
                }
                realm.commitTransaction();
                long user6id = user6.getUserId();
                DL_UserDialog dialog6 = new DL_UserDialog(activity,user6.getUserId(),match6Tv.getText().toString());
                AlertDialog alert6 = new AlertDialog.Builder(activity).setView(dialog6).show();
                alert6.getWindow().setBackgroundDrawableResource(R.color.transparency);
                dialog6.chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DL_ChatActivity.jump(activity,user6id);
                        alert6.dismiss();
                    }
                });
                dialog6.dismissTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert6.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView and the Realm instance.
        unbinder.unbind();
        realm.close();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1123 is the DL_ScreenActivity request. Any other result code leaves the page and slots
        // unchanged.
        if (requestCode == 1123 && resultCode == Activity.RESULT_OK) {
            page++;
            presenter.getUserList(0, 6, page);
        }

        // 1111 is the DL_QuestionAction request, which returns RESULT_OK only after its last
        // question.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            page++;
            presenter.getUserList(0, 6, page);
        }
    }

    @Override
    public void onMessageShow(String message) {

    }

    @Override
    public void getUserListSuccess(List<UserVo> userVoList) {
        // Indexes 0..5 are read below, so a page with fewer than six users is ignored and the shown
        // page stays.
        if (userVoList.size() < 6) {
            return;
        }
        // keep only the page on screen so taps match the shown users
        this.userVoList.clear();
        this.userVoList.addAll(userVoList);
        // Each face URL is circle-cropped into the face view with the same number.
        Glide.with(activity).load(userVoList.get(0).getFace()).circleCrop().into(face1Iv);
        Glide.with(activity).load(userVoList.get(1).getFace()).circleCrop().into(face2Iv);
        Glide.with(activity).load(userVoList.get(2).getFace()).circleCrop().into(face3Iv);
        Glide.with(activity).load(userVoList.get(3).getFace()).circleCrop().into(face4Iv);
        Glide.with(activity).load(userVoList.get(4).getFace()).circleCrop().into(face5Iv);
        Glide.with(activity).load(userVoList.get(5).getFace()).circleCrop().into(face6Iv);
        nick1Tv.setText(userVoList.get(0).getNick());
        nick2Tv.setText(userVoList.get(1).getNick());
        nick3Tv.setText(userVoList.get(2).getNick());
        nick4Tv.setText(userVoList.get(3).getNick());
        nick5Tv.setText(userVoList.get(4).getNick());
        nick6Tv.setText(userVoList.get(5).getNick());
        // Each match value is 70 plus nextInt(20), which returns 0..19, so labels read 70% to 89%;
        // for example, a draw of 12 gives 82%. The numbers are redrawn on every page and live only
        // in the TextViews, which the slot dialogs read.
        Random random = new Random();
        match1Tv.setText("匹配度：" + (70 + random.nextInt(20)) + "%");
        match2Tv.setText("匹配度：" + (70 + random.nextInt(20)) + "%");
        match3Tv.setText("匹配度：" + (70 + random.nextInt(20)) + "%");
        match4Tv.setText("匹配度：" + (70 + random.nextInt(20)) + "%");
        match5Tv.setText("匹配度：" + (70 + random.nextInt(20)) + "%");
        match6Tv.setText("匹配度：" + (70 + random.nextInt(20)) + "%");
    }

    /**
     * A failure changes no views or list, so the previous page stays. page keeps its advanced
     * value, so the next refresh asks for the page after it.
     */
    @Override
    public void getUserListFailed(String errMsg) {

    }
}
