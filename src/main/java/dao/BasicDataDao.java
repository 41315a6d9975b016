/*
 * Inserts one dictionary row per call and checks whether a dictionary code and item pair is
 * already present, both through the pool shared in BaseDao. The existence check takes the same two
 * keys that the insert writes first, and the insert stamps the creator as admin with the current
 * time.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import vo.BasicDataVO;

public class BasicDataDao extends BaseDao {

	/**
	 * 保存基础字典数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(BasicDataVO pack) throws Exception {
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			// Creation time is taken from the application clock when save is called, not from the
			// database.
			Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
			String sql = "insert into iplant1.C_IPLANT_DICT_T(DICT_CD,DICT_IT,DICT_NM,DICT_ORDER,ENABLE,REMARK,CRT_ID,CRT_DT)"
					+ "values(?,?,?,?,?,?,?,?)";
			conn = this.getDataSource().getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, pack.getDictCd());
			pre.setString(2, pack.getDictIt());
			pre.setString(3, pack.getDictName());
			pre.setInt(4, pack.getDictOrder());
			// 是或Y存为Y，其余存为N
			pre.setString(5, ("是".equals(pack.getIsUsed()) || "Y".equals(pack.getIsUsed())) ? "Y" : "N");
			pre.setString(6, pack.getDictRemark());
			pre.setString(7, "admin");
			pre.setTimestamp(8, timestamp);
			pre.execute();
		} catch (Exception e) {
			// Any failure, including a constraint error from the insert, is rethrown wrapped in a
			// plain Exception; finally still closes the statement and connection.
			throw new Exception(e);
		} finally {
			//关闭连接
			if (pre != null) pre.close();
			if (conn != null) conn.close();
		}
	}

	/**
	 * 判断字典表中字典项和字典编码是否已存在
	 * @param dictCD 字典项
	 * @param dictIT 字典编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryDictionary(String dictCD, String dictIT) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_DICT_T where DICT_CD=? and DICT_IT=?", dictCD, dictIT);
	}
}
