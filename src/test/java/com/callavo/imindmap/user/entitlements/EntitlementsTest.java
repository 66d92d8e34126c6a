package com.callavo.imindmap.user.entitlements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.ListView;

import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.dialogs.OptionsDialogs;
import com.callavo.imindmap.membership.MembershipDialog;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.AppKeyProvider;
import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.data.Subscription;
import com.callavo.imindmap.user.register.RegistrationResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacementserver.ReplacementServer;

/** Subscription checks against the replacement server, which answers unpaid unless the test grants. */
@RunWith(RobolectricTestRunner.class)
public class EntitlementsTest {
	private ReplacementServer server;
	private Activity activity;

	@Before
	public void signIn() throws Exception {
		server = ReplacementServer.start(0);
		AppKeyProvider.baseUrl = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RegistrationResult r = AuthService.register(activity, "ann", "secret1", "ann@example.com", "Ann", "Lee");
		// The session uses the token from registration, so refresh authenticates as ann.
		UserSessionStore.saveCredentials(activity, new Credentials("ann", r.getToken(), r.getTokenExpiry()));
		// The cache is cleared so no entitlements carry over from an earlier test.
		EntitlementsCache.clearCache();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void refresh() {
		// Refresh must succeed, or the entitlement checks after it would only be testing a failed
		// fetch.
		assertTrue(EntitlementsManager.refreshEntitlements(activity, UserSessionStore.loadCredentials(activity)));
	}

	@Test
	public void unpaidUserGetsTheUpgradeDialog() {
		refresh();
		assertFalse(ServiceUtils.hasEntitlement(activity));
		assertFalse(ServiceUtils.checkEntitlementWithDialog(activity));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void grantedSubscriptionRunsTheJobAndSurvivesARestart() {
		// Expiry one day ahead, 86,400,000 ms from now.
		server.grantSubscription("ann", EntitlementsManager.appId, new Date(System.currentTimeMillis() + 86400000L));
		refresh();
		assertTrue(ServiceUtils.checkEntitlementWithDialog(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The server is stopped and the cache cleared, so the base entitlement can only come from
		// what refresh stored.
		server.stop();
		EntitlementsCache.clearCache();
		assertTrue(ServiceUtils.hasBaseEntitlement(activity));
	}

	@Test
	public void expiredSubscriptionCountsAsNoneAndPlusIsNoSubscription() {
		// Expired one second ago, so it must count as no subscription.
		server.grantSubscription("ann", EntitlementsManager.appId, new Date(System.currentTimeMillis() - 1000L));
		refresh();
		assertFalse(ServiceUtils.hasEntitlement(activity));
		server.grantProduct("ann", "plus");
		refresh();
		// The "plus" product grants an entitlement but is no subscription, so the silent check
		// still fails.
		assertTrue(ServiceUtils.hasEntitlement(activity));
		assertFalse(ServiceUtils.checkEntitlementSilently(activity));
	}

	@Test
	public void accountDialogShowsTheExpiryAndBuyOpensTheProducts() {
		// The instant is noon UTC, so the formatted day is the same in any time zone within twelve
		// hours of UTC.
		server.grantSubscription("ann", EntitlementsManager.appId, new Date(4102488000000L));
		refresh();
		Subscription sub = EntitlementsManager.findSubscription(EntitlementsCache.getEntitlements(activity), EntitlementsManager.appId);
		Dialog account = OptionsDialogs.createExpiryDialog(activity, new SimpleDateFormat("MMM dd, yyyy").format(sub.getExpiryDate()));
		account.show();
		assertEquals("Expiry: Jan 01, 2100", ((TextView) account.findViewById(ResourceIds.textViewPurchaseLabel)).getText().toString());
		account.findViewById(ResourceIds.buttonBuy).performClick();
		assertFalse(account.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof MembershipDialog);
	}

	@Test
	public void buyingThroughTheMembershipDialogBuysNothing() {
		refresh();
		MembershipDialog dialog = new MembershipDialog(activity);
		dialog.show();
		ShadowLooper.idleMainLooper();
		ListView products = (ListView) dialog.findViewById(ResourceIds.listViewProducts);
		// Choosing a product buys nothing: after the refresh the account is still free.
		products.performItemClick(null, 0, 0);
		refresh();
		assertFalse(ServiceUtils.hasEntitlement(activity));
		assertEquals("Account type: Free", ShadowToast.getTextOfLatestToast());
	}
}
