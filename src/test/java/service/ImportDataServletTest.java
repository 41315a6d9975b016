/*
 * Drives the import servlet end to end through ImportTestSupport. Each test starts from a freshly
 * reset database, posts built workbooks, and checks both the answered sheet and the rows left in
 * the dictionary table.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static service.ImportTestSupport.*;

import java.io.IOException;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/** The upload entry and the Dictionary import. */
public class ImportDataServletTest {

	/**
	 * Six columns per row in sheet order. A null leaves the cell out, so the first row has no
	 * remark cell while the second has an empty text cell.
	 */
	private static final Object[][] DICTIONARY = {
			{ "CEM01", "SMT", "贴片机", 1, "是", null },
			{ "CEM01", "AOI", "光学检测", 2, "是", "" },
			{ "CSP01", "RAW", "原材料供应商", 3, "否", "备注" } };

	@Before
	public void reset() throws Exception {
		resetDatabase();
	}

	@Test
	public void dictionaryRowsAreSavedOnceAndAnsweredAsExistingTheSecondTimeAndABlankItemIsRefused() throws Exception {
		assertTrue(succeeded(upload("Dictionary", DICTIONARY)));
		assertEquals(Arrays.asList("AOI:2", "RAW:3", "SMT:1"),
				column("select DICT_IT || ':' || DICT_ORDER from iplant1.C_IPLANT_DICT_T order by DICT_IT"));

		Sheet again = upload("Dictionary", DICTIONARY);
		// On a repeat upload, the answered sheet carries the result header in column 6, after the
		// six data columns.
		assertEquals("处理结果", cell(again, 0, 6));
		for (int row = 1; row <= 3; row++) {
			assertEquals("字典项:" + DICTIONARY[row - 1][0] + "字典编码:" + DICTIONARY[row - 1][1] + "已存在", result(again, row));
		}
		assertEquals(Arrays.asList("3"), column("select count(*) from iplant1.C_IPLANT_DICT_T"));

		Sheet blank = upload("Dictionary", new Object[] { null, "QC", "质检", 4, "是", null });
		assertTrue(result(blank, 1).startsWith("字典项不能为空"));
		assertEquals(Arrays.asList("3"), column("select count(*) from iplant1.C_IPLANT_DICT_T"));
	}

	@Test
	public void anUnknownTypeAMalformedFieldOrAFailingImportIsAnsweredWithAnErrorStatus() throws Exception {
		assertStatus(400, "Nope", DICTIONARY);
		// The order column holds text here, so the import must fail with status 500 instead of
		// writing a result row.
		assertStatus(500, "Dictionary", new Object[] { "CEM01", "QC", "质检", "一" });
		try {
			// The info field lacks the ;type suffix and the file is empty; HttpURLConnection
			// reports the 500 status through the IOException message.
			post("upload.xlsx", "upload.xlsx", new byte[0]);
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains(" 500 "));
		}
		assertEquals(Arrays.asList("0"), column("select count(*) from iplant1.C_IPLANT_DICT_T"));
	}

	@Test
	public void anXlsWorkbookIsReadLikeAnXlsxOne() throws Exception {
		assertTrue(succeeded(upload("Dictionary", "xls", DICTIONARY)));
		assertEquals(Arrays.asList("3"), column("select count(*) from iplant1.C_IPLANT_DICT_T"));
	}
}
