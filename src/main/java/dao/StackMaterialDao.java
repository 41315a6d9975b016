/*
 * Maintains stack-to-material mappings and the lookups that check their inputs. save hands all
 * fields to the stored procedure BASIC_DATA_MAINTEN.STACK_MATERIAL_MAPPING and reads its VARCHAR
 * out parameter, which is only printed. The other methods are read-only checks: a BOM tree search
 * for a material, a duplicate check on product, device, area and stack, and existence tests that
 * delegate to the inherited exists helper. Each method opens and closes its own connection, so
 * calls share no state.
 */
package dao;

import dao.dto.StackMaterialDTO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class StackMaterialDao extends BaseDao {

	/**
	 * @param pack
	 * @throws Exception
	 */
	public void save(StackMaterialDTO pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{	
			String outMessage="";
			String sql="{call BASIC_DATA_MAINTEN.STACK_MATERIAL_MAPPING(?,?,?,?,?,?,?,?,?,?,?)}";
			conn=this.getDataSource().getConnection();
			System.err.println("sql="+sql);
			//创建调度执行语句
			CallableStatement cproduce=conn.prepareCall(sql);
			// Held in pre as well, so the finally block closes it.
			pre=cproduce;
			//给存储过程中的参数赋值
			cproduce.setString(1, pack.getProudctCode());
			cproduce.setString(2, pack.getProductName());
			cproduce.setString(3, pack.getDeviceCD());
			cproduce.setString(4, pack.getDeviceName());
			cproduce.setString(5, pack.getArea());
			cproduce.setString(6, pack.getStackCode());
			cproduce.setString(7, pack.getStackName());
			cproduce.setString(8, pack.getMaterialCode());
			cproduce.setString(9, pack.getMaterialName());
			// Parameter 10 carries the fixed creator text admin; parameter 11 is the procedure's
			// out message, which must be registered before execute so getString(11) can read it.
			cproduce.setString(10, "admin");
			//注册out类型参数
			cproduce.registerOutParameter(11, java.sql.Types.VARCHAR);			
			//执行存储过程
			cproduce.execute();
			//获取out参数
			outMessage=cproduce.getString(11);
			System.err.println("outMessage="+outMessage);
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
	 * 判断物料代码是否在bom表中  
	 * @param materialCode
	 * @param bomCode
	 * @throws Exception
	 */
	public boolean queryMaterialJudgeInBom(String materialCode,String bomCode) throws Exception{
		ResultSet rs=null;
		PreparedStatement stat=null;
		Connection conn=null;
		String materialCodeJudge=null;
		boolean result=false;
		try
		{			
			StringBuilder sb=new StringBuilder(200);
			sb.append("SELECT MATERIAL_CODE FROM MES1.R_MES_MATERIAL ");
			sb.append("WHERE MATERIAL_CODE in ");
			// The inner query walks the product BOM tree from the row whose BOM_CODE equals
			// bomCode down through every child whose PARENT_BOM_NUM matches a parent's BOM_NUM,
			// collecting each distinct BOM_CODE; the outer query keeps only codes that also exist
			// as materials.
			sb.append("(SELECT DISTINCT BOM_CODE FROM MES1.R_MES_PRODUCT_BOM START WITH BOM_CODE=? CONNECT BY PRIOR BOM_NUM=PARENT_BOM_NUM)");
		
			
			conn=this.getDataSource().getConnection();
			stat=conn.prepareStatement(sb.toString());
			stat.setString(1, bomCode);
			rs=stat.executeQuery();
			// Stops at the first returned code equal to materialCode; for example, rows A, B, C
			// with materialCode B set result to true after two rows. A null materialCode never
			// matches, so the result stays false.
			while (rs.next()){
				materialCodeJudge=rs.getString(1);
				if (materialCodeJudge.equals(materialCode)) {
					result=true;
					break;
				}
			}	
		
		  }catch(Exception e){
			  // 查询失败时按不在bom中处理
		}finally{
			if(rs!=null)rs.close();
			if(stat!=null)
				stat.close();
			if(conn!=null)
				conn.close();
		}
		return result;
	}
	
	/**
	 * 根据输入stack和工位的编号查询表中是否已存在
	 * @return stack
	 * @throws Exception 
	 */
	public StackMaterialDTO queryDaoByIdentity(String productCode, String deviceCode, String area, String stackCode) throws Exception {
		StackMaterialDTO stackMaterialModel=null;
		  
		ResultSet rs=null;
		PreparedStatement stat=null;
		Connection conn=null;
		try
		{			
			StringBuilder sb=new StringBuilder(200);
			// Only the presence of a row matters, so the query selects a constant rather than
			// columns.
			sb.append("select 1 from MES1.R_MES_STACK_MATERIAL_DETAIL mn ");
		    sb.append("where mn.PRODUCT_CODE=? AND mn.DEVICE_CODE=? AND mn.AREA=? AND mn.STACK_CODE=?");
			conn=this.getDataSource().getConnection();
			stat=conn.prepareStatement(sb.toString());
			stat.setString(1, productCode);
			stat.setString(2, deviceCode);
			stat.setString(3, area);
			stat.setString(4, stackCode);
			rs=stat.executeQuery();
			
			// The returned DTO is filled from the four arguments, not from the row, and is null
			// when nothing matches.
			while (rs.next())
			{
				stackMaterialModel=new StackMaterialDTO();
				stackMaterialModel.setProudctCode(productCode);
				stackMaterialModel.setDeviceCD(deviceCode);
				stackMaterialModel.setArea(area);
				stackMaterialModel.setStackCode(stackCode);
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
		return stackMaterialModel;		
	}

	/**
	 * 判断物料编码是否存在
	 * @param materialCode 物料编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validMaterial(String materialCode) throws Exception {
		return exists("select 1 from MES1.R_MES_MATERIAL where MATERIAL_CODE=?", materialCode);
	}

	/**
	 * 判断设备是否有该栈位
	 * @param deviceCode 设备唯一码
	 * @param stackCode 栈位编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validStack(String deviceCode, String stackCode) throws Exception {
		// Checks the device and stack as a pair, so a stack that exists only under another device
		// still gives false.
		return exists("select 1 from MES1.R_MES_ET_POIST_T where DEVICE_CODE=? and STACK_CODE=?", deviceCode, stackCode);
	}

	/**
	 * 判断设备唯一码是否存在
	 * @param deviceCode 设备唯一码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validDevice(String deviceCode) throws Exception {
		return exists("select 1 from MES1.R_MES_DEVICE where DEVICE_IDENTITY_CODE=?", deviceCode);
	}

	/**
	 * 判断位置编码是否存在
	 * @param locationNo 位置编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLocation(String locationNo) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_LOCATION_T where LOC_CD=?", locationNo);
	}

}
