package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.AppChecks;

public class HindiTextView extends TextView {

    /**
     * Runs after super, so this font replaces any typeface that the XML attributes set.
     */
    public HindiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyHindiFont();
    }

    public void applyHindiFont() {
        setTypeface(AppChecks.loadShrutiTypeface(getContext()), Typeface.BOLD);
        // Drops the font's extra top and bottom padding, so lines sit tighter.
        setIncludeFontPadding(false);
    }
}
