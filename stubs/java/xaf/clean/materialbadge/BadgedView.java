/*
 * Stand-in for xaf.clean.materialbadge.BadgedView, which no registry here serves.
 * A FrameLayout holding one small badge TextView (white text on a red circle, a pill for longer text), usable as a menu
 * item's action view (app:actionViewClass) or from XML. setBadgeText sets its text and
 * setBadgeVisible shows or hides it. The badge starts hidden.
 */
package xaf.clean.materialbadge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgedView extends FrameLayout {

    private static final int BADGE_COLOR = Color.parseColor("#F44336");
    private static final int BADGE_SIZE_DP = 20;

    private final TextView badge;

    public BadgedView(Context context) {
        this(context, null);
    }

    public BadgedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (BADGE_SIZE_DP * density);

        GradientDrawable background = new GradientDrawable();
        // Round ends: a circle for one digit, a pill for more.
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(size / 2f);
        background.setColor(BADGE_COLOR);

        badge = new TextView(context);
        badge.setBackground(background);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
        badge.setSingleLine(true);
        badge.setMinWidth(size);
        badge.setMinimumWidth(size);
        int padding = (int) (4 * density);
        badge.setPadding(padding, 0, padding, 0);
        badge.setVisibility(GONE);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size,
                Gravity.CENTER_VERTICAL | Gravity.END);
        addView(badge, params);
    }

    public void setBadgeText(String text) {
        badge.setText(text);
    }

    public void setBadgeVisible(boolean visible) {
        badge.setVisibility(visible ? VISIBLE : GONE);
    }
}
