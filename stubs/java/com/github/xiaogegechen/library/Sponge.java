// Stand-in for Sponge (com.github.xiaogegechen.library, not served by any registry here): HTML
// into a TextView via android.text.Html, with a pluggable image loader, a handler for extra tags,
// and click handlers for images and links. Only the members the app calls.
package com.github.xiaogegechen.library;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.xiaogegechen.library.expansion.DefaultDrawableGetter;
import com.github.xiaogegechen.library.expansion.DefaultImageClickHandler;
import com.github.xiaogegechen.library.expansion.DefaultURLClickHandler;
import com.github.xiaogegechen.library.expansion.SizeAndColorTagHandler;

public class Sponge {

    private final Context mContext;
    private String mContent = "";
    private DefaultDrawableGetter mDrawableGetter;
    private SizeAndColorTagHandler mTagHandler;
    private DefaultImageClickHandler mImageClickHandler;
    private DefaultURLClickHandler mUrlClickHandler;

    private Sponge(Context context) {
        this.mContext = context;
    }

    public static Sponge with(Context context) {
        return new Sponge(context);
    }

    public Sponge content(String html) {
        this.mContent = html;
        return this;
    }

    public Sponge drawableGetter(DefaultDrawableGetter getter) {
        this.mDrawableGetter = getter;
        return this;
    }

    public Sponge specialTagHandler(SizeAndColorTagHandler handler) {
        this.mTagHandler = handler;
        return this;
    }

    public Sponge imageClickHandler(DefaultImageClickHandler handler) {
        this.mImageClickHandler = handler;
        return this;
    }

    public Sponge urlClickHandler(DefaultURLClickHandler handler) {
        this.mUrlClickHandler = handler;
        return this;
    }

    /**
     * Renders the content into the view. Images load through the drawable getter (the view is
     * redrawn when each arrives); with click handlers set, taps on images and links go to them.
     */
    public void into(TextView textView) {
        if (mDrawableGetter != null) {
            mDrawableGetter.attach(mContext, textView);
        }
        Spanned spanned = Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY, mDrawableGetter, mTagHandler);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (mImageClickHandler != null) {
            for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
                final String source = image.getSource();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mImageClickHandler.onImageClick(source);
                    }
                }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (mUrlClickHandler != null) {
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                final String url = link.getURL();
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mUrlClickHandler.onUrlClick(url);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        if (mImageClickHandler != null || mUrlClickHandler != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
