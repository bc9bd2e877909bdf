/*
 * Stand-in for the app's push server (the notification server the app's push client,
 * com.dorsara.push.client.NotificationService, connects to). It is not the real server: a plain
 * TCP server speaking the client's small XML form, one stanza a line (UTF-8; line breaks inside a
 * text are sent as &#10;):
 *   client: <iq type="set" id="auth"><query xmlns="jabber:iq:auth"><username>user id</username>
 *           <password>the user's uuid</password><apiKey>..</apiKey></query></iq>
 *   server: <iq type="result" id="auth"/>, or <iq type="error" id="auth"/> and it closes.
 *   server: <iq type="set" id="n1"><notification xmlns="xxl:iq:notification"><id/><apiKey/>
 *           <title/><message/><uri/></notification></iq>     client: <iq type="result" id="n1"/>
 * A notification for a user who is not connected waits (the last 100 per user) for his next login.
 * BackendServer starts it and sends through it. For development and tests only.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Runs a line-based TCP notification service: the constructor binds the socket and hands an accept
 * loop to a cached pool of daemon threads, and each accepted socket gets its own serve task. serve
 * requires the first line to be an auth iq whose username and password pass Accounts.check; on
 * success it replies, registers the Client under that username in online and drains the user's
 * waiting queue in order, stopping at the first failed write. send writes to every registered
 * client of the user and queues only when no write succeeded; a failed write closes that socket,
 * so serve's read fails and its finally step unregisters the client. online and waiting are shared
 * under the instance lock, each Writer is locked per stanza so lines never interleave, and stanza
 * ids come from one counter shared by all clients.
 */
final class PushServer {

	static final String NOTIFICATION_NS = "xxl:iq:notification";
	static final String AUTH_NS = "jabber:iq:auth";
	private static final int MAX_WAITING = 100;

	/** Checks a login: the user name (a user id) and its password. */
	interface Accounts {
		boolean check(String username, String password);
	}

	/** One notification; the apiKey is the one the receiving client logged in with. */
	private record Notification(String id, String title, String message, String uri) {
	}

	/** One logged-in connection. */
	private record Client(String username, String apiKey, Socket socket, Writer out) {
	}

	private final ServerSocket server;
	private final ExecutorService threads;
	private final Accounts accounts;
	private final AtomicLong stanzas = new AtomicLong();
	// guarded by this
	private final Map<String, List<Client>> online = new HashMap<>();
	private final Map<String, Deque<Notification>> waiting = new HashMap<>();

	/** Listens on the port (0 = any free one). */
	static PushServer start(int port, Accounts accounts) throws IOException {
		return new PushServer(port, accounts);
	}

	private PushServer(int port, Accounts accounts) throws IOException {
		this.accounts = accounts;
		server = new ServerSocket();
		server.bind(new InetSocketAddress(port));
		threads = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "push-server");
			t.setDaemon(true);
			return t;
		});
		threads.execute(this::accept);
	}

	int getPort() {
		return server.getLocalPort();
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		synchronized (this) {
			online.values().forEach(list -> list.forEach(c -> close(c.socket())));
			online.clear();
		}
		threads.shutdownNow();
	}

	/** Sends the user's connected clients a notification, or keeps it for his next login. */
	synchronized void send(String username, String title, String message, String uri) {
		Notification n = new Notification(UUID.randomUUID().toString().replace("-", "").substring(0, 8), title,
				message, uri);
		int sent = 0;
		for (Client c : new ArrayList<>(online.getOrDefault(username, List.of()))) {
			sent += write(c, n) ? 1 : 0;
		}
		if (sent == 0) {
			Deque<Notification> q = waiting.computeIfAbsent(username, k -> new ArrayDeque<>());
			q.addLast(n);
			while (q.size() > MAX_WAITING) {
				q.removeFirst();
			}
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				threads.execute(() -> serve(s));
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		Client client = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			String line = in.readLine();
			Element iq = line == null ? null : parse(line);
			Element query = iq == null ? null : child(iq, AUTH_NS, "query");
			String id = iq == null ? "" : iq.getAttribute("id");
			String username = text(query, "username");
			if (query == null || username == null || !accounts.check(username, text(query, "password"))) {
				line(out, "<iq type=\"error\" id=\"" + escape(id) + "\"><error code=\"401\">not-authorized</error></iq>");
				return;
			}
			client = new Client(username, text(query, "apiKey"), s, out);
			synchronized (this) {
				line(out, "<iq type=\"result\" id=\"" + escape(id) + "\"/>");
				online.computeIfAbsent(username, k -> new ArrayList<>()).add(client);
				Deque<Notification> q = waiting.remove(username);
				while (q != null && !q.isEmpty() && write(client, q.peekFirst())) {
					q.removeFirst();
				}
			}
			while (in.readLine() != null) {
				// the client's acknowledgements: nothing to do
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			if (client != null) {
				synchronized (this) {
					List<Client> list = online.get(client.username());
					if (list != null && list.remove(client) && list.isEmpty()) {
						online.remove(client.username());
					}
				}
			}
			close(s);
		}
	}

	private boolean write(Client c, Notification n) {
		try {
			line(c.out(), "<iq type=\"set\" id=\"n" + stanzas.incrementAndGet() + "\"><notification xmlns=\""
					+ NOTIFICATION_NS + "\"><id>" + escape(n.id()) + "</id><apiKey>" + escape(c.apiKey())
					+ "</apiKey><title>" + escape(n.title()) + "</title><message>" + escape(n.message())
					+ "</message><uri>" + escape(n.uri()) + "</uri></notification></iq>");
			return true;
		} catch (IOException e) {
			close(c.socket());
			return false;
		}
	}

	private static void line(Writer out, String stanza) throws IOException {
		synchronized (out) {
			out.write(stanza + "\n");
			out.flush();
		}
	}

	private static Element parse(String stanza) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(stanza))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	private static Element child(Element parent, String ns, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e && name.equals(e.getLocalName()) && ns.equals(e.getNamespaceURI())) {
				return e;
			}
		}
		return null;
	}

	private static String text(Element parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e && name.equals(e.getLocalName())) {
				return e.getTextContent().trim();
			}
		}
		return null;
	}

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\r", "&#13;").replace("\n", "&#10;");
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
