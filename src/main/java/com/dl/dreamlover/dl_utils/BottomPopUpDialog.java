/*
 * A DialogFragment that builds one tappable row per string and pins its window to the bottom at
 * full width. Builder writes straight into a single dialog's fields, so data, listener and the
 * dismiss flag must all be set before show. The views are built in onCreateView.
 */
package com.dl.dreamlover.dl_utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dl.dreamlover.R;

/**
 * A list of entries at the bottom of the screen, one row each. Tapping a row hands its text to the
 * listener, and dismisses the dialog when callBackDismiss is set.
 */
public class BottomPopUpDialog extends DialogFragment {
    /**
     * Starts empty, so a dialog without setDialogData shows no rows rather than iterating null.
     */
    private String[] dialogData = new String[0];
    private boolean callBackDismiss;
    /**
     * The row click calls this without a check, so set it through setItemOnListener before any row
     * can be tapped.
     */
    private BottomPopDialogOnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_pop, container, false);
        LinearLayout itemLl = view.findViewById(R.id.itemLl);
        for (String item : dialogData) {
            // Inflated against itemLl for its layout params but not attached; addView below
            // attaches it.
            TextView itemTv = (TextView) inflater.inflate(R.layout.item_bottom_pop, itemLl, false);
            itemTv.setText(item);
            // The lambda captures item, so each row passes its own text; tapping "举报" hands over
            // "举报".
            itemTv.setOnClickListener(v -> {
                listener.onDialogClick(item);
                // Dismissal comes after the listener has run, so the listener still sees a shown
                // dialog.
                if (callBackDismiss) {
                    dismiss();
                }
            });
            itemLl.addView(itemTv);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, which makes this the point to set its gravity and
        // size.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        /**
         * One instance per Builder; each setter mutates it and show returns that same instance.
         */
        private final BottomPopUpDialog dialog = new BottomPopUpDialog();

        public Builder setDialogData(String[] dialogData) {
            dialog.dialogData = dialogData;
            return this;
        }

        public Builder setCallBackDismiss(boolean callBackDismiss) {
            dialog.callBackDismiss = callBackDismiss;
            return this;
        }

        public Builder setItemOnListener(BottomPopDialogOnClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * The tag names the fragment in the manager, and findFragmentByTag finds it by that tag.
         */
        public BottomPopUpDialog show(FragmentManager manager, String tag) {
            dialog.show(manager, tag);
            return dialog;
        }
    }

    public interface BottomPopDialogOnClickListener {
        void onDialogClick(String msg);
    }
}
