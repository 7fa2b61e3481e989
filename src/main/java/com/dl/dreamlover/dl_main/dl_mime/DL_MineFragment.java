/*
 * Fragment that lists the signed-in user's conversations from Realm through DL_MessageAdapter,
 * above a banner image and the user's avatar. initView sets up the list and loads it when the view
 * is created, and onResume reloads it so new messages appear on return. Tapping the avatar opens
 * the profile screen for a result. A RESULT_OK that comes back through that chain after logout or
 * logoff finishes the host activity.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.MessageModel;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class DL_MineFragment extends Fragment {
    @BindView(R.id.mineIv)
    ImageView mineIv;
    @BindView(R.id.faceIv)
    ImageView faceIv;
    @BindView(R.id.mRlv)
    RecyclerView mRlv;
    private Unbinder unbinder;
    /**
     * The host activity, cast when the view is created. It serves as the Glide and intent context
     * and is finished on logout or logoff.
     */
    private DL_BaseActivity activity;
    private DL_MessageAdapter adapter;
    /**
     * Shared by every loadData call and closed in onDestroy after the views are unbound.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading until initView has created the adapter.
        if (adapter != null) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (DL_BaseActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        Glide.with(activity).load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15922174671958428.png").into(mineIv);
        Glide.with(activity).load(UserUtil.getUser().getFace()).circleCrop().into(faceIv);
        mRlv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DL_MessageAdapter();
        mRlv.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Messages are filtered by the current user id and copied into a plain List for the
        // adapter.
        RealmResults<MessageModel> resultList = realm.where(MessageModel.class).equalTo("userId", UserUtil.getUser().getUserId()).findAll();
        List<MessageModel> myData = new ArrayList<MessageModel>(resultList);
        adapter.setData(myData);
    }

    @OnClick(R.id.faceIv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.faceIv:
                startActivityForResult(new Intent(activity, DL_MineActivity.class), 1245);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1245 is the code used when opening the profile. DL_MineActivity sets RESULT_OK only
        // after settings reports logout or logoff.
        if (requestCode == 1245 && resultCode == Activity.RESULT_OK) {
            activity.finish();
        }
    }
}
