/*
 * The host of the start command (README "Start"; run by Start): the backend stand-in, then the
 * app under Robolectric from the launcher its manifest names, printing what the screen shows. It
 * plays the device's part only: the installation (the app's private folder) and the screens the
 * app opens. Not a test: surefire runs *Test classes only.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlarix.platform.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unlike a device, the host follows screens only while they start one another. It starts the first
 * activity the package manager lists for MAIN/LAUNCHER, then runs the main looper for up to
 * SETTLE_MS after each start and follows the first activity started in that window. It stops at
 * the screen that starts none, printing its texts and those of the latest dialog still showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	/** How long the host lets a screen's worker threads run before it looks at the screen. */
	private static final long SETTLE_MS = Long.getLong("start.settle", 3000);

	@Test
	public void runFromLauncher() throws Exception {
		BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
		try {
			System.setProperty("backend.url", "http://localhost:" + server.getPort());
			System.setProperty("weather.url", "http://localhost:" + server.getPort());
			System.setProperty("push.host", "localhost");
			System.setProperty("push.port", String.valueOf(server.getPushPort()));
			System.out.println("backend stand-in: http://localhost:" + server.getPort() + " (push port "
					+ server.getPushPort() + ")");

			// installation: the app's private folder (its database is the app's own work)
			new File(Constants.FileLocation.DB_PATH).getParentFile().getParentFile().mkdirs();

			Application app = RuntimeEnvironment.getApplication();
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
			if (launchers.isEmpty()) {
				throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
			}
			Intent next = main.setClassName(app, launchers.get(0).activityInfo.name);
			Activity screen = null;
			// each screen the app opens in turn, until one stays
			while (next != null) {
				screen = start(next);
				System.out.println("screen: " + screen.getClass().getName());
				next = settle(app);
			}
			print(screen);
		} finally {
			server.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper while worker threads post to it; the next screen started, if any. */
	private static Intent settle(Application app) throws InterruptedException {
		long end = System.currentTimeMillis() + SETTLE_MS;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				return started;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void print(Activity screen) {
		System.out.println("---- " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
		for (String text : texts(screen.getWindow().getDecorView())) {
			System.out.println(text);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("---- dialog");
			for (String text : texts(dialog.getWindow().getDecorView())) {
				System.out.println(text);
			}
		}
	}

	/** The texts shown, in layout order; an empty field shows its hint in brackets. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A view that is not shown is skipped together with all its children.
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			if (t.getText().length() > 0) {
				texts.add(t.getText().toString());
			} else if (t.getHint() != null && t.getHint().length() > 0) {
				texts.add("[" + t.getHint() + "]");
			}
		} else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
			texts.add("<" + view.getContentDescription() + ">");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
