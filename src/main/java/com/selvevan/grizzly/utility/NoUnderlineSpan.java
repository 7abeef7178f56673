/*
 * Span with a no-op click that keeps the superclass's link drawing but clears the underline
 * afterwards.
 */
package com.selvevan.grizzly.utility;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
