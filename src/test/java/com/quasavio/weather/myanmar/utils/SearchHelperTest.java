package com.quasavio.weather.myanmar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchHelperTest {

	@Test
	public void foldsVietnameseLettersAndLowersOnlyThose() {
		assertEquals("da Nang", new SearchHelper("Đà Nẵng").getCity());
		assertEquals("Ho Chi Minh", SearchHelper.removeAccents("Hồ Chí Minh"));
		assertEquals("yen Bai", SearchHelper.removeAccents("Yên Bái"));
		assertEquals("aaeeiioouuyd", SearchHelper.removeAccents("ẶÂỆÉĨỊƠỘƯỪỸđ"));
		// A letter followed by a combining accent is not precomposed: it passes through.
		assertEquals("a\u0301", SearchHelper.removeAccents("a\u0301"));
	}
}
