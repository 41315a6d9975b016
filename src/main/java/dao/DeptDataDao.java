/*
 * Saves one department row and offers two lookups: whether a department code already exists, and
 * whether a factory code exists in the factory table. Together they let a row's own key and its
 * factory reference be checked before save.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import vo.DeptDataVO;

public class DeptDataDao extends BaseDao {

	/**
	 * 保存部门数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(DeptDataVO pack) throws Exception {
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
			String sql = "insert into iplant1.C_IPLANT_DEPT_T(DEPT_CD,DEPT_NM,PARENT_CD,PARENT_NM,FCT_CD,FCT_NM,DEPT_LEVEL,ENABLE,REMARK,CRT_ID,CRT_DT)"
					+ "values(?,?,?,?,?,?,?,?,?,?,?)";
			conn = this.getDataSource().getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, pack.getDeptCode());
			pre.setString(2, pack.getDeptName());
			// Parent code and name are written as given; nothing here checks that the parent
			// department exists.
			pre.setString(3, pack.getParentDeptCode());
			pre.setString(4, pack.getParentDeptName());
			pre.setString(5, pack.getFactoryCode());
			pre.setString(6, pack.getFactoryName());
			// Department level is bound as a string, with no numeric parsing here.
			pre.setString(7, pack.getDeptLevel());
			// 是或Y存为Y，其余存为N
			pre.setString(8, ("是".equals(pack.getIsUsed()) || "Y".equals(pack.getIsUsed())) ? "Y" : "N");
			pre.setString(9, pack.getRemark());
			pre.setString(10, "admin");
			pre.setTimestamp(11, timestamp);
			pre.execute();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			//关闭连接
			if (pre != null) pre.close();
			if (conn != null) conn.close();
		}
	}

	/** 判断部门编码是否已存在 */
	public boolean queryDaoByIdentity(String deptCode) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_DEPT_T where DEPT_CD=?", deptCode);
	}

	/** 判断工厂编码是否存在 */
	public boolean validFactoryCode(String factoryCode) throws Exception {
		// Reads the factory table, not the department table, so it tests the FCT_CD value that
		// save writes in column 5.
		return exists("select 1 from iplant1.C_IPLANT_FACTORY_T where FCT_CD=?", factoryCode);
	}
}
