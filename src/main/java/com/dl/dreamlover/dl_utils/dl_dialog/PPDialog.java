package com.dl.dreamlover.dl_utils.dl_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl.dreamlover.R;

/**
 * Consent view for the user agreement and privacy policy: the caller fills contentTv and handles
 * dismissTv (不同意) and confirmTv (同意).
 */
public class PPDialog extends FrameLayout {
    @BindView(R.id.contentTv)
    public TextView contentTv;
    @BindView(R.id.dismissTv)
    public TextView dismissTv;
    @BindView(R.id.confirmTv)
    public TextView confirmTv;

    public PPDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pp, this);
        ButterKnife.bind(this, view);
    }
}
