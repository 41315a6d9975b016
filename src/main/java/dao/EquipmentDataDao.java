/*
 * Saves one device record into mes1.R_MES_DEVICE, draws the next device identity number from a
 * database sequence, and checks codes against related tables: device number, workshop, location,
 * production line, dictionary entry and employee. Each method borrows and returns its own pooled
 * connection, so drawing a sequence number and inserting the device are not part of one
 * transaction.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import vo.EquipmentDataVo;

public class EquipmentDataDao extends BaseDao {

	/**
	 * 保存设备档案数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(EquipmentDataVo pack) throws Exception {
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
			StringBuilder sb = new StringBuilder(400);
			sb.append("insert into mes1.R_MES_DEVICE(DEVICE_IDENTITY_CODE,DEVICE_NO,DEVICE_NAME,DEVICE_LABEL,WS_CD,WS_NM,LOC_CD,LOC_NM,");
			sb.append("LINE_CD,LINE_NM,DEVICE_TYPE_CD,DEVICE_TYPE_NM,HEAD_CD,HEAD_NM,DEVICE_MODEL,MANUFACTURER,ASSET_NO,");
			sb.append("MODE_DATE,FACTORY_DATE,MACHINE_POWER,MAINTEN_HOURS,DEVICE_IMAGE,CRT_ID,CRT_DT)");
			// 24 placeholders for the 24 columns; the setter indexes below must follow the column
			// order exactly.
			sb.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			conn = this.getDataSource().getConnection();
			pre = conn.prepareStatement(sb.toString());
			pre.setString(1, pack.getDeviceIdentityCode());
			pre.setString(2, pack.getDeviceNo());
			pre.setString(3, pack.getDeviceName());
			pre.setString(4, pack.getDeviceLabel());
			// Columns 5 to 14 pair each reference code with its name, e.g. WS_CD at 5 and WS_NM at
			// 6.
			pre.setString(5, pack.getWorkShopNo());
			pre.setString(6, pack.getWorkShopName());
			pre.setString(7, pack.getWorkLocationNo());
			pre.setString(8, pack.getWorkLocationName());
			pre.setString(9, pack.getLineNo());
			pre.setString(10, pack.getLineName());
			pre.setString(11, pack.getDeviceTypeNo());
			pre.setString(12, pack.getDeviceTypeName());
			pre.setString(13, pack.getDeviceHeadNo());
			pre.setString(14, pack.getDeviceHeadName());
			pre.setString(15, pack.getDeviceModel());
			pre.setString(16, pack.getDeviceManufacturer());
			pre.setString(17, pack.getAssetNumber());
			// Mode and factory dates are bound as Timestamps; machine power stays a string, while
			// maintenance hours go in as a float.
			pre.setTimestamp(18, pack.getModeDate());
			pre.setTimestamp(19, pack.getFactoryDate());
			pre.setString(20, pack.getMachinePower());
			pre.setFloat(21, pack.getMaintenHours());
			pre.setString(22, pack.getDeviceImage());
			pre.setString(23, "admin");
			pre.setTimestamp(24, timestamp);
			pre.execute();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			//关闭连接
			if (pre != null) pre.close();
			if (conn != null) conn.close();
		}
	}

	/**
	 * 从序列mes1.SEQ_DEVICE_IDENTITY取下一个设备唯一码序号
	 * @return 序号
	 * @throws Exception
	 */
	public long queryDeviceIdentitySeq() throws Exception {
		ResultSet rs = null;
		PreparedStatement stat = null;
		Connection conn = null;
		try {
			conn = this.getDataSource().getConnection();
			// nextval advances mes1.SEQ_DEVICE_IDENTITY on every call, so two calls never return
			// the same number, even when a drawn number is never saved.
			stat = conn.prepareStatement("select nextval('mes1.SEQ_DEVICE_IDENTITY')");
			rs = stat.executeQuery();
			rs.next();
			// The single result row holds the new number in column 1, read as a long.
			return rs.getLong(1);
		} catch (Exception e) {
			System.out.println(e + "");
			throw new Exception(e);
		} finally {
			if (rs != null) rs.close();
			if (stat != null) stat.close();
			if (conn != null) conn.close();
		}
	}

	/** 判断设备编号是否已存在 */
	public boolean equipmentCDExist(String deviceNo) throws Exception {
		// Checks DEVICE_NO, the column that save fills at index 2, not the identity code at index
		// 1.
		return exists("select 1 from mes1.R_MES_DEVICE where DEVICE_NO=?", deviceNo);
	}

	/** 判断车间编码是否存在 */
	public boolean validWorkShop(String workShopNo) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_WORKSHOP_T where WS_CD=?", workShopNo);
	}

	/** 判断车间区域编码是否存在 */
	public boolean validLocation(String workLocationNo) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_LOCATION_T where LOC_CD=?", workLocationNo);
	}

	/** 判断拉线编码是否存在 */
	public boolean validProdLine(String lineNo) throws Exception {
		// Lines are looked up in mes1.R_MES_LINE_ET, a different schema from the workshop and
		// location tables.
		return exists("select 1 from mes1.R_MES_LINE_ET where LINE_CD=?", lineNo);
	}

	/** 判断字典表是否存在 */
	public boolean queryDictionary(String dictCD, String dictIT) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_DICT_T where DICT_CD=? and DICT_IT=?", dictCD, dictIT);
	}

	/** 判断员工编码是否存在 */
	public boolean validEmpoylee(String empCD) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_EMP_T where EMP_CD=?", empCD);
	}
}
