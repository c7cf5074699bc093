package com.quasavio.weather.myanmar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchHelperTest {

	@Test
	public void foldsVietnameseLettersAndLowersOnlyThose() {
		assertEquals("da Nang", new SearchHelper("Đà Nẵng").getCity());
		assertEquals("Ho Chi Minh", SearchHelper.rename("Hồ Chí Minh"));
		assertEquals("yen Bai", SearchHelper.rename("Yên Bái"));
		assertEquals("aaeeiioouuyd", SearchHelper.rename("ẶÂỆÉĨỊƠỘƯỪỸđ"));
		// A letter followed by a combining accent is not precomposed: it passes through.
		assertEquals("a\u0301", SearchHelper.rename("a\u0301"));
	}
}
