/*
 * A custom view that inflates the text-dialog layout into itself and binds its views with
 * ButterKnife. The caller sets title and text through the two setters and wires agreeTv and
 * disagreeTv.
 */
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
 * A titled, scrollable text, such as the user agreement, with agreeTv and disagreeTv for the
 * caller to handle.
 */
public class TextDialog extends FrameLayout {
    /**
     * Package-private; callers outside set it only through setTitle.
     */
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    /**
     * Public so the host can attach its own click handlers; the view wires none itself.
     */
    @BindView(R.id.agreeTv)
    public TextView agreeTv;
    @BindView(R.id.disagreeTv)
    public TextView disagreeTv;

    public TextDialog(Context context) {
        super(context);
        // Passing this as root attaches the layout inside the FrameLayout, and the binding must
        // follow the inflate.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, this);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setContentStr(String content) {
        contentTv.setText(content);
    }
}
