package com.fenlarix.implement.plate.op;

import static com.fenlarix.platform.JobTestSupport.awaitTrue;
import static com.fenlarix.platform.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.implement.plate.op.dialog.BaseShareDialog;
import com.fenlarix.platform.JobTestSupport;

import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Share: a share through the share kit and a favourite are recorded as operation logs on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private JobTestSupport s;
	private BaseShareDialog dialog;

	@Before
	public void setUp() throws Exception {
		s = new JobTestSupport();
		CommonUser doctor = new CommonUser();
		doctor.setId(31);
		doctor.setName("王医生");
		doctor.setQuit(false);
		UserContants.setUserInfo(doctor);
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new BaseShareDialog();
		dialog.ctx = screen;
		dialog.catalogNo = "6";
		dialog.parentId = 12;
		dialog.title = "冬季血压管理";
		dialog.message = "寒冷天气血压容易升高";
		dialog.url = "http://localhost:" + s.backend.getPort() + "/files/news/12.html";
		dialog.img = "";
	}

	@After
	public void tearDown() {
		s.stop();
	}

	@Test
	public void sharedAndFavouredAreLogged() throws Exception {
		// the share service is not started yet: the dialog starts it again and shares
		ShareSDK.stopSDK(s.app);
		dialog.initQQOAuthShare();
		awaitTrue(() -> s.rows("bbs_member_op_logs").size() == 1);
		JSONObject shared = s.rows("bbs_member_op_logs").getJSONObject(0);
		assertEquals(12, shared.getIntValue("parentId"));
		assertEquals("SHARE", shared.getString("opCatalogNo"));
		assertEquals("QQ", shared.getString("shareToSiteNo"));
		assertEquals("6", shared.getString("infoCatalogNo"));
		assertEquals(31, shared.getIntValue("userId"));

		dialog.initCollectShare(12);
		awaitTrue(() -> s.rows("bbs_member_op_logs").size() == 2);
		JSONArray rows = s.rows("bbs_member_op_logs");
		assertEquals("FAVORITE", rows.getJSONObject(0).getString("opCatalogNo"));
		// the server's answer is shown
		awaitTrue(() -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("操作成功"));
	}
}
