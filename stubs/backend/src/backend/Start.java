/*
 * The start command's entry point (README "Start"): runs AppHost, which starts the backend
 * stand-in and the app under Robolectric from its launcher, through JUnit (Robolectric's runner).
 */
package backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Exits with status 0 only when every AppHost test passes, printing each failure's trace first.
 */
public final class Start {

	private Start() {
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
