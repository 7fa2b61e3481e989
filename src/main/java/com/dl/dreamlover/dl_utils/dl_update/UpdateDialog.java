/*
 * A custom view that wraps itself in an AlertDialog when shown and dismisses that dialog from its
 * confirm button. showDialog must run before the button can be pressed.
 */
package com.dl.dreamlover.dl_utils.dl_update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;

/**
 * Notice that a new version is out, closed by its button.
 */
public class UpdateDialog extends FrameLayout {
    @BindView(R.id.confirmTv)
    TextView confirmTv;

    /**
     * This stays null until showDialog; onViewClicked dereferences it.
     */
    private AlertDialog dialog;

    public UpdateDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, this);
        ButterKnife.bind(this, view);
    }

    public void showDialog() {
        dialog = new AlertDialog.Builder(getContext()).setView(this).show();
        // Clears the AlertDialog's default window background, so only the inflated layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
    }

    /**
     * ButterKnife.bind in the constructor wires this click handler to confirmTv.
     */
    @OnClick(R.id.confirmTv)
    public void onViewClicked(View view) {
        dialog.dismiss();
    }
}
