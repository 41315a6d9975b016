/*
 * Saves one material master row into mes1.R_MES_MATERIAL and checks the values it refers to: the
 * material code itself, the group, the unit, the store and a dictionary entry. The checks read
 * tables in three schemas, mes1, iplant1 and wms1, all through the same pooled data source.
 */
package dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import vo.MaterialVo;

public class MaterialDao extends BaseDao {

	/**
	 * 添加物料主档数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(MaterialVo pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{
			StringBuilder sb=new StringBuilder(200);
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			// 17 columns and 17 placeholders: the material fields fill indexes 1 to 15, followed
			// by creator admin and the current time.
			sb.append("insert into mes1.R_MES_MATERIAL(MATERIAL_CODE,MATERIAL_NAME,GROUP_CODE,GROUP_NAME,UNIT_CODE,UNIT_NAME,CONTROL_TYPE,SAFE_DATE,MAX_STOCK,MIN_STOCK,SAFE_STOCK,STORE_CODE,SPECIFICATION,COLOR,REMARK,CREATE_USER,CREATE_DATE)");
			sb.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			conn=this.getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			//实体类的各属性值传入
			pre.setString(1, pack.getMaterialID());
			pre.setString(2, pack.getMaterialName());
			pre.setString(3, pack.getMaterialGroupID());
			pre.setString(4, pack.getMaterialGroupName());
			pre.setString(5, pack.getMinUnitID());
			pre.setString(6, pack.getMinUnitName());
			pre.setString(7, pack.getControlType());
			// Shelf life and the three stock limits are passed as strings exactly as held in the
			// VO, with no parsing here.
			pre.setString(8, pack.getSafeDate());
			pre.setString(9, pack.getMaxStock());
			pre.setString(10, pack.getMinStock());
			pre.setString(11, pack.getSafeStock());
			pre.setString(12, pack.getRecommandStore());
			pre.setString(13, pack.getSpecificationTypes());
			pre.setString(14, pack.getColor());
			pre.setString(15, pack.getRemarks());
			pre.setString(16, "admin");
			pre.setTimestamp(17, timestamp);
			//执行语句
			pre.execute();
		}catch(Exception e){
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}
	}

	/** 判断物料编码是否存在 */
	public boolean queryMaterialByCode(String materialID) throws Exception {
		return exists("select 1 from mes1.R_MES_MATERIAL where MATERIAL_CODE=?", materialID);
	}

	/** 判断物料分组是否为父节点 */
	public boolean queryFatherGroup(String groupCode) throws Exception {
		// Returns true when some group names groupCode as its PARENT_CD, meaning the group has
		// children; a leaf group and an unknown code both give false.
		return exists("select 1 from iplant1.C_IPLANT_MATERIAL_GROUP_T where PARENT_CD=?", groupCode);
	}

	/** 判断单位是否存在 */
	public boolean queryUnit(String unitCode) throws Exception {
		// Matches UNIT_CD, the value that save writes at index 5.
		return exists("select 1 from iplant1.C_IPLANT_UNIT_T where UNIT_CD=?", unitCode);
	}

	/** 判断仓库是否存在 */
	public boolean queryStore(String storeCode) throws Exception {
		return exists("select 1 from wms1.C_WMS_STORE_T where STORE_CD=?", storeCode);
	}

	/** 判断字典表是否存在 */
	public boolean queryDictionary(String dictCD, String dictIT) throws Exception {
		return exists("select 1 from iplant1.C_IPLANT_DICT_T where DICT_CD=? and DICT_IT=?", dictCD, dictIT);
	}
}
