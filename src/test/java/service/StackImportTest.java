/*
 * Tests the imports of turnover cars, cradles, device stacks and stack materials, with FIXTURE
 * loaded before every test. Stack rows must name a device by its identity code rather than its
 * device number. Stack material rows must name a stack that already exists on that device and
 * area, and a material found anywhere below the product in the BOM. Each test uploads rows, checks
 * per-row result text, and reads saved rows back as joined keys. A refused row leaves its whole
 * upload unsaved.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.ImportTestSupport.*;

import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/** The Car, Cradle, DeviceStack and StackMaterial imports. */
public class StackImportTest {

	/**
	 * Three devices, two locations, a product P100 whose BOM holds M200 and below it M300, M900
	 * outside it, a product 10000001 holding M200, and stacks S01 and S02 on ET00000002.
	 */
	private static final String[] FIXTURE = {
			"insert into mes1.R_MES_DEVICE(DEVICE_IDENTITY_CODE, DEVICE_NO) values ('ET00000001', 'D-001'), ('ET00000002', 'D-002'), ('12345678', 'D-003')",
			"insert into iplant1.C_IPLANT_LOCATION_T(LOC_CD) values ('A1'), ('A2')",
			"insert into mes1.R_MES_MATERIAL(MATERIAL_CODE) values ('P100'), ('M200'), ('M300'), ('M900'), ('10000001')",
			"insert into mes1.R_MES_PRODUCT_BOM(BOM_CODE, BOM_NUM, PARENT_BOM_NUM) values"
					+ " ('P100', '1', null), ('M200', '2', '1'), ('M300', '3', '2'), ('M900', '9', null), ('10000001', '10', null), ('M200', '11', '10')",
			"insert into mes1.R_MES_ET_POIST_T(DEVICE_CODE, AREA, STACK_CODE) values ('ET00000002', 'A2', 'S01'), ('ET00000002', 'A2', 'S02')" };

	/**
	 * Joins product, device, area and stack into one key before the material. The query orders
	 * only by stack, so a caller adds PRODUCT_CODE when two products share a stack.
	 */
	private static final String MATERIALS = "select PRODUCT_CODE || '/' || DEVICE_CODE || '/' || AREA || '/' || STACK_CODE || ':' || MATERIAL_CODE"
			+ " from mes1.R_MES_STACK_MATERIAL_DETAIL order by STACK_CODE";

	/**
	 * Restricted to ET00000001 so that the fixture stacks on ET00000002 and the stack on device
	 * 12345678 are not counted.
	 */
	private static final String STACKS = "select DEVICE_CODE || '/' || AREA || '/' || STACK_CODE || ':' || STACK_LABEL"
			+ " from mes1.R_MES_ET_POIST_T where DEVICE_CODE = 'ET00000001' order by STACK_CODE";

	@Before
	public void reset() throws Exception {
		resetDatabase(FIXTURE);
	}

	/** 周转车：编码、名称、A面标签、B面标签、层数、每层挂篮数、是否启用、备注 */
	private static Object[] car(String code, String enabled) {
		// The A and B labels are the code plus "A" or "B", with 4 layers of 6 cradles; enabled is
		// at index 6.
		return new Object[] { code, "周转车" + code, code + "A", code + "B", 4, 6, enabled, "备注" };
	}

	/** 设备栈位：设备唯一码、设备名称、区域、栈位编码、栈位名称、栈位标签 */
	private static Object[] stack(Object device, String stackCode) {
		// Every stack goes in area A1, with label "L" plus the stack code, e.g. S01 gives LS01.
		return new Object[] { device, "贴片机", "A1", stackCode, "栈位" + stackCode, "L" + stackCode };
	}

	/** 栈位物料：产品编码、产品名称、设备唯一码、设备名称、区域、栈位编码、栈位名称、材料编码、材料名称 */
	private static Object[] material(String device, String stackCode, String materialCode) {
		// Area A2 and product P100 match the fixture stacks S01 and S02 on ET00000002. The stack
		// is at index 5 and the material at index 7.
		return new Object[] { "P100", "产品", device, "贴片机", "A2", stackCode, "栈位", materialCode, "材料" };
	}

	@Test
	public void carRowsAreSavedWithYAsEnabledAndBlankCountsAsNullAndAnEmptyCodeIsRefused() throws Exception {
		// Two null rows are passed over. CAR00 has blank counts, and the last row uses a numeric
		// code and a numeric A label with only seven values.
		assertTrue(succeeded(upload("Car", car("CAR01", "Y"), car("CAR02", "否"), null, null,
				new Object[] { "CAR00", "周转车", "CAR00A", "CAR00B", null, null, "Y", "备注" }, new Object[] { 12345678, "周转车", 87654321, "B", null, null, "Y" })));
		// Blank counts are saved as null, so they read back empty. Y becomes 1, and "否" becomes 0.
		assertEquals(Arrays.asList("12345678:87654321:::1", "CAR00:CAR00A:::1", "CAR01:CAR01A:4:6:1", "CAR02:CAR02A:4:6:0"), column("select CAR_CODE || ':' || ASIDE_LABEL"
				+ " || ':' || coalesce(NUMBER_OF_LAYER::text, '') || ':' || coalesce(NUMBER_OF_CRADLE::text, '') || ':' || ENABLE"
				+ " from mes1.R_MES_TURNOVER_CAR order by CAR_CODE"));

		Sheet answer = upload("Car", car("CAR03", "是"), car("", "N"));
		assertEquals("", result(answer, 1));
		assertEquals("周转车编码不能为空或者格式不正确，请填写正确的周转车编码；", result(answer, 2));
		assertStatus(500, "Car", new Object[] { true });
		// "是" is accepted, but the empty code refuses the upload, so CAR03 is not saved and the
		// count stays at 4.
		assertEquals(Arrays.asList("4"), column("select count(*) from mes1.R_MES_TURNOVER_CAR"));
	}

	@Test
	public void cradleRowsAreSavedAndAnEmptyCodeIsRefused() throws Exception {
		assertTrue(succeeded(upload("Cradle", new Object[] { "CR01", "挂篮一", "CRL01", 20, "Y", "备注" },
				new Object[] { "CR02", "挂篮二", "CRL02", null, "N" }, null, null, new Object[] { 12345678, "挂篮三", 87654321, null, "Y" })));
		// The blank capacity of CR02 reads back empty, and N is saved as 0.
		assertEquals(Arrays.asList("12345678:87654321::1", "CR01:CRL01:20:1", "CR02:CRL02::0"), column("select CRADLE_CODE || ':' || CRADLE_LABEL"
				+ " || ':' || coalesce(CAPACITY::text, '') || ':' || ENABLE from mes1.R_MES_CRADLE order by CRADLE_CODE"));

		Sheet answer = upload("Cradle", new Object[] { "", "挂篮三", "CRL03" });
		assertEquals("挂篮编码不能为空或者格式不正确，请填写正确的挂篮编码；", result(answer, 1));
		assertStatus(500, "Cradle", new Object[] { true });
		assertEquals(Arrays.asList("3"), column("select count(*) from mes1.R_MES_CRADLE"));
	}

	@Test
	public void deviceStackRowsAreSavedAndADeviceNumberIsRefusedUnderBothNames() throws Exception {
		// The numeric cell 12345678 matches the fixture device whose identity code is the text
		// '12345678'.
		assertTrue(succeeded(upload("DeviceStack", stack("ET00000001", "S01"), stack("ET00000001", "S02"), stack(12345678, "S01"))));
		assertEquals(Arrays.asList("ET00000001/A1/S01:LS01", "ET00000001/A1/S02:LS02"), column(STACKS));
		assertEquals(Arrays.asList("A1"), column("select AREA from mes1.R_MES_ET_POIST_T where DEVICE_CODE = '12345678'"));

		// D-001 is the device number of ET00000001, not its identity code, so that row is refused.
		// The next row has an empty label.
		Sheet answer = upload("R_MES_ET_POIST_T", stack("D-001", "S03"), new Object[] { "ET00000001", "贴片机", "A1", "S04", "栈位", "" });
		assertEquals("设备唯一码不正确，请填写正确的设备唯一码；", result(answer, 1));
		assertEquals("栈位标签不能为空或者格式不正确，请填写正确的栈位标签；", result(answer, 2));
		assertStatus(500, "DeviceStack", new Object[] { true });
		assertEquals(2, column(STACKS).size());
	}

	@Test
	public void stackMaterialRowsAreSavedAndADeviceNumberIsRefusedUnderBothNames() throws Exception {
		assertTrue(succeeded(upload("StackMaterial", material("ET00000002", "S01", "M200"), material("ET00000002", "S02", "M200"),
				new Object[] { 10000001, "产品", "ET00000002", "贴片机", "A2", "S01", "栈位", "M200", "材料" })));
		// Sorted by stack and then product, so the two S01 rows come out with 10000001 before
		// P100.
		assertEquals(Arrays.asList("10000001/ET00000002/A2/S01:M200", "P100/ET00000002/A2/S01:M200", "P100/ET00000002/A2/S02:M200"),
				column(MATERIALS + ", PRODUCT_CODE"));

		Sheet answer = upload("R_MES_POSIT_DTL_T", material("D-002", "S03", "M200"), material("ET00000002", "S09", "M200"));
		// D-002 is a device number, so the row gets two messages joined: an invalid machine code,
		// and no stack S03 on that device.
		assertEquals("机器编码无效，请填写正确的机器编码；该设备不存在栈位编码:S03，请填写正确的栈位编码；", result(answer, 1));
		assertEquals("该设备不存在栈位编码:S09，请填写正确的栈位编码；", result(answer, 2));
		assertStatus(500, "StackMaterial", new Object[] { true });
		assertEquals(3, column(MATERIALS).size());
	}

	@Test
	public void aKeyEarlierInTheSameSheetIsRefused() throws Exception {
		Sheet stacks = upload("DeviceStack", stack("ET00000001", "S01"), stack("ET00000001", "S01"));
		assertEquals("", result(stacks, 1));
		assertEquals("该区域的该设备已已包含栈位:S01；", result(stacks, 2));
		assertEquals(Collections.emptyList(), column(STACKS));

		// The same product, device, area and stack with a different material is refused, so the
		// material is not part of the repeat check.
		Sheet materials = upload("StackMaterial", material("ET00000002", "S01", "M200"), material("ET00000002", "S01", "M300"));
		assertEquals("", result(materials, 1));
		assertEquals("该物料栈位已存在；", result(materials, 2));
		assertEquals(Collections.emptyList(), column(MATERIALS));
	}

	@Test
	public void aMaterialTwoLevelsDownTheBomIsAcceptedAndOneOutsideItRefused() throws Exception {
		// M300 has BOM number 3 under 2 (M200), which is under 1 (P100), so a material two levels
		// below the product is accepted.
		assertTrue(succeeded(upload("StackMaterial", material("ET00000002", "S01", "M300"))));

		// M900 is its own top BOM (9) and not under P100, so it is refused.
		Sheet answer = upload("StackMaterial", material("ET00000002", "S02", "M900"));
		assertEquals("添加的材料不在产品BOM中，请添加正确的材料；", result(answer, 1));
		assertEquals(Arrays.asList("P100/ET00000002/A2/S01:M300"), column(MATERIALS));
	}

	@Test
	public void aCradleCodeAlreadySavedIsRefused() throws Exception {
		sql("insert into mes1.R_MES_CRADLE(CRADLE_CODE, CRADLE_NAME) values ('CR01', '旧挂篮')");

		Sheet answer = upload("Cradle", new Object[] { "CR01", "挂篮一", "CRL01" });
		assertEquals("挂篮编码:CR01已存在；", result(answer, 1));
		// The saved name 旧挂篮 is kept, so the refused row did not overwrite it.
		assertEquals(Arrays.asList("旧挂篮"), column("select CRADLE_NAME from mes1.R_MES_CRADLE"));
	}
}
