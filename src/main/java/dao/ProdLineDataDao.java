package dao;

import dao.dto.ProdLineDataDTO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Writes production line maintenance data through the BASIC_DATA_MAINTEN.LINE_ET_MAPPING stored
 * procedure.
 */
public class ProdLineDataDao  extends BaseDao{
	/**
	 * 添加产线数据维护页面数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(ProdLineDataDTO pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{	
			String outMessage="";
			String sql="{call BASIC_DATA_MAINTEN.LINE_ET_MAPPING(?,?,?,?,?,?,?,?,?,?,?,?,?)}";
			conn=this.getDataSource().getConnection();
			System.err.println("sql="+sql);
			//创建调度执行语句
			CallableStatement cproduce=conn.prepareCall(sql);
			// Held in pre as well, so the finally block closes it.
			pre=cproduce;
			//给存储过程中的参数赋值
			cproduce.setString(1, "3");
			cproduce.setString(2, pack.getCd());//CD
			cproduce.setString(3, pack.getProdLineCD());
			cproduce.setString(4, pack.getProdLineName());
			cproduce.setString(5, pack.getLineTypeCD());
			cproduce.setString(6, pack.getWorkShopNo());
			cproduce.setString(7, pack.getLocationNo());
			cproduce.setString(8, "admin");
			cproduce.setString(9, pack.getFactoryNo());
			cproduce.setString(10, pack.getDeviceNo());
			// "是" or "Y" maps to Y and any other value maps to N. A null getIsUsed()
			// throws NullPointerException, which the catch rethrows wrapped.
			cproduce.setString(11, (pack.getIsUsed().equals("是")||pack.getIsUsed().equals("Y"))?"Y":"N");
			cproduce.setString(12, pack.getRemark());
			//注册out类型参数
			cproduce.registerOutParameter(13, java.sql.Types.VARCHAR);			
			//执行存储过程
			cproduce.execute();
			//获取out参数
			outMessage=cproduce.getString(13);
			// The procedure's output message is only logged, so save returns normally whatever it
			// reports.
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
	 * 判断工厂编码是否存在
	 * @param factoryCode 工厂编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validFactory(String factoryCode) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_FACTORY_T where FCT_CD=?", factoryCode);
	}

	/**
	 * 判断产线类型编码是否存在
	 * @param lineTypeCode 产线类型编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLineType(String lineTypeCode) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_LINE_TYPE_T where LT_CD=?", lineTypeCode);
	}

	/**
	 * 判断车间编码是否存在
	 * @param workShopCode 车间编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validWorkShop(String workShopCode) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_WORKSHOP_T where WS_CD=?", workShopCode);
	}

	/**
	 * 判断位置编码是否存在
	 * @param locationCode 位置编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLocation(String locationCode) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_LOCATION_T where LOC_CD=?", locationCode);
	}

	/**
	 * 判断设备唯一码是否存在
	 * @param deviceNo 设备唯一码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validDevice(String deviceNo) throws Exception {
		return exists("select 1 from mes1.R_MES_DEVICE where DEVICE_IDENTITY_CODE=?", deviceNo);
	}
}
