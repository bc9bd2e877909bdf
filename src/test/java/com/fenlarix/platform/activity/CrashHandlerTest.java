/*
 * Checks that CrashHandler is the default handler for uncaught exceptions and that each crash
 * report ends up in the rows JobTestSupport records for bbs_erro_message, with the local
 * Bbs_Erro_Message table holding reports that could not be sent. setUp installs a user with id 41
 * before each test, so every report carries that id. crash throws on a fresh thread and joins it.
 * kept counts the reports still stored on the device. A report can arrive after the crashing
 * thread ends, so each check polls with awaitTrue instead of asserting at once.
 */
package com.fenlarix.platform.activity;

import static com.fenlarix.platform.JobTestSupport.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsErroMessage;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.db.JEREHDBService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash handler the application installs: an uncaught exception is kept and sent to the backend. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	private JobTestSupport s;

	@Before
	public void setUp() throws Exception {
		s = new JobTestSupport();
		CommonUser doctor = new CommonUser();
		doctor.setId(41);
		doctor.setQuit(false);
		UserContants.setUserInfo(doctor);
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/**
	 * The exception escapes run(), so the default handler receives it on the worker thread. The
	 * handler runs before that thread dies, which means join also waits for the handler to finish.
	 */
	private static void crash(String message) throws InterruptedException {
		Thread worker = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException(message);
			}
		};
		worker.start();
		worker.join();
	}

	/**
	 * Counts the reports still waiting on the device. Zero means every stored report has been sent
	 * and removed.
	 */
	private int kept() {
		return JEREHDBService.count(s.app, "SELECT id FROM Bbs_Erro_Message");
	}

	@Test
	public void uncaughtExceptionsAreSentOrKeptUntilOnline() throws Exception {
		// Without this singleton installed as the default handler, the crashes below would leave
		// no report at all.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		crash("血压列表为空");
		awaitTrue(() -> s.rows("bbs_erro_message").size() == 1);
		JSONArray sent = s.rows("bbs_erro_message");
		assertEquals("血压列表为空", sent.getJSONObject(0).getString("message"));
		assertEquals(41, sent.getJSONObject(0).getIntValue("createUserId"));
		awaitTrue(() -> kept() == 0);

		// offline the report stays on the phone, and goes with the next one once online
		ConnectivityManager cm = (ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saves the current network so that the same object can be restored later. Setting null
		// makes the app see no active connection.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		crash("离线时的错误");
		awaitTrue(() -> kept() == 1);
		// The count is still one, so the offline crash was not sent.
		assertEquals(1, s.rows("bbs_erro_message").size());
		shadowOf(cm).setActiveNetworkInfo(network);
		crash("恢复网络后的错误");
		// Three rows: the first report, plus the stored offline report sent together with the new
		// one.
		awaitTrue(() -> s.rows("bbs_erro_message").size() == 3);
		awaitTrue(() -> kept() == 0);
		// A whole-row load that finds nothing returns null, which confirms the outbox is empty.
		BbsErroMessage none = (BbsErroMessage) JEREHDBService.singleLoadBySQL(s.app, BbsErroMessage.class,
				"SELECT * FROM Bbs_Erro_Message");
		assertEquals(null, none);
	}
}
