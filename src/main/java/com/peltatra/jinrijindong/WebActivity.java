/*
 * Shows a web page under a title bar. It reads the "href" and "title" extras sent by
 * LaunchActivity's link handler, shows the title and loads href through AgentWeb into ll_parent.
 * The calls in init run in order: views first, then the extras, then the title, the page load and
 * the back-button handler.
 */
package com.peltatra.jinrijindong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;

public class WebActivity extends AppCompatActivity {

    ImageView img_back;
    LinearLayout ll_parent;
    TextView tv_title;

    /**
     * getIntentData overwrites these defaults, and getStringExtra yields null for a missing extra.
     */
    String href="";
    String title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        init();
    }

    private void init() {
        initView();
        getIntentData();
        bindDefaultData();
        initWeb();
        registerClick();
    }
    @Override
    protected void onPause() {
        // overridePendingTransition(0, 0) cancels the transition animation pending as this screen
        // leaves.
        super.onPause();
        //去除页面切换动画
        overridePendingTransition(0, 0);
    }
    private void bindDefaultData() {
        tv_title.setText(title);
    }

    private void getIntentData() {
        href = getIntent().getStringExtra("href");
        title = getIntent().getStringExtra("title");
    }

    private void registerClick() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        ll_parent = findViewById(R.id.ll_parent);
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.img_back);
    }

    private void initWeb() {
        // AgentWeb adds its web view as a full-size child of ll_parent, with a progress indicator
        // in colorAccent, and then loads href.
        AgentWeb.with(this)                        //  Activity
                .setAgentWebParent(ll_parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorAccent))
                .createAgentWeb()
                .ready()
                .go(href);
    }
}
