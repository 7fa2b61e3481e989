/*
 * Binds a list of conversation records to rows that show the other user's avatar, nickname, last
 * message and its time. setData replaces the whole list. Each bind looks up the partner user and
 * the last chat entry in Realm by the ids the record holds. Tapping a row opens the chat with that
 * partner.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.MessageModel;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DL_MessageAdapter extends RecyclerView.Adapter<DL_MessageAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns zero until setData is called.
     */
    private List<MessageModel> messageModels = new ArrayList<>();
    private Realm realm = Realm.getDefaultInstance();
    private Context context;

    public void setData(List<MessageModel> messageModels) {
        this.messageModels = messageModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is captured here and used for Glide and for the chat launch in
        // onBindViewHolder, so binding relies on a holder having been created first.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        DL_User user = realm.where(DL_User.class).equalTo("userId", messageModels.get(i).getToUserId()).findFirst();
        Glide.with(context).load(user.getFace()).circleCrop().into(viewHolder.headCiv);
        viewHolder.nameTv.setText(user.getNick());

        // The last-chat lookup may find nothing. In that case this bind does not set the message
        // and time views.
        ChatModel  chatModel = realm.where(ChatModel.class).equalTo("id", messageModels.get(i).getLastChatId()).findFirst();
        if (chatModel!=null) {
            viewHolder.lastMessageTv.setText(chatModel.getContent());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String sdate = sdf.format(new Date(chatModel.getCreateTime()));
            // Keeps only hours and minutes. The formatted value is always 19 characters, so
            // substring(11, 16) takes the HH:mm part: a value ending in "09:42:07" yields "09:42".
            viewHolder.timeTextZz.setText(sdate.substring(11,sdate.length()-3));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the list at click time using the bound position, so it
                // follows whatever list setData has installed by then.
                DL_ChatActivity.jump(context, messageModels.get(i).getToUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headCiv)
        ImageView headCiv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.lastMessageTv)
        TextView lastMessageTv;
        @BindView(R.id.timeTextZz)
        TextView timeTextZz;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
