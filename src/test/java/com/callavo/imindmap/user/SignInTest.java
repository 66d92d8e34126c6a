/*
 * Runs sign-in flows against a ReplacementServer on a free port. The screen is a LoginActivity
 * subclass that only records a successful login in a flag. Registering through the dialog must
 * sign the user in, and a repeated username must raise the username-exists alert instead. A wrong
 * password must store no credentials. A request carrying an invalid token, answered by a separate
 * small HttpServer, must open ReauthDialog and, once the password is entered, be sent again with
 * the newly stored token.
 */
package com.callavo.imindmap.user;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.callavo.imindmap.activity.LoginActivity;
import com.callavo.imindmap.dialogs.ReauthDialog;
import com.callavo.imindmap.network.AuthHttpClient;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/** The login screen; the tablet one moves on to the maps area. */
	public static class Screen extends LoginActivity {
		/**
		 * This flag is read by the await polling loop on the test thread, and volatile makes each
		 * write visible there.
		 */
		volatile boolean signedIn;
		@Override public void onLoginSucceeded() { signedIn = true; }
	}

	private ReplacementServer server;
	private Screen screen;

	@Before public void setUp() throws Exception {
		server = ReplacementServer.start(0);
		System.setProperty("imindmap.server", server.url());
		AppKeyProvider.baseUrl = server.url();
		screen = Robolectric.buildActivity(Screen.class).setup().get();
	}

	@After public void tearDown() {
		server.stop();
		System.clearProperty("imindmap.server");
	}

	private void type(android.view.View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private String register(String username, String email) throws InterruptedException {
		// Opens the registration dialog, and idling the main looper lets it show before its fields
		// are filled.
		screen.register(null);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		android.view.View v = d.getWindow().getDecorView();
		type(v, ResourceIds.registrationfirstname, "Ann");
		type(v, ResourceIds.registrationlastname, "Lee");
		type(v, ResourceIds.registrationemail, email);
		type(v, ResourceIds.registrationusername, username);
		type(v, ResourceIds.registrationpassword, "secret1");
		v.findViewById(ResourceIds.registerbutton).performClick();
		// The wait ends on either outcome. The method returns the alert message, or null when no
		// alert appeared.
		await(() -> screen.signedIn || ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test public void registrationSignsInAndATakenUsernameIsReported() throws Exception {
		assertNull(register("ann", "ann@example.com"));
		assertEquals("ann", UserSessionStore.loadCredentials(screen).getUsername());
		// Resetting the flag means the second registration is judged on its own result.
		screen.signedIn = false;
		assertEquals(screen.getString(com.callavo.imindmap.resources.StringIds.com_callavo_i18n_mobile_usernameExists),
				register("ann", "other@example.com"));
		assertFalse(screen.signedIn);
	}

	private void login(String password) {
		type(screen.getWindow().getDecorView(), ResourceIds.loginEditText, "bob");
		type(screen.getWindow().getDecorView(), ResourceIds.passwordEditText, password);
		screen.findViewById(ResourceIds.button1).performClick();
	}

	@Test public void loginStoresCredentialsAndAWrongPasswordDoesNot() throws Exception {
		AuthService.register(screen, "bob", "secret1", "bob@example.com", "Bob", "Ray");
		login("wrong1");
		// A wrong password must leave UserSessionStore empty and must not sign the user in.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNull(UserSessionStore.loadCredentials(screen));
		assertFalse(screen.signedIn);
		login("secret1");
		await(() -> screen.signedIn);
		Credentials c = UserSessionStore.loadCredentials(screen);
		assertEquals("bob", c.getUsername());
		assertNotNull(c.getTokenExpiry());
	}

	@Test public void anInvalidTokenAsksForThePasswordAndRepeatsTheRequest() throws Exception {
		AuthService.register(screen, "cyd", "secret1", "cyd@example.com", "Cyd", "Ho");
		// The stored token is invalid and its expiry has already passed.
		UserSessionStore.saveCredentials(screen, new Credentials("cyd", "stale", "2000-01-01 00:00:00"));
		String[] seen = new String[1];
		HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// For the invalid token, the probe answers with status 500 and an error body; any other
		// token gets 200 with an empty JSON object. It records the last token it saw, so the test
		// can tell which token the repeated request carried.
		probe.createContext("/probe", ex -> {
			String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
			byte[] body = (token.equals("stale") ? "{\"error\":\"30003\"}" : "{}").getBytes();
			seen[0] = token;
			ex.getResponseHeaders().set("Protocol-Version", "1");
			ex.sendResponseHeaders(token.equals("stale") ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		probe.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] status = new int[1];
		// execute blocks until the request succeeds. It runs on its own thread so that the test
		// thread can keep running main-looper messages through await, which is what lets the test
		// show and answer the dialog.
		Thread worker = new Thread(() -> {
			HttpGet get = new HttpGet("http://127.0.0.1:" + probe.getAddress().getPort() + "/probe");
			get.setHeader("X-Auth-Token", "stale");
			status[0] = new AuthHttpClient(1).execute(activity, get).getStatusLine().getStatusCode();
		});
		worker.start();
		await(() -> ShadowDialog.getLatestDialog() instanceof ReauthDialog);
		android.view.View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(v, ResourceIds.reauthPasswordEdit, "secret1");
		v.findViewById(ResourceIds.buttonok).performClick();
		// Once the worker ends, the final answer must be 200, and the last token the probe saw
		// must be the one now stored, not the invalid one.
		await(() -> !worker.isAlive());
		probe.stop(0);
		assertEquals(200, status[0]);
		assertNotEquals("stale", seen[0]);
		assertEquals(UserSessionStore.loadCredentials(activity).getAuthToken(), seen[0]);
	}
}
