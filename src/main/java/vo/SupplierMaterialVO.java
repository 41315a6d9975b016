/*
 * Links a supplier to a material by code, with the supplier's own part number and a minimum
 * package quantity, through five private fields and plain accessors.
 */
package vo;

import java.io.Serializable;

/**
 * 供应商物料vo类
 */
public class SupplierMaterialVO implements Serializable {

	/** 供应商编码 */
	private String supplierCode;

	/** 物料编码 */
	private String materialCode;

	/** 最小包装 */
	private int minPackage;

	/** 供应商料号 */
	private String supplierMaterial;

	/** 处理结果 */
	private String detail;

	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	public String getMaterialCode() {
		return materialCode;
	}
	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}
	/**
	 * minPackage is a primitive int, so an unset value reads 0. The setter also accepts zero or
	 * negative numbers without complaint.
	 */
	public int getMinPackage() {
		return minPackage;
	}
	public void setMinPackage(int minPackage) {
		this.minPackage = minPackage;
	}
	public String getSupplierMaterial() {
		return supplierMaterial;
	}
	public void setSupplierMaterial(String supplierMaterial) {
		this.supplierMaterial = supplierMaterial;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
