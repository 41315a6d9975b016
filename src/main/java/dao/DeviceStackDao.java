package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import vo.DeviceStackVO;

public class DeviceStackDao extends BaseDao {

	/**
	 * 添加设备栈位数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(DeviceStackVO pack) throws Exception {
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
			String sql = "insert into mes1.R_MES_ET_POIST_T(DEVICE_CODE,DEVICE_NAME,AREA,STACK_CODE,STACK_NAME,STACK_LABEL,CREATE_USER,CREATE_DATE)"
					+ "values(?,?,?,?,?,?,?,?)";
			conn = this.getDataSource().getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, pack.getDeviceCode());
			pre.setString(2, pack.getDeviceName());
			pre.setString(3, pack.getDeviceArea());
			pre.setString(4, pack.getStackCode());
			pre.setString(5, pack.getStackName());
			pre.setString(6, pack.getStackLabel());
			pre.setString(7, "admin");
			pre.setTimestamp(8, timestamp);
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
	 * 判断设备唯一码是否存在
	 * @param deviceCode 设备唯一码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validDevice(String deviceCode) throws Exception {
		return exists("select 1 from mes1.R_MES_DEVICE where DEVICE_IDENTITY_CODE=?", deviceCode);
	}

	/**
	 * 判断位置编码是否存在
	 * @param locationNo 位置编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLocation(String locationNo) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_LOCATION_T where LOC_CD=?", locationNo);
	}

	/**
	 * 判断该区域的该设备是否已有该栈位
	 * @param deviceCode 设备唯一码
	 * @param stackCode 栈位编码
	 * @param area 区域
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String deviceCode, String stackCode, String area) throws Exception {
		return exists("select 1 from mes1.R_MES_ET_POIST_T where DEVICE_CODE=? and STACK_CODE=? and AREA=?", deviceCode, stackCode, area);
	}
}
