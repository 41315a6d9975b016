/*
 * Tests the department, employee, equipment and production-line imports. Each test rebuilds the
 * database itself from REFERENCE plus only the rows its import depends on: DEPT for departments
 * and employees, EMP for equipment, whose head column names E00, and DEVICES for lines, which name
 * device identity codes. Rows are built with helpers, uploaded under a sheet name, and checked
 * through the per-row result text and queries on the saved tables. A refused row leaves the whole
 * upload unsaved.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static service.ImportTestSupport.*;

import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

/** The Dept, Empoylee, Equipment and ProdLine imports, which feed each other in this order. */
public class PlantStructureImportTest {

	/** 基础资料：工厂、车间、区域、公司、职位、产线类型、设备类别字典 */
	private static final String REFERENCE = "insert into iplant1.C_IPLANT_FACTORY_T values ('F01','一厂');"
			+ "insert into iplant1.C_IPLANT_WORKSHOP_T values ('WS01','贴片车间');"
			+ "insert into iplant1.C_IPLANT_LOCATION_T values ('L01','A区');"
			+ "insert into iplant1.C_IPLANT_COMPANY_T values ('C01','总公司');"
			+ "insert into iplant1.C_IPLANT_POSITION_T values ('P01','工程师');"
			+ "insert into iplant1.C_IPLANT_LINE_TYPE_T values ('SMT','贴片线');"
			+ "insert into iplant1.C_IPLANT_DICT_T(DICT_CD,DICT_IT,DICT_NM) values ('CEM01','SMT','贴片机');";
	/**
	 * D00 is the saved parent for department rows and the department of employee rows.
	 */
	private static final String DEPT = "insert into iplant1.C_IPLANT_DEPT_T(DEPT_CD,DEPT_NM,ENABLE) values ('D00','总部','Y');";
	/**
	 * E00 is the person named at index 11 of every device row.
	 */
	private static final String EMP = "insert into iplant1.C_IPLANT_EMP_T(EMP_CD,EMP_NM,DPT_CD) values ('E00','张三','D00');";
	/**
	 * Gives line rows two existing identity codes. Equipment tests leave this out so that new
	 * codes start from an empty table.
	 */
	private static final String DEVICES = "insert into mes1.R_MES_DEVICE(DEVICE_IDENTITY_CODE,DEVICE_NO) values ('ET00000001','M001'),('ET00000002','M002');";

	private static Object[] dept(Object code, String parent) {
		// Nine values: the parent at index 2, factory code F01 at index 4 and enabled flag Y at
		// index 7. The code is an Object so that numeric codes can be tested.
		return new Object[] { code, "部门" + code, parent, null, "F01", "一厂", 2, "Y", "备注" };
	}

	private static Object[] emp(String code, String dept) {
		// Eleven values, with the department last at index 10 and factory F01 at index 7.
		return new Object[] { code, "员工" + code, "Li Si", "男", "是", "P01", "C01", "F01", "WS01", "L01", dept };
	}

	private static Object[] device(Object no, String label) {
		// Twenty values. The final 8 at index 19 is the maintenance duration; cutting the row to
		// 19 values removes it and gets the row refused.
		return new Object[] { no, "贴片机", label, "WS01", null, "L01", null, null, null, "SMT", null, "E00", null, "NXT", null,
				null, null, null, "15", 8 };
	}

	private static Object[] line(Object line, String device, String enabled) {
		return new Object[] { "F01", "一厂", line, "一线", "SMT", "贴片线", "WS01", null, "L01", null, device, null, enabled, "备注" };
	}

	@Test
	public void deptRowsAreSavedUnderASavedParent() throws Exception {
		resetDatabase(REFERENCE, DEPT);
		// D02 has no parent and 12345678 is a numeric code. Ordering by text puts 12345678 first
		// and the saved D00 second.
		assertTrue(succeeded(upload("Dept", dept("D01", "D00"), dept("D02", null), dept(12345678, "D00"))));
		assertEquals(Arrays.asList("12345678:D00:Y", "D00::Y", "D01:D00:Y", "D02::Y"),
				column("select DEPT_CD || ':' || coalesce(PARENT_CD, '') || ':' || ENABLE from iplant1.C_IPLANT_DEPT_T order by 1"));
	}

	@Test
	public void empoyleeRowsAreSavedInTheirDepartment() throws Exception {
		resetDatabase(REFERENCE, DEPT);
		// Padding to 18 values adds nulls so that the ID number at index 15 and the phone at index
		// 17 can be set as longs. They are read back as plain digits.
		Object[] idAndPhone = Arrays.copyOf(emp("E03", "D00"), 18);
		idAndPhone[15] = 110101199003071000L;
		idAndPhone[17] = 13800138000L;
		assertTrue(succeeded(upload("Empoylee", emp("E01", "D00"), emp("E02", "D00"), null, null, idAndPhone)));
		assertEquals(Arrays.asList("E01:D00:Y:F01", "E02:D00:Y:F01", "E03:D00:Y:F01"),
				column("select EMP_CD || ':' || DPT_CD || ':' || EMP_ST || ':' || FCT_CD from iplant1.C_IPLANT_EMP_T order by EMP_CD"));
		assertEquals(Arrays.asList("110101199003071000:13800138000"), column("select ID_CD || ':' || TEL from iplant1.C_IPLANT_EMP_T where EMP_CD = 'E03'"));
		assertStatus(500, "Empoylee", new Object[] { true });
	}

	@Test
	public void equipmentRowsGetNewIdentityCodes() throws Exception {
		resetDatabase(REFERENCE, DEPT, EMP);
		// The two null rows are passed over. Identity codes are handed out as ET00000001 to
		// ET00000003 in upload order of the remaining rows.
		assertTrue(succeeded(upload("Equipment", device("M001", "LB1"), device("M002", "LB2"), null, null, device(12345678, "LB3"))));
		assertEquals(Arrays.asList("ET00000001:M001:LB1:E00", "ET00000002:M002:LB2:E00", "ET00000003:12345678:LB3:E00"),
				column("select DEVICE_IDENTITY_CODE || ':' || DEVICE_NO || ':' || DEVICE_LABEL || ':' || HEAD_CD from mes1.R_MES_DEVICE order by 1"));

		// Dropping index 19 leaves the maintenance duration empty, which is refused as not a
		// number.
		Sheet answer = upload("Equipment", Arrays.copyOf(device("M004", "LB4"), 19));
		assertEquals("保养时长应该是数字，请填写正确的保养时长；", result(answer, 1));
		assertStatus(500, "Equipment", new Object[] { true });
	}

	@Test
	public void prodLineRowsMapDevicesAndKeepTheEnabledFlag() throws Exception {
		resetDatabase(REFERENCE, DEVICES);
		// LINE1 may hold several devices, and "否" is saved as ENABLE N while Y stays Y.
		assertTrue(succeeded(upload("ProdLine", line("LINE1", "ET00000001", "Y"), line("LINE1", "ET00000002", "否"), null, null,
				line(12345678, "ET00000001", "Y"))));
		assertStatus(500, "ProdLine", new Object[] { true });
		assertEquals(Arrays.asList("12345678:ET00000001:Y", "LINE1:ET00000001:Y", "LINE1:ET00000002:N"),
				column("select LINE_CD || ':' || DEVICE_IDENTITY_CODE || ':' || ENABLE from mes1.R_MES_LINE_ET order by 1"));
	}

	@Test
	public void aDeptMayHangUnderARowAboveOrABlankParentAndACodeTwiceInTheSheetIsRefused() throws Exception {
		resetDatabase(REFERENCE);
		// D02 names D01 from the row above in the same sheet, and D03 has an empty parent. All
		// three rows are accepted.
		assertTrue(succeeded(upload("Dept", dept("D01", null), dept("D02", "D01"), dept("D03", ""))));
		assertEquals(Arrays.asList("D01:", "D02:D01", "D03:"),
				column("select DEPT_CD || ':' || coalesce(PARENT_CD, '') from iplant1.C_IPLANT_DEPT_T order by 1"));

		// The second D04 repeats a code in the sheet. Neither D04 row is saved, so the count stays
		// at the three from the first upload.
		Sheet answer = upload("Dept", dept("D04", null), dept("D04", null));
		assertEquals("", result(answer, 1));
		assertEquals("部门编码:D04已存在", result(answer, 2));
		assertStatus(500, "Dept", new Object[] { true });
		assertEquals(3, column("select DEPT_CD from iplant1.C_IPLANT_DEPT_T").size());
	}

	@Test
	public void aParentDepartmentThatDoesNotExistIsRefused() throws Exception {
		resetDatabase(REFERENCE, DEPT);
		// D99 is neither saved nor in the sheet. The valid D01 is not saved either, leaving only
		// D00.
		Sheet answer = upload("Dept", dept("D01", "D00"), dept("D02", "D99"));
		assertFalse(succeeded(answer));
		assertEquals("", result(answer, 1));
		assertEquals("上级部门编码无效，请填写正确的上级部门编码；", result(answer, 2));
		assertEquals(Collections.singletonList("D00"), column("select DEPT_CD from iplant1.C_IPLANT_DEPT_T"));
	}

	@Test
	public void aLineAndDeviceEarlierInTheSheetIsRefused() throws Exception {
		resetDatabase(REFERENCE, DEVICES);
		// The same line and device pair twice in one sheet is refused, and nothing is saved.
		Sheet answer = upload("ProdLine", line("LINE1", "ET00000001", "Y"), line("LINE1", "ET00000001", "N"));
		assertEquals("", result(answer, 1));
		assertEquals("该生产线已包含设备ET00000001；", result(answer, 2));
		assertEquals(Collections.singletonList("0"), column("select count(*) from mes1.R_MES_LINE_ET"));
	}

	@Test
	public void aCodeAlreadySavedIsRefused() throws Exception {
		resetDatabase(REFERENCE, DEPT, EMP);
		// D00 and E00 are already saved. The valid D01 and E01 rows are also left out, so only the
		// fixture codes remain.
		Sheet answer = upload("Dept", dept("D00", null), dept("D01", null));
		assertEquals("部门编码:D00已存在", result(answer, 1));
		assertEquals("", result(answer, 2));
		answer = upload("Empoylee", emp("E00", "D00"), emp("E01", "D00"));
		assertEquals("员工编码:E00已存在", result(answer, 1));
		assertEquals("", result(answer, 2));
		assertEquals(Arrays.asList("D00", "E00"), column("select DEPT_CD from iplant1.C_IPLANT_DEPT_T union all select EMP_CD from iplant1.C_IPLANT_EMP_T order by 1"));
	}
}
