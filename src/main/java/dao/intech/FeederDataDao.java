/*
 * Inserts one feeder row into mes1.R_MES_FEEDER_T per save call. It opens a connection from the
 * inherited data source and closes the statement and then the connection in the finally block. The
 * creator column is fixed to "admin", and the creation time is read from the clock when save runs.
 */
package dao.intech;

import dao.BaseDao;

import intechEntity.Feeder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

public class FeederDataDao extends BaseDao {

	/**
	 * 保存料架数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(Feeder pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{
			StringBuilder sb=new StringBuilder(200);
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			sb.append("insert into mes1.R_MES_FEEDER_T(FCT_CD,FD_LB,FD_CD,FD_NM,FD_TY,FD_ST,CRT_ID,CRT_DT)");
			sb.append("values(?,?,?,?,?,?,?,?)");
			conn=getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			pre.setString(1, pack.getFct_cd());
			pre.setString(2, pack.getFd_lb());
			pre.setString(3, pack.getFd_cd());
			pre.setString(4, pack.getFd_nm());
			pre.setString(5, pack.getFd_ty());
			pre.setString(6, pack.getFd_st());
			pre.setString(7, "admin");
			pre.setTimestamp(8, timestamp);
			pre.execute();
		}catch(Exception e){
			// Any failure is rethrown wrapped, with the original exception as its cause. A null
			// pack fails this way too, on its first getter.
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}
	}
}
