/*
 * Writes one cradle row to mes1.R_MES_CRADLE and checks whether a cradle code is already taken.
 * Unlike the dictionary and department DAOs, this one stores the enable flag as an integer 1 or 0.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;

import vo.CradleDataVO;

public class CradleDataDao extends BaseDao {

	/**
	 * 添加挂篮数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(CradleDataVO pack) throws Exception {
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
			String sql = "insert into mes1.R_MES_CRADLE(CRADLE_CODE,CRADLE_NAME,CRADLE_LABEL,CAPACITY,ENABLE,REMARK,CREATE_USER,CREATE_DATE)"
					+ "values(?,?,?,?,?,?,?,?)";
			conn = this.getDataSource().getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, pack.getCradleCode());
			pre.setString(2, pack.getCradleName());
			pre.setString(3, pack.getCradleBarCode());
			//容量为空时存NULL
			if (pack.getCapacity().equals("")) {
				pre.setNull(4, Types.INTEGER);
			} else {
				// Any non-empty capacity is parsed with Integer.parseInt, so "12" is stored as 12,
				// while "12.5" or "abc" throws NumberFormatException, which the catch wraps.
				pre.setInt(4, Integer.parseInt(pack.getCapacity()));
			}
			// "是" or "Y" gives 1; anything else, including "N" or lowercase "y", gives 0.
			pre.setInt(5, (pack.getIsUsed().equals("是") || pack.getIsUsed().equals("Y")) ? 1 : 0);
			pre.setString(6, pack.getRemark());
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
	 * 判断挂篮编码是否已存在
	 * @param cradleCode 挂篮编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String cradleCode) throws Exception {
		return exists("select 1 from mes1.R_MES_CRADLE where CRADLE_CODE=?", cradleCode);
	}
}
