package com.callavo.country;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The profile screen shows names from the sorted list and saves the code of the chosen one. */
public class CountryCodesTest {
	@Test
	public void chosenNameSavesItsCodeAndShowsBackAtItsIndex() {
		String[] names = CountryCodes.getSortedNames();
		int index = CountryCodes.indexOfName("Belgium");
		assertEquals("Belgium", names[index]);
		assertEquals("BE", CountryCodes.codeForName(names[index]));
		assertEquals("Belgium", CountryCodes.nameForCode("BE"));
	}

	@Test
	public void unknownValuesFallBackToEmpty() {
		// Lowercase "gb" finds no name.
		assertEquals("", CountryCodes.nameForCode("gb"));
		assertEquals("", CountryCodes.codeForName("Atlantis"));
		assertEquals(0, CountryCodes.indexOfName(null));
		// Index 0 is an empty name, the slot that null maps to.
		assertEquals("", CountryCodes.getSortedNames()[0]);
	}
}
