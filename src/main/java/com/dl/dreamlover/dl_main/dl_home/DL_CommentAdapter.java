/*
 * Shows the comments of one dream in a RecyclerView list. setData swaps in a whole new list and
 * redraws every row. Each bind then looks up the comment's author in Realm by userId to fill the
 * nick and a sex badge, and copies the comment text. The adapter holds its own default Realm
 * instance, opened when the adapter is created, for these lookups.
 */
package com.dl.dreamlover.dl_main.dl_home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_main.dl_model.DL_User;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DL_CommentAdapter extends RecyclerView.Adapter<DL_CommentAdapter.ViewHolder> {
    private List<DL_CommentVo> commentVos = new ArrayList<>();
    private Realm realm = Realm.getDefaultInstance();

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show only after another setData or notify call.
     */
    public void setData(List<DL_CommentVo> commentVos) {
        this.commentVos = commentVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs one Realm query per bound row; findFirst returns null when no stored user has that
        // id, and the branch below handles that case.
        DL_User user = realm.where(DL_User.class)
                .equalTo("userId",commentVos.get(position).getUserId())
                .findFirst();
        // If a comment's author is not stored, the row's nick and sex badge are cleared, so a
        // recycled holder shows no other row's values.
        if (user!=null) {
            holder.nickTv.setText(user.getNick());
            // Sex code 1 picks the boy badge; any other value, including 0, picks the girl badge.
            holder.sexTv.setBackgroundResource(user.getSex()==1?R.mipmap.comment_bog:R.mipmap.comment_girl);
        } else {
            holder.nickTv.setText("");
            holder.sexTv.setBackgroundResource(0);
        }
        holder.contentTv.setText(commentVos.get(position).getContentTv());
    }

    @Override
    public int getItemCount() {
        return commentVos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.nickTv)
        TextView nickTv;
        @BindView(R.id.sexTv)
        TextView sexTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
