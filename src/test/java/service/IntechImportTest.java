/*
 * Tests the spreadsheet imports for stencils, feeders, work orders, customers and product BOMs
 * against a database that is rebuilt from FIXTURE before every test. Each test builds rows with
 * the small helpers, passes them to upload under a sheet name, and then checks two things: the
 * per-row result text on the returned sheet, and the saved rows read back through column as joined
 * strings. The refusal tests show that one refused row keeps the whole upload out of the database,
 * even though the valid rows get an empty result.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.ImportTestSupport.*;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/** The stencil, feeder, work order, customer and product BOM imports. */
public class IntechImportTest {

	/**
	 * Factories are looked up by name, and the code is stored instead, so 一厂 is saved as F01 (see
	 * "F01:SL01"). P100 exists so that work orders for it pass, and C001 exists so that a repeated
	 * customer code can be refused.
	 */
	private static final String[] FIXTURE = {
			"insert into iplant1.C_IPLANT_FACTORY_T(FCT_CD, FCT_NM) values ('F01', '一厂'), ('F02', '二厂')",
			"insert into mes1.R_MES_MATERIAL(MATERIAL_CODE, MATERIAL_NAME) values ('P100', '产品甲')",
			"insert into iplant1.C_IPLANT_C3_T(CUS_CD, CUS_NM) values ('C001', '甲客户')" };

	/**
	 * Set thirty days ahead in ISO form, because a warning date of today is refused (see
	 * aStencilWarningDateOfTodayIsRefused).
	 */
	private static final String LATER = LocalDate.now().plusDays(30).toString();

	/**
	 * Ordering by label makes the expected list independent of upload order, e.g. SL01, SL02, SL03
	 * across two uploads.
	 */
	private static final String STENCILS = "select FCT_CD || ':' || SC_LB || ':' || WARNING_DT from mes1.R_MES_STENCIL_T order by SC_LB";
	/**
	 * A feeder with no factory stores a null FCT_CD, and concatenating with null would blank the
	 * whole row, so it is shown as '-'.
	 */
	private static final String FEEDERS = "select coalesce(FCT_CD, '-') || ':' || FD_LB || ':' || FD_CD from mes1.R_MES_FEEDER_T order by FD_LB";

	@Before
	public void reset() throws Exception {
		// The database is rebuilt before every test, so no test sees rows saved by another.
		resetDatabase(FIXTURE);
	}

	/** 工厂名称、钢网标签、钢网编码、钢网名称、钢网类型、钢网状态、使用次数、标准次数、预警时间 */
	private static Object[] stencil(String factory, String label, String warning) {
		// The code is derived from the label, so a row is fixed by factory, label and warning
		// date; for example, label SL01 gives code SC-SL01, with usage 0 of a standard 1000.
		return new Object[] { factory, label, "SC-" + label, "钢网", "T1", "OK", 0, 1000, warning };
	}

	/** 工厂名称、料架标签、料架编码、料架名称、料架类型、料架状态 */
	private static Object[] feeder(String factory, String label) {
		// The code is "FC-" plus the label, which FEEDERS reads back as "F01:FL01:FC-FL01".
		return new Object[] { factory, label, "FC-" + label, "料架", "8mm", "OK" };
	}

	/**
	 * Rows may be shorter than the sheet; row("C003", "丙客户") leaves the remaining customer columns
	 * blank, and concat_ws skips the nulls, so the saved row reads "C003:丙客户".
	 */
	private static Object[] row(Object... values) {
		return values;
	}

	@Test
	public void stencilsAreSavedUnderBothNames() throws Exception {
		// Both sheet names write to mes1.R_MES_STENCIL_T, which is why the three stencils come
		// back from one query.
		assertTrue(succeeded(upload("R_MES_STENCIL", stencil("一厂", "SL01", LATER), stencil("二厂", "SL02", LATER))));
		assertTrue(succeeded(upload("R_MES_STENCIL_T", stencil("一厂", "SL03", LATER))));
		assertEquals(Arrays.asList("F01:SL01:" + LATER, "F02:SL02:" + LATER, "F01:SL03:" + LATER), column(STENCILS));
	}

	@Test
	public void feedersAreSaved() throws Exception {
		// A missing factory is accepted and saved as null, unlike an unknown factory name, which
		// is refused.
		assertTrue(succeeded(upload("R_MES_FEEDER_T", feeder("一厂", "FL01"), feeder(null, "FL02"))));
		assertEquals(Arrays.asList("F01:FL01:FC-FL01", "-:FL02:FC-FL02"), column(FEEDERS));
	}

	@Test
	public void workOrdersAreSaved() throws Exception {
		// The quantity is given once as a number and once as text; both are saved as the same
		// digits.
		assertTrue(succeeded(upload("R_MES_MO_TEMP", row("MO001", "P100", 500), row("MO002", "P100", "300"))));
		assertEquals(Arrays.asList("MO001:P100:500", "MO002:P100:300"),
				column("select MO_NUM || ':' || PRODUCT_CODE || ':' || QTY from mes1.R_MES_MO_TEMP order by MO_NUM"));
	}

	@Test
	public void customersAreSaved() throws Exception {
		assertTrue(succeeded(upload("Custom", row("C002", "乙客户", "乙", "张三", "13800000001", "上海", "备注"), row("C003", "丙客户"))));
		assertEquals(Arrays.asList("C001:甲客户", "C002:乙客户:乙:张三:13800000001:上海:备注", "C003:丙客户"),
				column("select concat_ws(':', CUS_CD, CUS_NM, ST_NM, CT_MN, TEL, CUS_ADR, CUS_RM) from iplant1.C_IPLANT_C3_T order by CUS_CD"));
	}

	@Test
	public void aBomTreeIsSavedUnderBothNames() throws Exception {
		assertTrue(succeeded(upload("R_MES_PRODUCT_BOM", row("P100", "B1"), row("M200", "B1.1", "B1"))));
		assertTrue(succeeded(upload("R_MES_PRODUCT_BOM_T", row("M300", "B1.1.1", "B1.1"))));
		// Each row shows its parent BOM number. B1.1 gets B1 from the row above it in the same
		// sheet, and B1.1.1 finds B1.1 saved by the previous upload.
		assertEquals(Arrays.asList("P100:B1:-", "M200:B1.1:B1", "M300:B1.1.1:B1.1"), column(
				"select BOM_CODE || ':' || BOM_NUM || ':' || coalesce(PARENT_BOM_NUM, '-') from mes1.R_MES_PRODUCT_BOM order by BOM_NUM"));
	}

	@Test
	public void aStencilOrFeederLabelRepeatedInTheSheetIsRefused() throws Exception {
		// The second row repeats SL01 within the sheet, so it is refused. No stencil is saved at
		// all, not even the first row, whose result is empty.
		Sheet stencils = upload("R_MES_STENCIL", stencil("一厂", "SL01", LATER), stencil("一厂", "SL01", LATER));
		assertEquals("", result(stencils, 1));
		assertEquals("钢网标签:'SL01'已存在。", result(stencils, 2));
		Sheet feeders = upload("R_MES_FEEDER_T", feeder("一厂", "FL01"), feeder("一厂", "FL01"));
		assertEquals("料架标签:'FL01'已存在。", result(feeders, 2));
		assertEquals(Collections.emptyList(), column(STENCILS));
		assertEquals(Collections.emptyList(), column(FEEDERS));
	}

	@Test
	public void aStencilWarningDateOfTodayIsRefused() throws Exception {
		// A warning date equal to today is refused, so the date must be strictly later than today.
		Sheet answer = upload("R_MES_STENCIL", stencil("一厂", "SL01", LocalDate.now().toString()));
		assertEquals("预警时间不能小于当前时间!", result(answer, 1));
		assertEquals(Collections.emptyList(), column(STENCILS));
	}

	@Test
	public void anUnknownFactoryNameIsKeptAndReported() throws Exception {
		Sheet stencils = upload("R_MES_STENCIL", stencil("三厂", "SL01", LATER));
		Sheet feeders = upload("R_MES_FEEDER_T", feeder("三厂", "FL01"));
		for (Sheet answer : Arrays.asList(stencils, feeders)) {
			// The unknown name 三厂 is left in the factory cell as typed, not replaced, while the
			// row is refused.
			assertEquals("三厂", cell(answer, 1, 0));
			assertEquals("工厂名称对应的工厂信息不存在，请填写正确的工厂名称!", result(answer, 1));
		}
		assertEquals(Collections.emptyList(), column(STENCILS));
		assertEquals(Collections.emptyList(), column(FEEDERS));
	}

	@Test
	public void aParentBomNumberNeitherSavedNorEarlierInTheSheetIsRefused() throws Exception {
		// Parent B2 appears only in a later row. A parent must be saved already or stand earlier
		// in the sheet, so row 1 fails and row 2 is not saved either.
		Sheet answer = upload("R_MES_PRODUCT_BOM", row("M200", "B2.1", "B2"), row("P200", "B2"));
		assertEquals("上层BOM编号:'B2'不存在。", result(answer, 1));
		assertEquals("", result(answer, 2));
		assertEquals(Arrays.asList("0"), column("select count(*) from mes1.R_MES_PRODUCT_BOM"));
	}

	@Test
	public void aWorkOrderForAnUnknownProductIsRefused() throws Exception {
		Sheet answer = upload("R_MES_MO_TEMP", row("MO001", "P999", 5));
		assertEquals("产品编码:'P999'不存在。", result(answer, 1));
		assertEquals(Arrays.asList("0"), column("select count(*) from mes1.R_MES_MO_TEMP"));
	}

	@Test
	public void aCustomerCodeAlreadySavedIsRefused() throws Exception {
		// C001 is in FIXTURE. The valid C002 is also left unsaved, so only C001 remains.
		Sheet answer = upload("Custom", row("C001", "甲客户"), row("C002", "乙客户"));
		assertEquals("客户编码:C001已存在；", result(answer, 1));
		assertEquals(Arrays.asList("C001"), column("select CUS_CD from iplant1.C_IPLANT_C3_T"));
	}
}
