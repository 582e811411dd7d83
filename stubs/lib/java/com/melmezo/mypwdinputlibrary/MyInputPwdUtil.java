/*
 * Stand-in for the mypwdinputlibrary (com.melmezo.mypwdinputlibrary, not served): a bottom dialog
 * holding an InputPwdView. show() opens it with an empty field, hide() closes it; closing it with the
 * back key or a tap outside calls the listener's hide(). getMyInputDialogBuilder().setAnimStyle sets
 * the dialog's window animation.
 */
package com.melmezo.mypwdinputlibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class MyInputPwdUtil {

    /** Dialog options. */
    public class MyInputDialogBuilder {

        public MyInputDialogBuilder setAnimStyle(int styleRes) {
            dialog.getWindow().setWindowAnimations(styleRes);
            return this;
        }
    }

    private final Dialog dialog;
    private final InputPwdView inputPwdView;
    private final MyInputDialogBuilder builder = new MyInputDialogBuilder();

    public MyInputPwdUtil(Context context) {
        inputPwdView = new InputPwdView(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inputPwdView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (inputPwdView.getListener() != null) {
                    inputPwdView.getListener().hide();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public MyInputDialogBuilder getMyInputDialogBuilder() {
        return builder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        inputPwdView.setListener(listener);
    }

    public void show() {
        inputPwdView.reset();
        dialog.show();
        // Full width along the bottom of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void hide() {
        dialog.dismiss();
    }
}
