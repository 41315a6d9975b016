/*
 * Links a supplier code to a material code, together with the supplier's own part number and a
 * minimum package quantity.
 */
package dao.dto;

/**
 * 供应商物料实体类
 */
public class SupplierMaterialDTO {

	/** 供应商编码 */
	private String supplierCode;

	/** 物料编码 */
	private String materialCode;

	/** 最小包装 */
	private int minPackage;

	/** 供应商料号 */
	private String supplierMaterial;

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
	 * minPackage is a primitive int, so it reads 0 until set and cannot hold null.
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
}
