/*
 * Checks that a StringIds constant equals the matching field of the generated tablet R class, and
 * that the application context resolves that id to the expected app name.
 */
package com.callavo.imindmap.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers in resources.* are the contract: the built resources answer to them. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
	@Test
	public void generatedRKeepsTheNumbersTheCodeUses() {
		assertEquals(StringIds.com_callavo_i18n_mobile_account_appname,
				com.callavo.imindmap.tablet.R.string.com_callavo_i18n_mobile_account_appname);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Mind Maps", context.getString(StringIds.com_callavo_i18n_mobile_account_appname));
	}
}
