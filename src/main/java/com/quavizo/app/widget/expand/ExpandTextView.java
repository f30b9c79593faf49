/*
 * Stacks a title above a content text that is cut to three lines with an end ellipsis, and
 * switches the content between that and its full length on each tap.
 */
package com.quavizo.app.widget.expand;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a text that shows its first lines and opens to the full text on a tap (and closes
 * again on the next).
 */
public class ExpandTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView title;
    private final TextView content;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        content.setMaxLines(COLLAPSED_LINES);
        content.setEllipsize(TextUtils.TruncateAt.END);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(v -> {
            // The expanded state is not reset by setContent, so new text keeps the current open or
            // closed form.
            expanded = !expanded;
            // Integer.MAX_VALUE lifts the line limit; going back to three lines brings the end
            // ellipsis back.
            content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }

    public void setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }
}
