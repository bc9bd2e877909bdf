/*
 * Lists the logged-in user's case records inside the case_recode_table_activity layout and opens
 * the case form from the edit button. The list page is created with the user's id and told to load
 * before the layout is set. Its view is then added into contentlayout.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.recodetable.page.CaseRecodeListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.ui.UITextView;

/**
 * @actName 病例记录列表
 * @overview 病例记录列表
 */
public class CaseRecodeTableListActivity extends JEREHBaseActivity {

    /**
     * 页面对象
     */
    private CaseRecodeListPage casePage;

    /**
     * 顶部标题
     */
    private UITextView topTitle;

    /**
     * Container from the layout that holds the list page's view.
     */
    private LinearLayout contentlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getId is read from the stored user before checkLogin runs, so user info must already be
        // present when this screen opens.
        casePage = new CaseRecodeListPage(this, UserContants.getUserInfo(this).getId());
        casePage.loadData();
        setContentView(R.layout.case_recode_table_activity);
        topTitle = (UITextView)this.findViewById(R.id.topTitle);
        topTitle.setText("病例记录");
        // Looked up only after setContentView, because the container belongs to that layout.
        contentlayout = (LinearLayout)findViewById(R.id.contentlayout) ;
        contentlayout.addView(casePage.getView());
        checkLogin();
    }

    @Override
    public void jumpToActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * btnTag is not read, so every edit button opens the same CaseRecodeTableActivity.
     */
    public void onInfoEditBtnClickLisenter(Integer btnTag) {
        ActivityAnimationUtils.commonTransition(this,
                CaseRecodeTableActivity.class, 5, false);
    }

    @Override
    protected void onRestart() {
        // Coming back from the form reloads the list, before the base restart runs.
        casePage.flushPage();
        super.onRestart();
    }
}
