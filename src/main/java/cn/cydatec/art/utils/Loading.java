package cn.cydatec.art.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app, shown while a request runs.
 */
public class Loading {

    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
