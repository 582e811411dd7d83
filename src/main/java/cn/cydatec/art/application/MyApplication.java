package cn.cydatec.art.application;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application class. Keeps the application Context for code that has none at hand
 * (toasts, web views created outside a layout).
 */
public class MyApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
