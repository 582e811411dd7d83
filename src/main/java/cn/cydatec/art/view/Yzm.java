/*
 * Requests an SMS code for a phone number and, on a "200" status reply, disables the given button
 * and shows a countdown of remaining seconds on it. The constructor stores the phone and button in
 * static fields, so it must run before yzm(), and all instances share them. yzm() posts the signed
 * request, the callback parses the reply with Gson and calls startCountDown(), and the timer
 * re-enables the button when it finishes.
 */
package cn.cydatec.art.view;

import android.os.CountDownTimer;
import android.widget.Button;

import cn.cydatec.art.model.YzmBean;
import cn.cydatec.art.utils.MD5Encoder;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Yzm {
    static String md5;

    static String phone;

    static Button btn;
    public Yzm(String phone,Button btn){
        this.phone=phone;
        this.btn=btn;
    }

    public static void yzm(){
        // Request signature: MD5 of the phone number plus a fixed salt
        try{
            // If encoding throws, md5 keeps its previous value, which is null on the first call.
            md5= MD5Encoder.encode(phone+"SIGN_SALT_PLACEHOLDER");
        }catch(Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://app.example/api/login/sms")
                .addParams("mobile",phone)
                .addParams("sign",md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson =new Gson();
                        YzmBean yzmBean = gson.fromJson(response, YzmBean.class);
                        String status = yzmBean.getStatus();
                        // Status is compared as a string, and any other value shows the server's
                        // message instead.
                        if("200".equals(status)){
                                UiUtils.toast("发送成功");
                                startCountDown(yzmBean.getData().getSecond());
                        }else{
                                UiUtils.toast(yzmBean.getMessage());
                        }
                    }
                });
    }
    public static void startCountDown(int time){
        // Appending three zeros turns seconds into milliseconds, so 60 becomes 60000.
        Long times=Long.valueOf(time+"000");
        TimeCount mTimeCount = new TimeCount(times, 1000);
        btn.setEnabled(false);
        mTimeCount.start();
    }
    static class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn.setEnabled(true);
            btn.setText("重发");
            btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows as 59.
            btn.setText(millisUntilFinished / 1000 + " s 重发");
        }
    }
}
