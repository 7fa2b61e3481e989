/*
 * Turns ChatModel rows into chat bubbles. For each row, onBindViewHolder uses the adapter's own
 * default Realm instance to look up the sender and the user flagged master. A message from the
 * master shows in the right bubble; any other message shows in the left one. Both load the
 * sender's face as a circle crop with Glide.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;
import com.dl.dreamlover.dl_main.dl_model.DL_User;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DL_ChatAdapter extends RecyclerView.Adapter<DL_ChatAdapter.ViewHolder> {
    private Realm realm;
    private List<ChatModel> chatModels;
    /**
     * Captured in onCreateViewHolder and used by Glide in onBindViewHolder.
     */
    private Context context;

    public DL_ChatAdapter() {
        realm = Realm.getDefaultInstance();
        // Starts empty, so the item count is 0 until setData is called.
        chatModels = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row.
     */
    public void setData(List<ChatModel> data) {
        chatModels = data;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both users are queried again on every bind, so changes to faces in Realm show up on the
        // next redraw.
        DL_User chatUser = realm.where(DL_User.class).equalTo("userId", chatModels.get(position).getUserId()).findFirst();
        DL_User master = realm.where(DL_User.class).equalTo("master", true).findFirst();

        // The side is chosen by comparing ids. For example, if the master's id is 5, a row with
        // userId 5 goes right and any other id goes left.
        if (master.getUserId() == chatModels.get(position).getUserId()) {
            holder.leftMessage.setVisibility(View.GONE);
            holder.rightMessage.setVisibility(View.VISIBLE);
            holder.rightContentTv.setText(chatModels.get(position).getContent());
            Glide.with(context).load(chatUser.getFace()).circleCrop().into(holder.rightHeadCiv);
        } else {
            holder.leftMessage.setVisibility(View.VISIBLE);
            holder.rightMessage.setVisibility(View.GONE);
            holder.leftContentTv.setText(chatModels.get(position).getContent());
            Glide.with(context).load(chatUser.getFace()).circleCrop().into(holder.leftHeadCiv);

        }
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    /**
     * Holds both bubble layouts; each bind shows one and hides the other.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.leftHeadCiv)
        ImageView leftHeadCiv;
        @BindView(R.id.leftContentTv)
        TextView leftContentTv;
        @BindView(R.id.leftMessage)
        RelativeLayout leftMessage;
        @BindView(R.id.rightHeadCiv)
        ImageView rightHeadCiv;
        @BindView(R.id.rightContentTv)
        TextView rightContentTv;
        @BindView(R.id.rightMessage)
        RelativeLayout rightMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
