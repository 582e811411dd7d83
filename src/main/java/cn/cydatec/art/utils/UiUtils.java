package cn.cydatec.art.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.application.MyApplication;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.util.Locale;

/**
 * Small UI helpers shared by every screen: toasts, the login jump, the image fade-in, money text
 * and the two-button confirm dialog.
 */
public class UiUtils {

    /**
     * Content view of the dialog made by the last createDialog call; ClickListener wires its
     * buttons.
     */
    private static View dialogView;

    public static void toast(String text) {
        Toast.makeText(MyApplication.applicationContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the login screen; finish also closes the calling screen.
     */
    public static void showLogin(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        if (finish) {
            activity.finish();
        }
    }

    public static Context getContext() {
        return MyApplication.applicationContext;
    }

    /**
     * Glide animation for loaded images: a short fade-in.
     */
    public static ViewPropertyAnimation.Animator animator() {
        return new ViewPropertyAnimation.Animator() {
            @Override
            public void animate(View view) {
                view.setAlpha(0f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                fadeIn.setDuration(300);
                fadeIn.start();
            }
        };
    }

    /**
     * Money text with two decimals and no grouping, e.g. 1200.5 gives "1200.50"; the result parses
     * back with Double.parseDouble.
     */
    public static String df(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    /**
     * A dialog showing message in layoutRes (R.layout.dilog: tv_message, btn_confirm tagged true,
     * btn_cancel tagged false). Call ClickListener after it to handle the two buttons.
     */
    public static Dialog createDialog(Context context, String message, int layoutRes) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = View.inflate(context, layoutRes, null);
        ((TextView) dialogView.findViewById(R.id.tv_message)).setText(message);
        dialogView.findViewById(R.id.btn_confirm).setTag(true);
        dialogView.findViewById(R.id.btn_cancel).setTag(false);
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * Sets listener on both buttons of the dialog made by the last createDialog call; the
     * clicked button's tag tells confirm (true) from cancel (false).
     */
    public static void ClickListener(View.OnClickListener listener) {
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(listener);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }
}
