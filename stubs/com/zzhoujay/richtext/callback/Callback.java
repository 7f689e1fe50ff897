package com.zzhoujay.richtext.callback;

/** Replacement for RichText's callback: called once the text is shown. */
public interface Callback {
    void done(boolean imageLoadDone);
}
