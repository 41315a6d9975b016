/*
 * Stores and checks work orders. save inserts one row into mes1.R_MES_MO_TEMP. The two existence
 * checks each pass a one-parameter query to the inherited exists helper: one checks the order
 * table by MO_NUM, the other checks the material table by MATERIAL_CODE.
 */
package dao.intech;

import dao.BaseDao;

import intechEntity.OrderTemp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

public class OrderTempDataDao extends BaseDao {

	/**
	 * 保存工单数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(OrderTemp pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{
			StringBuilder sb=new StringBuilder(200);
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			sb.append("insert into mes1.R_MES_MO_TEMP(MO_NUM,PRODUCT_CODE,QTY,CRT_ID,CRT_DT)");
			sb.append("values(?,?,?,?,?)");
			conn=getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			pre.setString(1, pack.getMo_num());
			pre.setString(2, pack.getProduct_code());
			// The quantity arrives as text and is parsed here. For example, "12" is stored as 12,
			// while "12.0", blank or null throws NumberFormatException before execute, so no row
			// is inserted.
			pre.setInt(3, Integer.parseInt(pack.getQty()));
			pre.setString(4, "admin");
			pre.setTimestamp(5, timestamp);
			pre.execute();
		}catch(Exception e){
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}
	}

	/** 判断工单号是否已存在 */
	public boolean moNumExist(String moNum) throws Exception {
		return exists("select 1 from mes1.R_MES_MO_TEMP where MO_NUM=?", moNum);
	}

	/** 判断物料表中产品编码是否存在 */
	public boolean productCodeExist(String productCode) throws Exception {
		return exists("select 1 from mes1.R_MES_MATERIAL where MATERIAL_CODE=?", productCode);
	}
}
