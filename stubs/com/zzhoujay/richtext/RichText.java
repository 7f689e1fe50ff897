package com.zzhoujay.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Small replacement for RichText on android.text.Html: it shows the HTML in a TextView and hands link taps to the
 * urlClick listener (a link it does not handle opens as usual). Images are not loaded, so the image options are kept
 * by no one.
 */
public class RichText {
    private final String html;
    private boolean clickable;
    private OnUrlClickListener onUrlClickListener;
    private Callback callback;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public RichText showBorder(boolean showBorder) {
        return this;
    }

    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichText size(int width, int height) {
        return this;
    }

    public RichText imageClick(OnImageClickListener onImageClickListener) {
        return this;
    }

    public RichText urlClick(OnUrlClickListener onUrlClickListener) {
        this.onUrlClickListener = onUrlClickListener;
        return this;
    }

    public RichText done(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** RichText ties its work to the tag's life; with no images to load, there is nothing to tie. */
    public RichText bind(Object tag) {
        return this;
    }

    /** Ends the work tied to the tag; there is none here. */
    public static void clear(Object tag) {
    }

    public void into(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (onUrlClickListener == null || !onUrlClickListener.urlClicked(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (callback != null) {
            // Called at once with true, since no image is loaded here; the library calls it once
            // its images are done.
            callback.done(true);
        }
    }
}
