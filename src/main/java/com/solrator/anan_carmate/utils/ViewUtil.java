/*
 * Helpers for form views. bindTextViews enables and recolours a target view as the text of one or
 * more sources changes, and bindExpandableLayouts swaps an open or closed icon whenever a layout
 * toggles. Two string checks support input validation. The bindings subscribe through RxBinding's
 * afterTextChangeEvents, so the target updates after every edit.
 */
package com.solrator.anan_carmate.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import library.ExpandableLayout;
import rx.functions.Action1;

public class ViewUtil {

    public static void bindEditText(EditText source, TextView target, int enableColor, int disableColor) {
        // Single source with no checker: the target is enabled only while the source holds
        // something other than spaces.
        bindTextViews(target, enableColor, disableColor, null, source);
    }

    public static void bindTextViews(final TextView target, final int enableColor, final int disableColor,
                                     final Checker checker, TextView... sources) {
        // Each source gets its own subscription, and each event judges only the source that
        // changed, so with several sources the most recently edited one decides the target's
        // state.
        for (final TextView source : sources) {
            RxTextView.afterTextChangeEvents(source).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                @Override
                public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                    updateState(textViewAfterTextChangeEvent);
                }

                public void updateState(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                    if (checker == null) {
                        target.setClickable(!TextUtils.isEmpty(source.getText().toString()) && !isAllSpaces(source.getText().toString()));
                        target.setTextColor(!TextUtils.isEmpty(source.getText().toString()) && !isAllSpaces(source.getText().toString()) ? enableColor : disableColor);
                    } else if (checker.check() && !isAllSpaces(source.getText().toString())) {
                        target.setClickable(true);
                        target.setTextColor(enableColor);
                    } else {
                        target.setClickable(false);
                        target.setTextColor(disableColor);
                    }
                }
            });
        }
    }

    public static void bindExpandableLayouts(final ExpandableLayout... layouts) {
        for (final ExpandableLayout layout : layouts) {
            layout.setClickable(true);
            layout.setmOnClick(new ExpandableLayout.OnClick() {
                @Override
                public void onClick(boolean isOpen) {
                    // Each layout must contain an ImageView with id iv_me_open for the icon swap
                    // to work.
                    ImageView imageView = (ImageView) layout.findViewById(R.id.iv_me_open);
                    imageView.setImageResource(isOpen ? R.mipmap.icon_open  : R.mipmap.icon_close);
                }
            });
        }
    }


    /**
     * Extra condition supplied by the caller, evaluated on every text change of a bound source.
     */
    public interface Checker {
        boolean check();
    }

    /**
     * Matches 11 digits: 13, 14, 17 or 18 followed by any digit, or 15 followed by any digit
     * except 4, then eight more digits.
     */
    private static String check = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";

    public static boolean isValidPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // The pattern is compiled again on each call.
            Pattern p = Pattern.compile(check);
            Matcher m = p.matcher(phone);
            return m.matches() && phone.length() == 11;
        } else {
            return false;
        }

    }

    /**
     * Counts only ' ' characters, so tabs or other whitespace make it false, and empty or null
     * text is false. Example: "   " has 3 spaces out of 3 characters, so true; " a " has 2 out of
     * 3, so false.
     */
    public static boolean isAllSpaces(String text) {
        boolean result = false;
        if (!TextUtils.isEmpty(text)) {
            int i = 0;
            char[] chars = text.toCharArray();
            for (char aChar : chars) {
                if (aChar == ' ') {
                    i++;
                }
            }
            result = i == text.length();
        }
        return result;
    }
}
