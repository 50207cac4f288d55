package com.cydetec.common.vr.client;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.cydetec.common.vr.log.VrLog;

/**
 * Base of the VR screen. onConnected(true) is reported once after creation, posted so that the
 * subclass's onCreate has finished.
 */
public class VrBaseWebViewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onConnected(true);
                }
            }
        });
    }

    public void onConnected(boolean isConnected) {
        VrLog.d("onConnected %s", isConnected);
    }

    /**
     * No other process listens here, so the message is only recorded.
     */
    protected void sendMessage(Message msg) {
        VrLog.d("sendMessage what = %s", msg.what);
    }
}
