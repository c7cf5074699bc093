/*
 * Checkbox preference whose title and summary text are drawn in white. onCreateView lets the
 * standard preference build its row, then recolours the two text views before returning it. The
 * constructors only pass through, so the preference can be created in code or inflated from
 * preference XML.
 */
package com.quasavio.weather.myanmar.ui.customview;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WhiteTextPrefCheckbox  extends CheckBoxPreference{

    public WhiteTextPrefCheckbox(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }


    public WhiteTextPrefCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WhiteTextPrefCheckbox(Context context) {
        super(context);
    }


    @Override
    protected View onCreateView(ViewGroup parent) {
    // here get hold of your view and alter away
    ViewGroup myPreferenceLayout = (ViewGroup) super.onCreateView(parent);
    // Looks up the framework's own title and summary ids, which the standard preference row layout
    // uses.
    TextView title = (TextView) myPreferenceLayout.findViewById(android.R.id.title);
    title.setTextColor(parent.getResources().getColor(android.R.color.white));
    TextView summary = (TextView) myPreferenceLayout.findViewById(android.R.id.summary);
    summary.setTextColor(parent.getResources().getColor(android.R.color.white));
     
    return myPreferenceLayout;
    }
}
