/*
 * Writes stencil rows and resolves factory names. save inserts one row into mes1.R_MES_STENCIL_T
 * and turns the warning-date text into a SQL date. queryFactoryCodeByFactoryName reads FCT_CD from
 * iplant1.C_IPLANT_FACTORY_T, and the feeder service calls it as well. Each call opens its own
 * connection from the inherited data source and closes it in finally.
 */
package dao.intech;

import dao.BaseDao;

import intechEntity.Stencle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class StencleDataDao extends BaseDao {

	/**
	 * 保存钢网数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(Stencle pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{
			StringBuilder sb=new StringBuilder(200);
			// Only the day part of the pattern is kept, and the parsed value is local midnight. A
			// null or unparsable warning date throws before execute, so nothing is inserted.
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			sb.append("insert into mes1.R_MES_STENCIL_T(FCT_CD,SC_LB,SC_CD,SC_NM,SC_TY,SC_ST,USE_NUM,CRITE_NUM,WARNING_DT,CRT_ID,CRT_DT)");
			sb.append("values(?,?,?,?,?,?,?,?,?,?,?)");
			conn=getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			pre.setString(1, pack.getFct_cd());
			pre.setString(2, pack.getSc_lb());
			pre.setString(3, pack.getSc_cd());
			pre.setString(4, pack.getSc_nm());
			pre.setString(5, pack.getSc_ty());
			pre.setString(6, pack.getSc_st());
			pre.setInt(7, pack.getUse_num());
			pre.setInt(8, pack.getCrite_num());
			// 预警时间文本转为日期
			pre.setDate(9, new java.sql.Date(format.parse(pack.getStrwarning_dt()).getTime()));
			pre.setString(10, "admin");
			pre.setTimestamp(11, timestamp);
			pre.execute();
		}catch(Exception e){
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}
	}

	/**
	 * 根据工厂名称查询工厂编码
	 * @param factoryName 工厂名称
	 * @return 工厂编码，不存在时为null
	 * @throws Exception
	 */
	public String queryFactoryCodeByFactoryName(String factoryName) throws Exception {
		String factoryCode=null;
		ResultSet rs=null;
		PreparedStatement stat=null;
		Connection conn=null;
		try{
			conn=getDataSource().getConnection();
			stat=conn.prepareStatement("select FCT_CD from iplant1.C_IPLANT_FACTORY_T where FCT_NM=?");
			stat.setString(1, factoryName);
			rs=stat.executeQuery();
			// Only the first matching row is read. If several factories share the name, the
			// database's row order decides which code comes back, and no match leaves null.
			if (rs.next()) {
				factoryCode=rs.getString("FCT_CD");
			}
		}catch(Exception e){
			System.out.println(e+"");
			throw new Exception(e);
		}finally{
			if(rs!=null)rs.close();
			if(stat!=null)stat.close();
			if(conn!=null)conn.close();
		}
		return factoryCode;
	}
}
