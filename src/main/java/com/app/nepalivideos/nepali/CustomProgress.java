package com.app.nepalivideos.nepali;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain progress dialog shown while the video list loads.
 */
public class CustomProgress {
    ProgressDialog dialog;

    public CustomProgress(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    public void showProgress() {
        dialog.show();
    }

    public void hideProgress() {
        dialog.dismiss();
    }
}
