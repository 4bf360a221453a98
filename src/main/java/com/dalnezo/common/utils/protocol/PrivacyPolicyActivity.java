/*
 * An activity whose view is built in code: the fixed policy text in a padded TextView inside a
 * ScrollView, so text taller than the screen can scroll.
 */
package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the game's privacy policy as scrollable text; back closes it.
 */
public class PrivacyPolicyActivity extends Activity {

    private static final String POLICY = "隐私政策\n\n" +
            "1.本游戏会收集您设备的设备标识(Android ID)，仅用于统计游戏的使用情况。\n\n" +
            "2.本游戏会展示广告，并使用小米游戏中心的服务。\n\n" +
            "3.除以上所述，本游戏不收集您的其他个人信息。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        policy.setPadding(48, 48, 48, 48);
        policy.setText(POLICY);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
