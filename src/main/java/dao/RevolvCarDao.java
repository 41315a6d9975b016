/*
 * Inserts turnover-car records into MES1.R_MES_TURNOVER_CAR and looks a car up by its code. Each
 * method takes its own connection from the inherited data source and closes it in finally, so the
 * methods share no state and need no call order. Failures of any kind are rethrown wrapped in a
 * plain Exception.
 */
package dao;

import dao.dto.RevolvCarDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

public class RevolvCarDao extends BaseDao{

	public void save(RevolvCarDTO pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{	
			// Taken once before the insert so CREATE_DATE records the moment save was called; the
			// creator column gets the fixed text admin.
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			String sql="Insert into MES1.R_MES_TURNOVER_CAR(CAR_CODE,CAR_NAME,ASIDE_LABEL,BSIDE_LABEL,NUMBER_OF_LAYER,NUMBER_OF_CRADLE,ENABLE,REMARK,CREATE_USER,CREATE_DATE)"
					+ "Values(?,?,?,?,?,?,?,?,?,?)";
			conn=this.getDataSource().getConnection();
			System.err.println("sql="+sql);
			
			pre=conn.prepareStatement(sql);
			
			pre.setString(1, pack.getCarCode());
			pre.setString(2, pack.getCarName());
			pre.setString(3, pack.getCarBarCodeA());
			pre.setString(4, pack.getCarBarCodeB());
			// Both layer counts arrive as text; a blank count is stored as NULL.
			if(pack.getCarLayerQty().equals("")){
				pre.setNull(5, Types.INTEGER);
			}else{
				// A non-numeric count such as "3a" makes parseInt throw NumberFormatException,
				// which the catch rethrows wrapped; "3" is stored as 3. A null count fails
				// earlier, at equals.
				pre.setInt(5, Integer.parseInt(pack.getCarLayerQty()));
			}
			if(pack.getPreLayerQty().equals("")){
				pre.setNull(6, Types.INTEGER);
			}else{
				pre.setInt(6, Integer.parseInt(pack.getPreLayerQty()));
			}

			// ENABLE is stored as 1 for the text "是" or "Y", otherwise 0. A null getIsUsed()
			// throws NullPointerException.
			pre.setInt(7, (pack.getIsUsed().equals("是")||pack.getIsUsed().equals("Y"))?1:0);
			pre.setString(8, pack.getRemark());
			pre.setString(9, "admin");
			pre.setTimestamp(10, timestamp);

			pre.execute();
			
		}catch(Exception e){
			System.err.println(e.toString());
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}

	}
	
	/**
	 * 根据输入台车的编号查询表中是否已存在
	 * @param revolvCarCode 
	 * @return 含有台车编号的台车主数据实体类
	 * @throws Exception 
	 */
	public RevolvCarDTO queryDaoByIdentity(String revolvCarCode) throws Exception {
		RevolvCarDTO revolvModel=null;
		  
		ResultSet rs=null;
		PreparedStatement stat=null;
		Connection conn=null;
		try
		{			
			StringBuilder sb=new StringBuilder(200);
			sb.append("select * from mes1.R_MES_TURNOVER_CAR mn ");
		    sb.append("where mn.CAR_CODE = ? ");
			conn=this.getDataSource().getConnection();
			stat=conn.prepareStatement(sb.toString());
			stat.setString(1, revolvCarCode);
			rs=stat.executeQuery();
			
			// Returns null when no row matches; otherwise the DTO carries only CAR_CODE, and if
			// several rows matched, the last one read is kept.
			while (rs.next())
			{
				revolvModel=new RevolvCarDTO();
				String rsCarCode = rs.getString("CAR_CODE");
				revolvModel.setCarCode(rsCarCode);
			}	
		
		  }catch(Exception e){
		    System.out.println(e+"");
		throw new Exception(e); 

		}finally{
			if(rs!=null)rs.close();
			if(stat!=null)
				stat.close();
			if(conn!=null)
				conn.close();
		}
		return revolvModel;		
	}
}
