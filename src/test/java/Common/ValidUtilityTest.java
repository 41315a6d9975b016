/*
 * Pins down the input rules of ValidUtility's static checks. Each rule gets accepted and refused
 * examples, and each test is independent of the others.
 */
package Common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidUtilityTest {

	@Test
	public void codesAreLettersDigitsDashUnderscoreAndDot() {
		assertTrue(ValidUtility.isValidCode("A-1_b.2"));
		// The empty string must fail, so a code needs at least one character, and a space or
		// Chinese characters must fail too.
		assertFalse(ValidUtility.isValidCode(""));
		assertFalse(ValidUtility.isValidCode("A 1"));
		assertFalse(ValidUtility.isValidCode("编码"));
	}

	@Test
	public void numbersAreDigitsOnly() {
		assertTrue(ValidUtility.isNumber("042"));
		// A sign or a decimal point must make the text fail, while a leading zero as in 042 is
		// allowed.
		assertFalse(ValidUtility.isNumber("-1"));
		assertFalse(ValidUtility.isNumber("1.5"));
		assertFalse(ValidUtility.isNumber(""));
	}

	@Test
	public void englishIsLettersAndSpaces() {
		assertTrue(ValidUtility.strIsEnglish("Li Lei"));
		assertFalse(ValidUtility.strIsEnglish("Li2"));
	}

	@Test
	public void idCardsHave15Or18CharactersEndingInADigitOrX() {
		assertTrue(ValidUtility.isValidIdCard("110101199003071234"));
		assertTrue(ValidUtility.isValidIdCard("11010119900307123X"));
		assertTrue(ValidUtility.isValidIdCard("110101900307123"));
		// Sixteen characters must fail, as must a 17-character text ending in Y, while the
		// 15-digit and 18-character forms pass.
		assertFalse(ValidUtility.isValidIdCard("1101011990030712"));
		assertFalse(ValidUtility.isValidIdCard("1101011990030712Y"));
	}

	@Test
	public void phoneNumbersAreElevenDigitMobilesStartingWithOne() {
		assertTrue(ValidUtility.isPhoneNumber("13800138000"));
		assertFalse(ValidUtility.isPhoneNumber("23800138000"));
		assertFalse(ValidUtility.isPhoneNumber("1380013800"));
	}

	@Test
	public void emailsAreNameAtDomainDotTld() {
		assertTrue(ValidUtility.isEmail("li.lei@plant.example.com"));
		assertFalse(ValidUtility.isEmail("li.lei@plant"));
		assertFalse(ValidUtility.isEmail("plant.com"));
	}
}
