/*
 * Lists the logged-in user's questions inside the consultation_recodelist_activity layout and
 * opens a new question form from the edit button. The list page is created with the user's id and
 * starts loading before the layout exists. Its view is then added into contentlayout. Each return
 * to this screen calls flushPageBtn on the list page.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.recodetable.page.ConsultationListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.ui.UITextView;

/**
 * @actName 在线问题
 * @overview 在线问题
 */
public class ConsultationListActivity extends JEREHBaseActivity {

    /**
     * 页面对象
     */
    private ConsultationListPage consultationPage;

    /**
     * 上一步按钮等
     */
    private UITextView topTitle;

    /**
     * Container from the layout that receives the list page's view.
     */
    private LinearLayout contentlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getId is read before checkLogin, so user info must already be stored.
        consultationPage = new ConsultationListPage(this, UserContants.getUserInfo(this).getId());
        consultationPage.loadData();
        setContentView(R.layout.consultation_recodelist_activity);
        // The title text goes onto the view with id leftBtn in this layout.
        topTitle = (UITextView)this.findViewById(R.id.leftBtn);
        topTitle.setText("我的问题");
        contentlayout = (LinearLayout)findViewById(R.id.contentlayout) ;
        contentlayout.addView(consultationPage.getView());
        checkLogin();
    }

    @Override
    public void jumpToActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * btnTag is ignored; every tag opens ConsultationActivity.
     */
    public void onInfoEditBtnClickLisenter(Integer btnTag) {
        ActivityAnimationUtils.commonTransition(this,
                ConsultationActivity.class, 5, false);
    }

    /**
     * Calls flushPageBtn on each return to this screen, before the base class's onRestart.
     */
    @Override
    protected void onRestart() {
        consultationPage.flushPageBtn();
        super.onRestart();
    }
}
