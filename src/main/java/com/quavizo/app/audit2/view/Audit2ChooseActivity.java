/*
 * Reads a comma-separated list of module keys typed by the user. When the list has four or five
 * entries, it opens Audit2MainActivity with them as its tab configuration. Empty input or any
 * other entry count is ignored, with no message shown.
 */
package com.quavizo.app.audit2.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavizo.app.base.BaseActivity;
import com.branelix.games.R;

public class Audit2ChooseActivity extends BaseActivity {

    private EditText codeInput;
    private Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.audit2_activity_choose;
    }

    @Override
    protected Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();
        initActionBackBarAndTitle("选择模块");
        bindViews();
    }

    private void bindViews() {
        codeInput = findViewById(R.id.et_input_code);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this::confirmChoice);
    }

    private void confirmChoice(View view) {
        String input = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // The limit of -1 keeps trailing empty entries, so "1,2,3," splits into four values (the
        // last one empty) rather than three, and still passes the count check.
        String[] values = input.split(",", -1);
        if (values.length == 4 || values.length == 5) {
            Audit2MainActivity.start(this, values);
        }
    }
}
