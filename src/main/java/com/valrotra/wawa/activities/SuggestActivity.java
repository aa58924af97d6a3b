package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;

import unnamed.AdviceRequest;
import unnamed.ImageTextCallbacks;

/**
 * 意见反馈
 */
public class SuggestActivity extends HandleActivity {
    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ImageText titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View imageView) {
                finish();
            }
        });
        contentInput = (EditText) findViewById(R.id.et_suggest);
        findViewById(R.id.bt_suggest_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // Trimmed so whitespace-only input counts as empty and is never sent.
        String content = contentInput.getText().toString().trim();
        if (content.isEmpty()) {
            MyController.uiHelper.showToast(R.string.please_input_right_message);
            return;
        }
        // The screen closes only on success; on failure the text stays so it can be sent again.
        new AdviceRequest(content) {
            @Override
            protected void onSuccess(Result result) {
                MyController.uiHelper.showToast(R.string.suggest_success);
                finish();
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                // Shows the message the request reports, as given.
                MyController.uiHelper.showToast(message);
            }
        }.connect();
    }
}
