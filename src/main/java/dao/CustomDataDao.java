/*
 * Inserts one customer master row into iplant1.C_IPLANT_C3_T and checks whether a customer code
 * already exists. Apart from the creation timestamp, the insert binds every value as text.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import vo.CustomDataVO;

public class CustomDataDao extends BaseDao {

	/**
	 * 添加客户主数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(CustomDataVO pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{
			StringBuilder sb=new StringBuilder(200);
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			// Nine columns and nine placeholders: the seven customer fields, then the fixed
			// creator admin and the current time.
			sb.append("insert into iplant1.C_IPLANT_C3_T(CUS_CD,CUS_NM,ST_NM,CT_MN,TEL,CUS_ADR,CUS_RM,CRT_ID,CRT_DT)");
			sb.append("values(?,?,?,?,?,?,?,?,?)");
			conn=this.getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			//实体类的各属性值传入
			pre.setString(1, pack.getCusCD());
			pre.setString(2, pack.getCusName());
			pre.setString(3, pack.getStNm());
			pre.setString(4, pack.getCtNm());
			pre.setString(5, pack.getTel());
			pre.setString(6, pack.getCusAdr());
			pre.setString(7, pack.getCusRm());
			pre.setString(8, "admin");
			pre.setTimestamp(9, timestamp);
			//执行语句
			pre.execute();
		}catch(Exception e){
			// Wraps any failure in a plain Exception; finally still closes the statement before
			// the connection.
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}
	}

	/** 判断客户编码是否存在 */
	public boolean queryDaoByIdentity(String cusCD) throws Exception {
		// Checks only CUS_CD, the same value that save binds first.
		return exists("select 1 from iplant1.C_IPLANT_C3_T where CUS_CD=?", cusCD);
	}
}
