/*
 * List preference with the same white title and summary text as the checkbox variant. The stock
 * row built by onCreateView is recoloured and returned, and both constructors pass straight to
 * ListPreference for creation from code or XML.
 */
package com.quasavio.weather.myanmar.ui.customview;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WhiteTextPrefList extends ListPreference{
 
    public WhiteTextPrefList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WhiteTextPrefList(Context context) {
        super(context);
    }


    @Override
    protected View onCreateView(ViewGroup parent) {
    // here get hold of your view and alter away
    ViewGroup myPreferenceLayout = (ViewGroup) super.onCreateView(parent);
    TextView title = (TextView) myPreferenceLayout.findViewById(android.R.id.title);
    title.setTextColor(parent.getResources().getColor(android.R.color.white));
    // Super builds a fresh row each time this runs, so the colours are applied on every creation.
    TextView summary = (TextView) myPreferenceLayout.findViewById(android.R.id.summary);
    summary.setTextColor(parent.getResources().getColor(android.R.color.white));
     
    return myPreferenceLayout;
    }
}
