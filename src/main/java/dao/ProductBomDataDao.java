/*
 * Stores BOM nodes as rows that link a BOM number to its parent BOM number, and checks whether a
 * BOM number is already used. Each row names its parent, so the tree is held as parent links saved
 * one node at a time.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import vo.ProductBomDataVO;

public class ProductBomDataDao extends BaseDao {

	/**
	 * 保存产品BOM节点
	 * @param pack
	 * @throws Exception
	 */
	public void save(ProductBomDataVO pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{
			StringBuilder sb=new StringBuilder(200);
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			sb.append("insert into mes1.R_MES_PRODUCT_BOM(BOM_CODE,BOM_NUM,PARENT_BOM_NUM,CREATE_USER,CREATE_DATE)");
			sb.append("values(?,?,?,?,?)");
			conn=getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			pre.setString(1, pack.getBomCode());
			pre.setString(2, pack.getBomNum());
			// The parent number is written as given; nothing here checks that the parent row
			// exists.
			pre.setString(3, pack.getParentBomNum());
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

	/** 判断BOM编号是否已存在 */
	public boolean bomNumExist(String bomNum) throws Exception {
		// Checks BOM_NUM only, not BOM_CODE.
		return exists("select 1 from mes1.R_MES_PRODUCT_BOM where BOM_NUM=?", bomNum);
	}
}
