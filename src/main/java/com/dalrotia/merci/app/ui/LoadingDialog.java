package com.dalrotia.merci.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog with a spinner that a screen shows while it waits for the backend.
 */
public class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
