/*
 * Acts as the app's launch gate, driven by a persisted "isFirst" flag that defaults to true. On
 * later launches it forwards straight to MainActivity and finishes. On the first launch it shows a
 * welcome background and a full-screen popup whose text is HTML built from a string resource, with
 * two bracketed titles turned into links. Tapping a link opens WebActivity, cancel just closes,
 * and confirm clears the flag and goes to MainActivity. initPopUpWindow must run before
 * showPopUpWindow, because the posted show step does nothing while the popup field is null.
 */
package com.peltatra.jinrijindong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltatra.jinrijindong.utils.BitmapUtils;
import com.peltatra.jinrijindong.utils.SPUtil;
import com.peltatra.jinrijindong.utils.ScreenUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.List;

public class LaunchActivity extends Activity {

    /**
     * Set only in initPopUpWindow and null on later launches, which is why every use checks for
     * null.
     */
    CustomPopWindow mCustomPopWindowDialog;
    View inflateViewDialog;
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        getWindow().getDecorView();

        // The default of true makes a fresh install with nothing stored count as a first launch.
        boolean isFirst = (boolean) SPUtil.get(LaunchActivity.this, "isFirst", true);
         if (isFirst) {
            Bitmap bitmap = BitmapUtils.readBitMap(this, R.drawable.welcome_bg);
            ImageView top_image = findViewById(R.id.img);
            top_image.setImageBitmap(bitmap);
        }
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        if (!isFirst) {
            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            initPopUpWindow();
            showPopUpWindow();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //去除页面切换动画
        overridePendingTransition(0, 0);
    }

    private void showPopUpWindow() {
        // post defers the show until the parent view is attached, because showAtLocation needs a
        // window token from an attached view.
        View parentView = findViewById(R.id.ll_parent);
        /**延时一下展示PopupWindow*/
        parentView.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the user has already left, so it shows nothing once
                // the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed() && mCustomPopWindowDialog != null) {
                    mCustomPopWindowDialog.getPopupWindow().showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    // Dims the activity window to half opacity; the popup's dismiss listener
                    // restores it to 1.
                    ScreenUtil.backgroundAlpha(LaunchActivity.this, 0.5f);
                }
            }
        });
    }

    private void initPopUpWindow() {
        /**PopupWindow布局弹窗创建和参数设置*/
        inflateViewDialog = LayoutInflater.from(this).inflate(R.layout.item_launch_dialog, null, false);
        tv_content = inflateViewDialog.findViewById(R.id.tv_content);
        tv_cancel = inflateViewDialog.findViewById(R.id.tv_cancel);
        tv_sure = inflateViewDialog.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindowDialog != null) {
                    if (mCustomPopWindowDialog.getPopupWindow().isShowing()) {
                        mCustomPopWindowDialog.getPopupWindow().dismiss();
                    }
                }
                // Cancel leaves "isFirst" untouched, so the prompt appears again on the next
                // launch.
                finish();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindowDialog != null) {
                    if (mCustomPopWindowDialog.getPopupWindow().isShowing()) {
                        mCustomPopWindowDialog.getPopupWindow().dismiss();
                    }
                }
                // The flag is stored before navigating, so the next launch skips the popup.
                SPUtil.put(LaunchActivity.this, "isFirst", false);
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // This must come after tv_content is looked up, because RichText renders into that view.
        resolveHtmlByString();
        // The popup is neither focusable nor closed by outside touches, and it fills the screen,
        // so the user must tap one of the two buttons.
        mCustomPopWindowDialog = new CustomPopWindow.PopupWindowBuilder(this).setView(inflateViewDialog).setFocusable(false).setAnimationStyle(R.style.BottomInAndOutStyle).setOutsideTouchable(false).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtil.backgroundAlpha(LaunchActivity.this, 1f);
            }
        }).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).create();
    }

    private void resolveHtmlByString() {
        /**HTML字符通过RichText进行解析并显示*/
        String agreementText = getResources().getString(R.string.desc);

        String userAgreement = "用户协议";
        String privacyPolicy = "隐私政策";

        // The href packs the title and the address as "title,address", which urlClicked splits on
        // the comma; the visible text is the title in bold red inside the same brackets. For
        // example, href "A,B" opens WebActivity with title A and address B.
        String tag1 = "<a href=" + '"' + userAgreement + "," + "https://agreement.example/protocol_zsjd" + '"' + ">" + "<b style=" + '"' + "font-size:16px;color:#ff0000;" + '"' + ">" + "《" + userAgreement + "》" + "</b>" + "</a>";
        // replace substitutes every occurrence; if the resource lacks the bracketed phrase, the
        // text stays unchanged and no link appears.
        agreementText = agreementText.replace("《用户协议》", tag1);

        String tag2 = "<a href=" + '"' + privacyPolicy + "," + "https://agreement.example/secret_zsjd" + '"' + ">" + "<b style=" + '"' + "font-size:16px;color:#ff0000;" + '"' + ">" + "《" + privacyPolicy + "》" + "</b>" + "</a>";
        agreementText = agreementText.replace("《隐私政策》", tag2);

        RichText.fromHtml(agreementText).autoPlay(true)//自动播放解析到html中的gif
                .showBorder(false)//图片不需要边框
                .clickable(true)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                    }
                })
                .urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        //链接格式为 "标题,地址"
                        String[] split = url.split(",");
                        String title = split[0];
                        String href = split[1];
                        // The "href" and "title" extras are the keys WebActivity reads.
                        Intent intent = new Intent(LaunchActivity.this, WebActivity.class);
                        intent.putExtra("href", href);
                        intent.putExtra("title", title);
                        startActivity(intent);
                        //返回 true 来拦截事件
                        return true;
                    }
                })
                .done(new Callback() {
                    @Override
                    public void done(boolean imageLoad) {

                    }
                }).bind(this).into(tv_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
        // Dismissing here keeps the popup window from outliving the activity it is attached to.
        if (mCustomPopWindowDialog != null) {
            if (mCustomPopWindowDialog.getPopupWindow().isShowing()) {
                mCustomPopWindowDialog.getPopupWindow().dismiss();
            }
        }
    }
}
