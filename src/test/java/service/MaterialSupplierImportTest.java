/*
 * Tests the imports of materials, supplies and suppliers against lookup rows inserted from
 * FIXTURES before every test. Those rows give group G-RES under parent G-ALL, unit PCS, store S01,
 * dictionary entries BATCH and RAW, M3 materials M-100 and M-200, and one saved code per table.
 * Each test uploads rows under a sheet name, reads the per-row result text, and queries the saved
 * rows while filtering out the saved codes. The refusal tests show that a bad group, unit, store,
 * control type, supplier type or M3 material, or a code already saved, is refused, and that no row
 * of such an upload is saved.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.ImportTestSupport.*;

import java.util.Arrays;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

/** The imports R_MES_MATERIAL (R_MES_ITEM_T), Supply and Supplier. */
public class MaterialSupplierImportTest {

	/** Lookups: control type and supplier type, material groups (G-ALL is the parent of G-RES), unit, store, M3 materials; one row already saved for each type. */
	private static final String FIXTURES = "insert into iplant1.C_IPLANT_DICT_T(DICT_CD,DICT_IT) values ('WMLABEL','BATCH'),('CSP01','RAW');"
			+ "insert into iplant1.C_IPLANT_MATERIAL_GROUP_T(GROUP_CD,PARENT_CD) values ('G-ALL',null),('G-RES','G-ALL');"
			+ "insert into iplant1.C_IPLANT_UNIT_T(UNIT_CD) values ('PCS');"
			+ "insert into wms1.C_WMS_STORE_T(STORE_CD) values ('S01');"
			+ "insert into iplant1.C_IPLANT_M3_T(MATERIAL_ID) values ('M-100'),('M-200');"
			+ "insert into mes1.R_MES_MATERIAL(MATERIAL_CODE) values ('M-OLD');"
			+ "insert into iplant1.C_IPLANT_S3_T(SUP_CD) values ('SP-OLD');"
			+ "insert into wms1.C_WMS_SUPPLIER_T(SUP_ID) values ('V-OLD');";

	@Before
	public void reset() throws Exception {
		// FIXTURES holds several statements separated by semicolons and is passed as one string.
		resetDatabase(FIXTURES);
	}

	/** A material row: code, name, group, group name, unit, unit name, control type, shelf life, max/min/safe stock, store, specification, colour, remark. */
	private static Object[] material(Object code, String group, String unit, String control, String store) {
		// The fifteen values fill columns 0 to 14, so the result column header appears at index
		// 15. Code is an Object so that numeric codes can be tested; the fixed numbers 180 and
		// 5000 come back as SAFE_DATE and MAX_STOCK.
		return new Object[] { code, "电阻", group, "分组", unit, "个", control, 180, 5000, 100, 500, store, "0603", "黑", "备注" };
	}

	/** A supply row: the eighteen values of saveSupplyData. */
	private static Object[] supply(Object code, String type) {
		// Code is an Object for numeric codes. The type at index 3 may be null, and the postcode
		// is given as the number 518000.
		return new Object[] { code, "华南电子", "华南", type, "启用", "BC01", "张三", "深圳", 518000, "0755-1234567",
				"13800138000", "zs@hn.com", "0755-7654321", "www.hn.com", "李四", "6222000011112222", "首选", "工商银行" };
	}

	/** A supplier row: supplier columns 0-10, then material, minimum package, supplier's material number. */
	private static Object[] supplier(Object code, String type, String material, Object minPackage) {
		// Fourteen values, so the result column sits at index 14. One supplier code can repeat
		// across rows with different materials, and each such row becomes one material feature.
		return new Object[] { code, "供应商" + code, "简称", type, "LB01", "张三", "13800138000", "0755-1234567",
				"zs@hn.com", "深圳", 518000, material, minPackage, "SM-" + material };
	}

	/**
	 * M-OLD is excluded so that only uploaded materials are compared. A missing unit, control type
	 * or store shows as an empty segment between colons.
	 */
	private static final String MATERIALS = "select concat(MATERIAL_CODE,':',GROUP_CODE,':',UNIT_CODE,':',CONTROL_TYPE,':',SAFE_DATE,':',"
			+ "MAX_STOCK,':',STORE_CODE,':',CREATE_USER) from mes1.R_MES_MATERIAL where MATERIAL_CODE<>'M-OLD' order by MATERIAL_CODE";

	@Test
	public void materialRowsAreSavedUnderBothNames() throws Exception {
		// Codes 2001 and 12345678 are numeric cells and are saved as plain digits. The two null
		// rows are blank and are passed over without a refusal, and null lookups are accepted.
		assertTrue(succeeded(upload("R_MES_MATERIAL", material("M-300", "G-RES", "PCS", "BATCH", "S01"),
				material(2001, "G-RES", null, null, null), null, null, material(12345678, "G-RES", null, null, null))));
		// Empty strings for unit, control type and store are accepted like nulls, and the other
		// sheet name writes to the same table.
		assertTrue(succeeded(upload("R_MES_ITEM_T", material("M-400", "G-RES", "", "", ""))));
		assertStatus(500, "R_MES_MATERIAL", new Object[] { true });
		// Ordering is textual, so "12345678" sorts before "2001", which sorts before "M-300".
		assertEquals(Arrays.asList("12345678:G-RES:::180:5000::admin", "2001:G-RES:::180:5000::admin", "M-300:G-RES:PCS:BATCH:180:5000:S01:admin",
				"M-400:G-RES:::180:5000::admin"), column(MATERIALS));
	}

	@Test
	public void supplyRowsAreSaved() throws Exception {
		// A null supplier type is accepted and read back as an empty segment.
		assertTrue(succeeded(upload("Supply", supply("SP-01", "RAW"), supply(3002, null))));
		assertEquals(Arrays.asList("3002:华南电子::518000:13800138000:工商银行:admin", "SP-01:华南电子:RAW:518000:13800138000:工商银行:admin"),
				column("select concat(SUP_CD,':',SUP_NM,':',DICT_IT,':',ZP_CD,':',PN_NB,':',BANK,':',CRT_ID)"
						+ " from iplant1.C_IPLANT_S3_T where SUP_CD<>'SP-OLD' order by SUP_CD"));
	}

	@Test
	public void supplierRowsAreSavedWithTheirMaterialFeatures() throws Exception {
		// V-01 appears twice with M-100 and M-200, V-02 has an empty type, and 12345678 is a
		// numeric code.
		assertTrue(succeeded(upload("Supplier", supplier("V-01", "RAW", "M-100", 500), supplier("V-02", "", "M-200", 100),
				supplier("V-01", "RAW", "M-200", 200), supplier(12345678, "RAW", "M-100", 300))));
		assertStatus(500, "Supplier", new Object[] { true });
		// V-01 yields one supplier row despite two sheet rows, and every saved supplier gets
		// ENABLE 1.
		assertEquals(Arrays.asList("12345678:供应商12345678:RAW:1:13800138000:518000", "V-01:供应商V-01:RAW:1:13800138000:518000",
				"V-02:供应商V-02::1:13800138000:518000"),
				column("select concat(SUP_ID,':',SUP_NAME,':',SUP_TYPE,':',ENABLE,':',SUP_MOBILE,':',SUP_POST)"
						+ " from wms1.C_WMS_SUPPLIER_T where SUP_ID<>'V-OLD' order by SUP_ID"));
		// One feature row is saved per sheet row, holding that row's minimum package and the
		// supplier material number "SM-" plus the material.
		assertEquals(Arrays.asList("M-100:12345678:300:SM-M-100", "M-100:V-01:500:SM-M-100", "M-200:V-01:200:SM-M-200", "M-200:V-02:100:SM-M-200"),
				column("select concat(MATERIAL_ID,':',SUPPLIER_ID,':',MIN_PACKAGE,':',SUR_MATERIAL_ID)"
						+ " from wms1.C_WMS_MATERIAL_FEATURE_T order by 1"));
	}

	@Test
	public void materialsInAParentGroupWithUnknownLookupsOrASavedCodeAreRefused() throws Exception {
		// Every row after the first breaks one rule. G-ALL is the parent of G-RES, BOX is not a
		// unit, S99 is not a store, XX is not a control type, and M-OLD is already saved.
		Sheet answer = upload("R_MES_MATERIAL", material("M-300", "G-RES", "PCS", "BATCH", "S01"),
				material("M-301", "G-ALL", "PCS", "BATCH", "S01"), material("M-302", "G-RES", "BOX", "BATCH", "S01"),
				material("M-303", "G-RES", "PCS", "BATCH", "S99"), material("M-304", "G-RES", "PCS", "XX", "S01"),
				material("M-OLD", "G-RES", "PCS", "BATCH", "S01"));
		assertEquals("处理结果", cell(answer, 0, 15));
		assertEquals("", result(answer, 1));
		assertEquals("此物料分组编码G-ALL为父节点，不能加入数据，请填写正确的物料分组编码；", result(answer, 2));
		assertEquals("不存在此最小单位编码，请填写正确的最小单位编码；", result(answer, 3));
		assertEquals("不存在此推荐仓库编码，请填写正确的推荐仓库编码；", result(answer, 4));
		assertEquals("不存在此物料管控类型编码，请填写正确的物料管控类型编码；", result(answer, 5));
		assertEquals("此物料编码:M-OLD已存在；", result(answer, 6));
		// The valid M-300 is not saved either, so the list is empty.
		assertEquals(Arrays.asList(), column(MATERIALS));
	}

	@Test
	public void suppliesWithAnUnknownTypeOrASavedCodeAreRefused() throws Exception {
		// XYZ is not a supplier type in the dictionary, and SP-OLD is already saved.
		Sheet answer = upload("Supply", supply("SP-01", "RAW"), supply("SP-02", "XYZ"), supply("SP-OLD", "RAW"));
		assertEquals("", result(answer, 1));
		assertEquals("不存在此供应商类型编码，请填写正确的供应商类型编码；", result(answer, 2));
		assertEquals("供应商编码:SP-OLD已存在；", result(answer, 3));
		assertEquals(Arrays.asList("SP-OLD"), column("select SUP_CD from iplant1.C_IPLANT_S3_T"));
	}

	@Test
	public void suppliersWithAMaterialOutsideM3AnUnknownTypeOrASavedCodeAreRefused() throws Exception {
		// M-999 is not among the M3 materials, XYZ is not a type, and V-OLD is already saved.
		Sheet answer = upload("Supplier", supplier("V-01", "RAW", "M-100", 500), supplier("V-02", "RAW", "M-999", 500),
				supplier("V-03", "XYZ", "M-100", 500), supplier("V-OLD", "RAW", "M-100", 500));
		assertEquals("处理结果", cell(answer, 0, 14));
		assertEquals("", result(answer, 1));
		assertEquals("没有此物料编码:M-999", result(answer, 2));
		assertEquals("不存在此供应商类别编号，请填写正确的供应商类别编号；", result(answer, 3));
		assertEquals("此供应商编码:V-OLD已存在；", result(answer, 4));
		assertEquals(Arrays.asList("V-OLD"), column("select SUP_ID from wms1.C_WMS_SUPPLIER_T"));
		// No material features are saved, including the valid V-01 with M-100.
		assertEquals(Arrays.asList(), column("select MATERIAL_ID from wms1.C_WMS_MATERIAL_FEATURE_T"));
	}
}
