/*
 * Lists the logged-in user's medication records. It reuses the case_recode_table_activity layout
 * with its own title, and opens DrugRecodTableActivity from the edit button. The list page is
 * created with the user's id and starts loading before the layout is set. Its view is then placed
 * in contentlayout.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.recodetable.page.DrugRecodeListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.ui.UITextView;

/**
 * @actName 用药记录列表
 * @overview 用药记录列表
 */
public class DrugRecodeTableListActivity extends JEREHBaseFormActivity {

    /**
     * 页面对象
     */
    private DrugRecodeListPage drugPage;

    /**
     * 顶部标题
     */
    private UITextView topTitle;

    /**
     * Container in the reused layout that holds the list page's view.
     */
    private LinearLayout contentlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getId is read from the stored user before checkLogin, so a user must already be saved.
        drugPage = new DrugRecodeListPage(this, UserContants.getUserInfo(this).getId());
        drugPage.loadData();
        setContentView(R.layout.case_recode_table_activity);
        topTitle = (UITextView)this.findViewById(R.id.topTitle);
        topTitle.setText("用药记录");
        // Looked up after setContentView, since it belongs to the reused layout.
        contentlayout = (LinearLayout)findViewById(R.id.contentlayout) ;
        contentlayout.addView(drugPage.getView());
        checkLogin();
    }

    @Override
    public void jumpToActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    @Override
    public void onInfoEditBtnClickLisenter(Integer btnTag) {
        ActivityAnimationUtils.commonTransition(this,
                DrugRecodTableActivity.class, 5, false);
    }

    @Override
    protected void onRestart() {
        // Coming back from the form reloads the list, before the base restart runs.
        drugPage.flushPage();
        super.onRestart();
    }
}
