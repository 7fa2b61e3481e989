/*
 * Lists dream posts in a RecyclerView. setData replaces the whole list. Each bind opens a Realm
 * instance, looks up the post author by userId for the face, nick and sex badge, closes it, then
 * fills the title and content from the DL_HomeVo. Tapping a row's oneiromancyTv opens
 * DL_DreamActivity for that post's homeId. The activity given to the constructor is the inflater
 * context, the source of display metrics, and the context for Glide and jump.
 */
package com.dl.dreamlover.dl_main.dl_home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DL_HomeAdapter extends RecyclerView.Adapter<DL_HomeAdapter.ViewHolder> {
    private List<DL_HomeVo> dl_homeVos = new ArrayList<>();
    private DL_BaseActivity activity;


    public DL_HomeAdapter(DL_BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<DL_HomeVo> dl_homeVos) {
        this.dl_homeVos = dl_homeVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent gives the view no layout params, so they are set by hand
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_find_dream, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout weight is set to the screen width in pixels, for example 1080 on a screen
        // 1080 pixels wide.
        layoutParams.weight = activity.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DL_HomeVo dl_homeVo = dl_homeVos.get(position);
        // Opened per bind and closed once the author fields are read, so every read from dl_user
        // must come before close.
        Realm realm = Realm.getDefaultInstance();
        DL_User dl_user = realm.where(DL_User.class)
                .equalTo("userId", dl_homeVo.getUserId())
                .findFirst();
        Glide.with(activity).load(dl_user.getFace()).into(holder.faceIv);
        holder.nickTv.setText(dl_user.getNick());
        // Sex code 1 picks the boy badge; any other value picks the girl badge.
        holder.sexTv.setBackgroundResource(dl_user.getSex() == 1 ? R.mipmap.home_boy : R.mipmap.home_girl);
        realm.close();
        holder.titleTv.setText(dl_homeVo.getTitle());
        holder.contentTv.setText(dl_homeVo.getContent());

        // A new listener is set on each bind and captures this row's dl_homeVo, so a recycled
        // holder opens the post it currently shows.
        holder.oneiromancyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DL_DreamActivity.jump(activity,dl_homeVo.getHomeId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dl_homeVos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.faceIv)
        ImageView faceIv;
        @BindView(R.id.nickTv)
        TextView nickTv;
        @BindView(R.id.sexTv)
        TextView sexTv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.oneiromancyTv)
        TextView oneiromancyTv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
