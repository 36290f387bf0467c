/*
 * Stand-in for android.databinding.adapters.TextViewBindingAdapter (the data-binding runtime's
 * adapters, served only from Google's repository): only the text setter the bindings call.
 */
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so an unchanged value keeps the cursor and spans. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
