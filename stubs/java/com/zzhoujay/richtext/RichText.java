// Stand-in for zzhoujay's RichText (com.zzhoujay.richtext, not served by any registry here): HTML
// into a TextView through android.text.Html, links clickable. Only the members the app calls.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String mHtml;

    private RichText(String html) {
        this.mHtml = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
