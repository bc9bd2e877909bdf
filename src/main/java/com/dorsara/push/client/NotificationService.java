/*
 * Keeps one background connection to the push server open and turns the notifications it delivers
 * into local broadcasts. onStartCommand starts a daemon worker that runs connectLoop. Each round
 * re-reads the signed-in account, connects to the host and port in shared preferences, sends one
 * auth stanza, then reads stanzas line by line, acknowledging each notification and
 * re-broadcasting it on the main thread. An error or a server close ends the round, and the worker
 * sleeps before retrying. The main thread restarts or stops a round by closing the shared socket
 * and interrupting the worker.
 */
package com.dorsara.push.client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.dorsara.push.tools.XmppAccountManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * The push client. It keeps a TCP connection to the push server (XMPP_HOST and XMPP_PORT of the
 * preferences ServiceManager writes), logs in as the signed-in user (XmppAccountManager) and
 * broadcasts each notification it gets as PushConstants.ACTION_SHOW_NOTIFICATION.
 *
 * Wire form: one XML stanza a line, UTF-8; line breaks inside a text are sent as &amp;#10;.
 * client: &lt;iq type="set" id="auth"&gt;&lt;query xmlns="jabber:iq:auth"&gt;&lt;username/&gt;&lt;password/&gt;&lt;apiKey/&gt;&lt;/query&gt;&lt;/iq&gt;
 * server: &lt;iq type="result" id="auth"/&gt;, or type="error" and it closes the connection.
 * server: &lt;iq type="set" id=".."&gt;&lt;notification xmlns="xxl:iq:notification"&gt;&lt;id/&gt;&lt;apiKey/&gt;&lt;title/&gt;&lt;message/&gt;&lt;uri/&gt;&lt;/notification&gt;&lt;/iq&gt;
 * client: &lt;iq type="result" id=".."/&gt;
 */
public class NotificationService extends Service {

	private static final String LOGTAG = LogUtil.makeLogTag(NotificationService.class);

	/**
	 * Milliseconds, and it bounds only the TCP connect; no read timeout is set, so readLine blocks
	 * until data arrives or the socket is closed.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	/**
	 * Milliseconds between rounds; interrupting the worker ends the wait early.
	 */
	private static final int RECONNECT_DELAY = 10000;

	private SharedPreferences sharedPrefs;

	private Handler handler;

	/**
	 * Written on the main thread and read by the worker; once it is false, the loop ends after the
	 * current round instead of sleeping and reconnecting.
	 */
	private volatile boolean running;

	/**
	 * The current round's connection, shared so the main thread can close it. A blocking socket
	 * read ignores Thread.interrupt, so closing the socket is what makes a pending readLine throw.
	 */
	private volatile Socket socket;

	private Thread worker;

	@Override
	public void onCreate() {
		sharedPrefs = getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME, MODE_PRIVATE);
		// Main-looper handler, so broadcasts are sent from the main thread rather than from the
		// worker.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		running = true;
		if (worker != null && worker.isAlive()) {
			// connect again now, as whoever is signed in now
			closeSocket();
			// Close first to break a blocked read, then interrupt to cut the sleep short. If the
			// worker is still inside a round, the interrupt flag stays set and its next
			// Thread.sleep throws at once, so the new round starts without the 10-second wait.
			worker.interrupt();
		} else {
			worker = new Thread(new Runnable() {
				public void run() {
					connectLoop();
				}
			}, "push-client");
			worker.setDaemon(true);
			worker.start();
		}
		// After killing the service, the system recreates it and calls this again, possibly with a
		// null intent; the intent is never read here.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Clear the flag before closing the socket, so the worker's catch sees running as false,
		// does not log the closure as a lost connection, and the loop ends.
		running = false;
		closeSocket();
		if (worker != null) {
			worker.interrupt();
		}
	}

	private void connectLoop() {
		while (running) {
			// A fresh manager each round, so the account used is whoever is signed in at that
			// moment.
			XmppAccountManager accountManager = new XmppAccountManager(this);
			try {
				// False when nobody is signed in; then no connection is tried, and the worker
				// checks again every RECONNECT_DELAY.
				if (accountManager.register()) {
					connect(accountManager);
				}
			} catch (Exception e) {
				if (running) {
					Log.w(LOGTAG, "Push connection lost: " + e);
				}
			} finally {
				// This also runs after a normal end of stream; closing a socket that is already
				// closed has no effect.
				closeSocket();
			}
			try {
				Thread.sleep(RECONNECT_DELAY);
			} catch (InterruptedException e) {
				// asked to connect again now (or to stop)
			}
		}
	}

	private void connect(XmppAccountManager accountManager) throws Exception {
		// These defaults apply until ServiceManager has written the keys.
		String host = sharedPrefs.getString(PushConstants.XMPP_HOST, PushConstants.XMPP_DEFAULT_HOST);
		int port = sharedPrefs.getInt(PushConstants.XMPP_PORT, PushConstants.XMPP_DEFAULT_PORT);
		Socket s = new Socket();
		// Published before connect, so closeSocket can also abort a connect that is still pending.
		socket = s;
		s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
		// Stanzas are framed by line ends, which is why escape turns line breaks inside texts into
		// character references.
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
		// The auth reply is not awaited here. A result reply carries no notification, so the loop
		// below ignores it; an error reply ends the round.
		send(out, "<iq type=\"set\" id=\"auth\"><query xmlns=\"jabber:iq:auth\"><username>"
				+ escape(accountManager.getUsername()) + "</username><password>"
				+ escape(accountManager.getPassword()) + "</password><apiKey>"
				+ escape(sharedPrefs.getString(PushConstants.API_KEY, "")) + "</apiKey></query></iq>");
		String line;
		// null means the server closed the stream; connect then returns normally and the loop
		// reconnects after the delay.
		while ((line = in.readLine()) != null) {
			if (line.trim().length() == 0) {
				continue;
			}
			Map<String, String> iq = parse(line);
			if ("error".equals(iq.get("type"))) {
				throw new IOException("push server refused: " + line);
			}
			if (iq.containsKey("notification")) {
				// The acknowledgement goes out before the broadcast and reuses the iq's own id. A
				// missing id is sent as an empty one, because escape maps null to "".
				send(out, "<iq type=\"result\" id=\"" + escape(iq.get("iqId")) + "\"/>");
				broadcast(iq);
			}
		}
	}

	/**
	 * The iq's type and id (keys "type", "iqId"), and, when it carries a notification, the key
	 * "notification" and the texts of the notification's children by their names.
	 */
	private static Map<String, String> parse(String stanza) throws Exception {
		Map<String, String> iq = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		// Namespace processing must be on for getNamespace to report the xmlns of the notification
		// element.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(stanza));
		boolean inNotification = false;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				// Depth 1 is the iq root. For example, an iq with type set and id 7 holding a
				// notification in the ANDROIDPN_IQ_MARKING namespace, with children id n1 and
				// title Hi, yields type=set, iqId=7, notification="", id=n1 and title=Hi.
				if (parser.getDepth() == 1) {
					iq.put("type", parser.getAttributeValue(null, "type"));
					iq.put("iqId", parser.getAttributeValue(null, "id"));
				} else if (parser.getDepth() == 2 && "notification".equals(parser.getName())
						&& PushConstants.ANDROIDPN_IQ_MARKING.equals(parser.getNamespace())) {
					inNotification = true;
					iq.put("notification", "");
				} else if (parser.getDepth() == 3 && inNotification) {
					// nextText returns the decoded text and moves to the child's end tag. A child
					// with nested elements makes it throw, which fails the whole round. If a child
					// name repeats, the last text wins.
					iq.put(parser.getName(), parser.nextText());
				}
			} else if (event == XmlPullParser.END_TAG && parser.getDepth() == 2) {
				inNotification = false;
			}
		}
		return iq;
	}

	private void broadcast(Map<String, String> notification) {
		final Intent intent = new Intent(PushConstants.ACTION_SHOW_NOTIFICATION);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		// Children absent from the stanza leave these extras null.
		intent.putExtra(PushConstants.NOTIFICATION_ID, notification.get("id"));
		intent.putExtra(PushConstants.NOTIFICATION_API_KEY, notification.get("apiKey"));
		intent.putExtra(PushConstants.NOTIFICATION_TITLE, notification.get("title"));
		intent.putExtra(PushConstants.NOTIFICATION_MESSAGE, notification.get("message"));
		intent.putExtra(PushConstants.NOTIFICATION_URI, notification.get("uri"));
		handler.post(new Runnable() {
			public void run() {
				sendBroadcast(intent);
			}
		});
	}

	private static void send(Writer out, String stanza) throws IOException {
		out.write(stanza);
		// The newline ends the stanza on the wire; flush sends it at once instead of leaving it in
		// the writer's buffer.
		out.write("\n");
		out.flush();
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		// & is replaced first, so the ampersands of the references added afterwards are not
		// escaped twice; for example, a<b becomes a&lt;b, not a&amp;lt;b.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\r", "&#13;").replace("\n", "&#10;");
	}

	private void closeSocket() {
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
