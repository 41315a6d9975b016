/*
 * Stores supplier records in iplant1.C_IPLANT_S3_T and checks supplier codes and dictionary
 * entries before they are used. save binds eighteen DTO fields plus the fixed creator text admin
 * and the current time to one insert; queryDaoByIdentity returns a DTO carrying only SUP_CD, or
 * null when the code is absent; queryDictionary delegates to the inherited exists helper. Each
 * method uses its own connection and closes it in finally.
 */
package dao;

import dao.dto.SupplyDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SupplyDao extends BaseDao {


	/**
	 * 添加供应商数据维护页面数据
	 * @param pack
	 * @throws Exception
	 */
	public void save(SupplyDTO pack) throws Exception{
		Connection conn = null;
		PreparedStatement pre = null;
		try{	
			StringBuilder sb=new StringBuilder(200);
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Taken at the start of the call and stored in CRT_DT.
			Timestamp timestamp=new Timestamp(new java.util.Date().getTime());
			sb.append("insert into iplant1.C_IPLANT_S3_T(SUP_CD,SUP_NM,ST_NM,DICT_IT,SUP_ST,SUP_BC,CT_MN,SUP_ADR,ZP_CD,TEL,PN_NB,E_MAIL,FAX,WS,LG_PS,ACCOUNT,CUS_RM,BANK,CRT_ID,CRT_DT)");
			sb.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			conn=this.getDataSource().getConnection();
			pre=conn.prepareStatement(sb.toString());
			//实体类的各属性值传入
			pre.setString(1,pack.getSupCD() );
			pre.setString(2, pack.getSupName());
			pre.setString(3, pack.getStNm());
			pre.setString(4, pack.getDictIt());
			pre.setString(5, pack.getSupSt());
			pre.setString(6, pack.getSupBc());
			pre.setString(7, pack.getCtNm());
			pre.setString(8, pack.getSupAdr());
			pre.setString(9, pack.getZpCd());
			pre.setString(10, pack.getTel());
			pre.setString(11, pack.getPnNb());
			pre.setString(12, pack.geteMail());
			pre.setString(13, pack.getFax());
			pre.setString(14, pack.getWs());
			pre.setString(15, pack.getLgPs());
			pre.setString(16, pack.getAccount());
			pre.setString(17, pack.getCusRm());
			pre.setString(18, pack.getBank());
			pre.setString(19, "admin");
			pre.setTimestamp(20, timestamp);
			//执行语句
			pre.execute();
		}catch(Exception e){
			// Unlike the other DAOs here, save prints nothing on failure; the cause is carried
			// only inside the wrapping Exception.
			throw new Exception(e);
		}finally{
			//关闭连接
			if(pre!=null)pre.close();
			if(conn!=null)conn.close();
		}

	}
	/**
	 * 根据输入供应商的编号查询供应商主数据表中是否已存在
	 * @param supCD 供应商编号
	 * @return 含有供应商编号的供应商主数据实体类
	 * @throws Exception 
	 */
	public SupplyDTO queryDaoByIdentity(String supCD) throws Exception {
		SupplyDTO supplyModel=null;
		  
		ResultSet rs=null;
		PreparedStatement stat=null;
		Connection conn=null;
		try
		{			
			StringBuilder sb=new StringBuilder(200);
			sb.append("select * from iplant1.C_IPLANT_S3_T mn ");
		    sb.append("where mn.SUP_CD = ? ");
			conn=this.getDataSource().getConnection();
			stat=conn.prepareStatement(sb.toString());
			stat.setString(1, supCD);
			rs=stat.executeQuery();
			
			// With several matching rows the last one read is kept; with none, supplyModel stays
			// null, which is how the absence of the code shows.
			while (rs.next())
			{
				supplyModel=new SupplyDTO();
				String rsSupCD = rs.getString("SUP_CD");
				supplyModel.setSupCD(rsSupCD);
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
		return supplyModel;		
	}
	
	/** 判断字典表是否存在 */
	public boolean queryDictionary(String dictCD, String dictIT) throws Exception {
		// Both values must match in the same row for true.
		return exists("select 1 from iplant1.C_IPLANT_DICT_T where DICT_CD=? and DICT_IT=?", dictCD, dictIT);
	}
	
	}
