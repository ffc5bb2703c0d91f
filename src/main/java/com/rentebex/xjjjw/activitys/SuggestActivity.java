/*
 * Feedback screen. The close icon finishes it. The send button trims the typed text, refuses empty
 * text with a toast, and posts the rest through NetWorkUtil.suggest.
 */
package com.rentebex.xjjjw.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.rentebex.xjjjw.R;
import com.rentebex.xjjjw.interfaces.NetWorkCallBack;
import com.rentebex.xjjjw.network.NetWorkUtil;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.rentebex.xjjjw.utils.ToastUtils;

/**
 * 意见反馈: sends the text; once sent, MainActivity.gotoSuggest waits 10 minutes before the next.
 */
public class SuggestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        EditText suggestEt = findViewById(R.id.suggest_et);
        findViewById(R.id.closeIv).setOnClickListener(v -> finish());
        findViewById(R.id.send_btn).setOnClickListener(v -> {
            // The text is trimmed, so text made only of spaces counts as empty.
            String content = suggestEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入反馈内容");
                return;
            }
            NetWorkUtil.suggest(content, new NetWorkCallBack() {
                @Override
                public void success() {
                    // The wait before the next feedback is measured from this time. It is written
                    // only on success, so a failed send does not start the wait.
                    SharedPreferencesUtil.putLong("last_post_suggest", System.currentTimeMillis());
                    finish();
                }

                // On failure the screen stays open with the text still typed, so send can be
                // pressed again.
                @Override
                public void fail() {

                }
            });
        });
    }
}
