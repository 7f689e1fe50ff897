package com.zzhoujay.richtext.callback;

import java.util.List;

/** Replacement for RichText's image tap listener. */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
