/*
 * Saves one employee row from an EmpoyleeDTO and provides existence checks for the employee code
 * and for each referenced code: position, company, factory, workshop, location and department.
 * Every check goes through BaseDao.exists with a single bound value, so each one costs one pooled
 * connection and one query.
 */
package dao;

import dao.dto.EmpoyleeDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

public class EmpoyleeDataDao extends BaseDao {

	/**
	 * 保存人员数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(EmpoyleeDTO pack) throws Exception {
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
			StringBuilder sb = new StringBuilder(400);
			sb.append("insert into iplant1.C_IPLANT_EMP_T(EMP_CD,EMP_NM,ENG_NM,SEX,EMP_ST,PS_CD,COMP_CD,FCT_CD,WS_CD,LOC_CD,DPT_CD,");
			sb.append("OB_DT,DT_TM,IC_CN,BIRTHDAY,ID_CD,NP,TEL,E_MAIL,EMP_HP,EMP_RM,CRT_ID,CRT_DT)");
			// 23 placeholders match the 23 columns listed above; adding a column means updating
			// the column list, this count and the setter indexes together.
			sb.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			conn = this.getDataSource().getConnection();
			pre = conn.prepareStatement(sb.toString());
			pre.setString(1, pack.getEmpCD());
			pre.setString(2, pack.getEmpNM());
			pre.setString(3, pack.getEngNM());
			pre.setString(4, pack.getSex());
			pre.setString(5, pack.getEmpST());
			pre.setString(6, pack.getPsCD());
			// Columns 7 to 11 hold the reference codes that validCompany, validFactory,
			// validWorkshop, validLocation and validDept look up.
			pre.setString(7, pack.getCompany());
			pre.setString(8, pack.getFactory());
			pre.setString(9, pack.getWorkshop());
			pre.setString(10, pack.getLocation());
			pre.setString(11, pack.getDptCD());
			// The three date columns OB_DT, DT_TM and BIRTHDAY, at indexes 12, 13 and 15, take
			// Timestamp values from the DTO rather than strings.
			pre.setTimestamp(12, pack.getObDT());
			pre.setTimestamp(13, pack.getDtTM());
			pre.setString(14, pack.getIcCN());
			pre.setTimestamp(15, pack.getBirthday());
			pre.setString(16, pack.getIdCD());
			pre.setString(17, pack.getNp());
			pre.setString(18, pack.getTel());
			pre.setString(19, pack.geteMail());
			pre.setString(20, pack.getEmpHP());
			pre.setString(21, pack.getEmpRM());
			// Creator is fixed to admin, and creation time is the moment save runs.
			pre.setString(22, "admin");
			pre.setTimestamp(23, timestamp);
			pre.execute();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			//关闭连接
			if (pre != null) pre.close();
			if (conn != null) conn.close();
		}
	}

	/** 判断员工编码是否已存在 */
	public boolean queryDaoByIdentity(String empCD) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_EMP_T where EMP_CD=?", empCD);
	}

	/** 判断职位编码是否存在 */
	public boolean validPostion(String psCD) throws Exception {
		// Looks up C_IPLANT_POSITION_T by PS_CD, the value that save binds at index 6.
		return exists("select 1 from iplant1.C_IPLANT_POSITION_T where PS_CD=?", psCD);
	}

	/** 判断公司编码是否存在 */
	public boolean validCompany(String company) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_COMPANY_T where COMP_CD=?", company);
	}

	/** 判断工厂编码是否存在 */
	public boolean validFactory(String factory) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_FACTORY_T where FCT_CD=?", factory);
	}

	/** 判断车间编码是否存在 */
	public boolean validWorkshop(String workshop) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_WORKSHOP_T where WS_CD=?", workshop);
	}

	/** 判断区域编码是否存在 */
	public boolean validLocation(String location) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_LOCATION_T where LOC_CD=?", location);
	}

	/** 判断部门编码是否存在 */
	public boolean validDept(String dptCD) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_DEPT_T where DEPT_CD=?", dptCD);
	}
}
