/*
 * Writes supplier master rows and supplier-specific material features into WMS tables, and
 * provides the lookups used to check codes beforehand. The two save methods each run one
 * parameterised insert; the two query methods return a DTO holding only the matched code, or null,
 * and the dictionary check delegates to the inherited exists helper. Each method opens and closes
 * its own connection, so calls share no state; errors are printed with their stack trace and
 * rethrown wrapped in a plain Exception.
 */
package dao;

import dao.dto.SupplierDTO;
import dao.dto.SupplierMaterialDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SupplierDao extends BaseDao {

    /**
     * 添加供应商信息
     * @throws Exception
     */
    public void saveSupplier(SupplierDTO supplier) throws Exception{
        Connection conn = null;
        PreparedStatement pre = null;
        try{
            StringBuilder sb = new StringBuilder(200);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Captured once per call and written to CRT_DT, alongside the fixed creator text admin
            // in CRT_ID.
            Timestamp tamp = new Timestamp(new Date().getTime());
            sb.append("insert into wms1.C_WMS_SUPPLIER_T(SUP_ID,SUP_NAME,SUP_S_NAME,SUP_TYPE,ENABLE,BARCODE,SUP_CONTACT,SUP_MOBILE,SUP_PHONE,EMAIL,SUP_ADRESS,SUP_POST,CRT_ID,CRT_DT)");
            sb.append("values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            conn = this.getDataSource().getConnection();
            pre = conn.prepareStatement(sb.toString());
            //实体类的各属性值传入
            pre.setString(1, supplier.getSupplierCode());
            pre.setString(2, supplier.getSupplierName());
            pre.setString(3, supplier.getSupplierAbbreviation());
            pre.setString(4, supplier.getSupplierType());
            // ENABLE is always set to 1, so every supplier saved here starts enabled whatever the
            // DTO holds.
            pre.setInt(5, 1);
            pre.setString(6, supplier.getBarcode());
            pre.setString(7, supplier.getContacts());
            pre.setString(8, supplier.getMobile());
            pre.setString(9, supplier.getCallNumber());
            pre.setString(10, supplier.getEmail());
            pre.setString(11, supplier.getAddress());
            pre.setString(12, supplier.getPost());
            pre.setString(13, "admin");
            pre.setTimestamp(14, tamp);
            //执行语句
            pre.execute();
        }catch(Exception e){
            e.printStackTrace();
            throw new Exception(e);
        }finally{
            //关闭连接
            if(pre!=null)pre.close();
            if(conn!=null)conn.close();
        }
    }

    /**
     * 添加物料特征副本信息
     * @throws Exception
     */
    public void saveSupplierMaterial(SupplierMaterialDTO material) throws Exception{
        Connection conn = null;
        PreparedStatement pre = null;
        try{
            StringBuilder sb = new StringBuilder(200);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Timestamp tamp = new Timestamp(new Date().getTime());
            // Links a material code, a supplier code, the minimum package quantity and the
            // supplier's own code for that material in one row; no creator or date columns are
            // written.
            sb.append("insert into wms1.C_WMS_MATERIAL_FEATURE_T(MATERIAL_ID,SUPPLIER_ID,MIN_PACKAGE,SUR_MATERIAL_ID)");
            sb.append("values (?,?,?,?)");
            conn = this.getDataSource().getConnection();
            pre = conn.prepareStatement(sb.toString());
            //实体类的各属性值传入
            pre.setString(1,material.getMaterialCode());
            pre.setString(2, material.getSupplierCode());
            // MIN_PACKAGE is bound as an integer, unlike the other three columns, which are bound
            // as text.
            pre.setInt(3, material.getMinPackage());
            pre.setString(4, material.getSupplierMaterial());
            //执行语句
            pre.execute();
        }catch(Exception e){
            e.printStackTrace();
            throw new Exception(e);
        }finally{
            //关闭连接
            if(pre!=null)pre.close();
            if(conn!=null)conn.close();
        }
    }
    /**
     * 根据输入编号查询供应商主数据表中是否已存在
     * @param supplierCode 供应商编号
     * @return 含有供应商编号的供应商主数据实体类
     * @throws Exception
     */
    public SupplierDTO querySupplierByCode(String supplierCode) throws Exception {
        SupplierDTO supplierDTO = null;
        ResultSet rs=null;
        PreparedStatement stat=null;
        Connection conn=null;
        try
        {
            StringBuilder sb=new StringBuilder(200);
            sb.append("select * from wms1.C_WMS_SUPPLIER_T ");
            sb.append("where SUP_ID=?");
            conn=this.getDataSource().getConnection();
            stat=conn.prepareStatement(sb.toString());
            stat.setString(1, supplierCode);
            rs=stat.executeQuery();
            // If several rows share the code the last one read wins; with none, supplierDTO stays
            // null, which is how a missing code shows to the caller.
            while (rs.next())
            {
                supplierDTO = new SupplierDTO();
                String supplier = rs.getString("SUP_ID");
                supplierDTO.setSupplierCode(supplier);
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new Exception(e);
        }finally{
            if(rs!=null)rs.close();
            if(stat!=null)
                stat.close();
            if(conn!=null)
                conn.close();
        }
        return supplierDTO;
    }

    /**
     * 根据输入编号查询物料主数据表中是否已存在
     * @param materialCode 物料编号
     * @return 含有物料编号的实体类
     * @throws Exception
     */
    public SupplierMaterialDTO queryMaterialByCode(String materialCode) throws Exception {
        SupplierMaterialDTO dto = null;
        ResultSet rs=null;
        PreparedStatement stat=null;
        Connection conn=null;
        try
        {
            StringBuilder sb=new StringBuilder(200);
            // The material check reads IPLANT1.C_IPLANT_M3_T, not the WMS feature table that
            // saveSupplierMaterial writes.
            sb.append("select * from IPLANT1.C_IPLANT_M3_T ");
            sb.append("where MATERIAL_ID=?");
            conn=this.getDataSource().getConnection();
            stat=conn.prepareStatement(sb.toString());
            stat.setString(1, materialCode);
            rs=stat.executeQuery();
            // Returns null when no row matches; otherwise a DTO with only materialCode set from
            // MATERIAL_ID.
            while (rs.next())
            {
                dto = new SupplierMaterialDTO();
                String supplier = rs.getString("MATERIAL_ID");
                dto.setMaterialCode(supplier);
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new Exception(e);
        }finally{
            if(rs!=null)rs.close();
            if(stat!=null)
                stat.close();
            if(conn!=null)
                conn.close();
        }
        return dto;
    }

    /** 判断字典表是否存在 */
    public boolean queryDictionaryMaterial(String dictCD, String code) throws Exception {
        // True only when one dictionary row holds both this DICT_CD and this DICT_IT value;
        // matching just one of them is not enough.
        return exists("select 1 from iplant1.C_IPLANT_DICT_T where DICT_CD=? and DICT_IT=?", dictCD, code);
    }
}
