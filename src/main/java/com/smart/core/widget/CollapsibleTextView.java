package com.smart.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows its first lines with an ellipsis; a click opens or folds it again.
 */
public class CollapsibleTextView extends TextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setFullString(String text) {
        // New text always starts folded to 4 lines.
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(text);
    }

    @Override
    public boolean performClick() {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit. The click listener still runs through super.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        return super.performClick();
    }
}
