// Stands in for com.rilixtech.CountryCodePicker (CountryCodePicker library): a text view showing the
// selected country code, "+91" unless the layout gives another.
package com.rilixtech;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountryCodePicker extends TextView {
    private static final String DEFAULT_CODE = "+91";

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText(DEFAULT_CODE);
        }
    }

    public String getSelectedCountryCodeWithPlus() {
        return getText().toString();
    }
}
