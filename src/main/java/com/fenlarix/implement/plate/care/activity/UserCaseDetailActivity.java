/*
 * Shows the history of one case for a user. getUserInfo unpacks the case and the user from the
 * intent, and both go to a UserCaseDetailPage whose view becomes the content.
 */
package com.fenlarix.implement.plate.care.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkCase;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.care.page.UserCaseDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 点击用户的病例 跳转到这个界面，查看历史就诊记录
 */
public class UserCaseDetailActivity extends JEREHBaseActivity{
    private UserCaseDetailPage usercasedetailPage;
    private JkUserManage jKuserManage;
    private JkCase jkcase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the page is built, because the page constructor receives jkcase and
        // jKuserManage and both stay null until this call.
        this.getUserInfo();
        usercasedetailPage = new UserCaseDetailPage(this,jkcase,jKuserManage);
        setContentView(usercasedetailPage.getView());
    }
    private void getUserInfo()
    {
        // The bundle key userInfo and the inner keys jkcase and jkusermanage match what
        // HealthyCareDetailPage puts in the intent when a case row is tapped.
        Bundle bundel = this.getIntent().getBundleExtra("userInfo");
        this.jKuserManage = (JkUserManage)bundel.getSerializable("jkusermanage");
        this.jkcase = (JkCase)bundel.getSerializable("jkcase");
    }

    @Override
    public void jumpToActivity() {
        this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
