/*
 * Shows the feedback page inside the drug_recode_table_activity layout. The page is built with
 * null for its two other parameters, and its view is added into contentlayout before the login
 * check. Leaving the screen finishes it with a slide-right exit.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenlarix.implement.plate.recodetable.page.FeedBackPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * @actName 意见反馈
 * @overview 意见反馈
 */
public class FeedBackActivity extends JEREHBaseActivity {

    /**
     * 页面对象
     */
    private FeedBackPage feedbackPage;

    /**
     * 内层布局
     */
    private LinearLayout contentlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments after the activity are null.
        feedbackPage = new FeedBackPage(this,null,null);
        // Reused as a shell; only its contentlayout is looked up here.
        setContentView(R.layout.drug_recode_table_activity);
        contentlayout = (LinearLayout)findViewById(R.id.contentlayout) ;
        contentlayout.addView(feedbackPage.getView());
        // Runs after the page is in place.
        checkLogin();
    }


    @Override
    public void jumpToActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
