package com.mvvm.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branelix.games.R;

/**
 * Page state overlay laid over a page's content: a spinner while loading, a message with a retry
 * button on error, a message when empty, and nothing once the content is shown.
 */
public class ErrorStateView extends FrameLayout {
    private final View progress;
    private final View message;
    private final TextView text;
    private final View retry;

    public ErrorStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.base_state_view, this, true);
        setClickable(true);
        progress = findViewById(R.id.base_state_progress);
        message = findViewById(R.id.base_state_message);
        text = findViewById(R.id.base_state_text);
        retry = findViewById(R.id.base_state_retry);
    }

    /** Puts target and this view into one frame at target's place in its parent. */
    public void cover(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
    }

    public void setOnRetryListener(OnClickListener listener) {
        retry.setOnClickListener(v -> {
            showLoading();
            listener.onClick(v);
        });
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        message.setVisibility(GONE);
    }

    /** Tag "1": no network; other tags: the request failed. */
    public void showError(String tag) {
        show("1".equals(tag) ? R.string.base_state_no_network : R.string.base_state_error, true);
    }

    /** As showError(tag), with the server's message in place of the fixed text when there is one. */
    public void showError(String tag, String message) {
        showError(tag);
        if (message != null && !message.isEmpty()) {
            text.setText(message);
        }
    }

    public void showEmpty(String tag) {
        show(R.string.base_state_empty, false);
    }

    private void show(int textRes, boolean canRetry) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        message.setVisibility(VISIBLE);
        text.setText(textRes);
        retry.setVisibility(canRetry ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
