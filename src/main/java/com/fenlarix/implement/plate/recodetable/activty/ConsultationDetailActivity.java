/*
 * Opens a detail page for one JkConsultation taken from the intent extra "jkconsultation". The
 * record is read first, the page is built with it and set as content, and then its data is loaded.
 */
package com.fenlarix.implement.plate.recodetable.activty;

import android.os.Bundle;

import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.implement.plate.recodetable.page.ConsultationDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class ConsultationDetailActivity extends JEREHBaseActivity{



    /**
     * 页面详情对象
     */
    private ConsultationDetailPage conDetailPage;

    /**
     * 问题对象
     */
    private JkConsultation jkconsultation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the page is constructed, since the page receives jkconsultation
        // directly.
        initjknews();
        conDetailPage = new ConsultationDetailPage(this,jkconsultation);
        setContentView(this.conDetailPage.getView());
        // Loading starts only once the page's view is the activity content.
        conDetailPage.loadData();
    }

    /**
     * A failure while reading is printed and leaves jkconsultation null, which is then what the
     * page receives.
     */
    private void initjknews() {
        try {
            jkconsultation = (JkConsultation) getIntent().getSerializableExtra("jkconsultation");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void jumpToActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
