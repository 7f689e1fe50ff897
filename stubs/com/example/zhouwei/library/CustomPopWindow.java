package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** Small replacement for CustomPopWindow: a builder of an android.widget.PopupWindow around a view. */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;
        private int animationStyle = -1;
        private PopupWindow.OnDismissListener onDismissListener;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            PopupWindow popupWindow = new PopupWindow(view, width, height, focusable);
            popupWindow.setAnimationStyle(animationStyle);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setOnDismissListener(onDismissListener);
            return new CustomPopWindow(popupWindow);
        }
    }
}
