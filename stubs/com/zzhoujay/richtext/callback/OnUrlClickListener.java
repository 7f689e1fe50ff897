package com.zzhoujay.richtext.callback;

/** Replacement for RichText's link tap listener: true when it handled the tap. */
public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
