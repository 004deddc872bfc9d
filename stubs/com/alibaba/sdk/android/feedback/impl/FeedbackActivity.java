// Stand-in for the Alibaba feedback SDK's feedback screen: a title bar (the height and back icon
// the app set through FeedbackAPI), a text field and a send button. Send posts the message as
// {"content"} to the replacement server's /feedback (through app.network.ServerConfig), then
// tells the user whether it arrived; on success the screen closes.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvirex.ringtone.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.network.ServerConfig;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        if (FeedbackAPI.titleBarHeight > 0) {
            findViewById(R.id.feedback_title_bar).getLayoutParams().height = FeedbackAPI.titleBarHeight;
        }
        ImageView back = findViewById(R.id.feedback_back);
        if (FeedbackAPI.backIcon != 0) {
            back.setImageResource(FeedbackAPI.backIcon);
        }
        back.setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(v -> send(content.getText().toString()));
    }

    private void send(String message) {
        new Thread(() -> {
            boolean sent;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.INSTANCE.url("feedback")).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject().put("content", message).toString().getBytes(StandardCharsets.UTF_8));
                }
                sent = connection.getResponseCode() == 200;
                connection.disconnect();
            } catch (Exception e) {
                sent = false;
            }
            boolean ok = sent;
            runOnUiThread(() -> {
                Toast.makeText(this, ok ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                if (ok) {
                    finish();
                }
            });
        }, "feedback-send").start();
    }
}
