package backend;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend stand-in, reached through the app's own service classes. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

	private BackendServer server;
	private Context ctx;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0);
		System.setProperty("backend.url", "http://localhost:" + server.getPort());
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		System.clearProperty("backend.url");
		UserContants.setUserInfo(null);
		server.stop();
	}

	@Test
	public void registerThenLogin() {
		UserLoginorRegisterService service = new UserLoginorRegisterService();
		assertEquals(Constants.CodeFactroy.CODE_SUCCESS, service.getvalidateNumber(ctx, "13800000001", "4711").getResultCode());
		CommonUser user = new CommonUser();
		user.setUsern("13800000001");
		user.setPassword("secret");
		user.setEmail("4711");
		assertEquals(Constants.CodeFactroy.CODE_SUCCESS, service.userRegister(ctx, user).getResultCode());

		DataControlResult login = service.userLogin(ctx, user);
		assertEquals(Constants.CodeFactroy.CODE_SUCCESS, login.getResultCode());
		CommonUser stored = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(login.getResultObject()), CommonUser.class).get(0);
		assertEquals("13800000001", stored.getUsern());
		assertEquals(JEREHCommStrTools.stringToMD5("secret").toLowerCase(), stored.getPassword().toLowerCase());

		user.setPassword("wrong");
		DataControlResult refused = service.userLogin(ctx, user);
		assertEquals(Constants.CodeFactroy.CODE_FAILURE, refused.getResultCode());
		assertEquals("用户名或密码错误", refused.getResultMessage());
	}

	@Test
	public void bloodPressureListPagedByDateAndWarning() throws Exception {
		int[][] rows = { { 120, 80 }, { 150, 95 }, { 118, 76 }, { 160, 100 }, { 85, 55 } };
		for (int i = 0; i < rows.length; i++) {
			insertBp(7, rows[i][0], rows[i][1], "2026-12-0" + (i + 1) + " 08:00:00");
		}
		insertBp(8, 170, 110, "2026-12-03 08:00:00");
		CommonUser doctor = new CommonUser();
		doctor.setPcpMax(140);
		doctor.setPcpMin(90);
		doctor.setPdpMax(90);
		doctor.setPdpMin(60);
		UserContants.setUserInfo(doctor);
		HealthyControlService service = new HealthyControlService(ctx);

		DataControlResult page2 = service.getHealthyListByNet(ctx, 2, 2, 1, "2026-12-01", "2026-12-05", 7, 0);
		assertEquals(5, page2.getTotalCount());
		List<JkBp> bp = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(page2.getResultObject()), JkBp.class);
		assertEquals(2, bp.size());
		assertEquals(118, bp.get(0).getPcp());
		assertEquals(150, bp.get(1).getPcp());

		DataControlResult range = service.getHealthyListByNet(ctx, 1, 10, 1, "2026-12-02", "2026-12-03", 7, 0);
		assertEquals(2, range.getTotalCount());

		DataControlResult warnings = service.getHealthyListByNet(ctx, 1, 10, 1, "2026-12-01", "2026-12-05", 7, 1);
		assertEquals(3, warnings.getTotalCount());
	}

	private void insertBp(int userId, int pcp, int pdp, String catDate) throws Exception {
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("table_name", "jk_bp"));
		property.add(new HysProperty("obj.user_id", userId));
		property.add(new HysProperty("obj.pcp", pcp));
		property.add(new HysProperty("obj.pdp", pdp));
		property.add(new HysProperty("obj.cat_date", catDate));
		JEREHHttpURLServiceHepler.httpPostResult("http://www.backend.example/appbackend/submit/insert.jsp", property);
	}
}
