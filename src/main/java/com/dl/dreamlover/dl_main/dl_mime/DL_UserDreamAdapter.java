/*
 * Shows a user's dream entries as title-and-content rows. DL_MineActivity fills it through
 * setData, which replaces the list and redraws every row.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_main.dl_home.DL_HomeVo;

import java.util.ArrayList;
import java.util.List;

public class DL_UserDreamAdapter extends RecyclerView.Adapter<DL_UserDreamAdapter.ViewHolder> {
    /**
     * Empty until setData is called, so the list shows no rows at first.
     */
    private List<DL_HomeVo> homeVos = new ArrayList<>();

    public void setData(List<DL_HomeVo> homeVos) {
        // The given list is kept as is, not copied, so later changes to it appear only after
        // another notifyDataSetChanged.
        this.homeVos = homeVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_dream, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        DL_HomeVo homeVo = homeVos.get(i);
        viewHolder.titleTv.setText(homeVo.getTitle());
        viewHolder.contentTv.setText(homeVo.getContent());
    }

    @Override
    public int getItemCount() {
        return homeVos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
