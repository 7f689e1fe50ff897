package com.peltatra.jinrijindong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.ImageView;

import com.peltatra.jinrijindong.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Idling runs the work posted during setup, such as showing the agreement popup, before
     * anything is asserted.
     */
    private LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void freshInstallShowsTheAgreementWithTwoRedLinks() {
        LaunchActivity activity = launch();
        assertNotNull(((ImageView) activity.findViewById(R.id.img)).getDrawable());
        assertTrue(activity.mCustomPopWindowDialog.getPopupWindow().isShowing());
        Spanned text = (Spanned) activity.tv_content.getText();
        assertTrue(text.toString().contains("《用户协议》") && text.toString().contains("《隐私政策》"));
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Each span's URL holds the page title and the address joined by a comma. The link test
        // shows WebActivity taking the title and the address from it.
        assertEquals("用户协议,https://agreement.example/protocol_zsjd", links[0].getURL());
        assertEquals("隐私政策,https://agreement.example/secret_zsjd", links[1].getURL());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Links are drawn in opaque red.
        assertEquals(0xFFFF0000, activity.tv_content.getLinkTextColors().getDefaultColor());
    }

    @Test
    public void agreeStoresTheFlagAndOpensTheMainScreen() {
        LaunchActivity activity = launch();
        activity.tv_sure.performClick();
        assertFalse((boolean) SPUtil.get(context, "isFirst", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.mCustomPopWindowDialog.getPopupWindow().isShowing());
    }

    @Test
    public void declineClosesAndStoresNothing() {
        LaunchActivity activity = launch();
        activity.tv_cancel.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Declining writes nothing, so the default true is returned and the agreement shows again
        // at the next launch.
        assertTrue((boolean) SPUtil.get(context, "isFirst", true));
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen() {
        SPUtil.put(context, "isFirst", false);
        LaunchActivity activity = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A returning user never gets the popup built, so the field stays null.
        assertNull(activity.mCustomPopWindowDialog);
    }

    @Test
    public void linkOpensTheAgreementPage() {
        LaunchActivity activity = launch();
        Spanned text = (Spanned) activity.tv_content.getText();
        // Index 1 is the second link, the privacy policy.
        text.getSpans(0, text.length(), URLSpan.class)[1].onClick(activity.tv_content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", web.tv_title.getText().toString());
        // The WebView is expected as the second child of ll_parent. A layout change that moves it
        // breaks this line.
        WebView webView = (WebView) web.ll_parent.getChildAt(1);
        assertEquals("https://agreement.example/secret_zsjd", shadowOf(webView).getLastLoadedUrl());
        web.img_back.performClick();
        assertTrue(web.isFinishing());
    }
}
