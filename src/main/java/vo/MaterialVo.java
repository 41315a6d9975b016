/*
 * Serializable material record holding sixteen String fields, with a getter and setter for each
 * and a toString that lists them all. No setter validates or converts its input, so any checking
 * has to happen where the object is filled or read.
 */
package vo;

import java.io.Serializable;

/**
 * 物料vo类
 *
 */
public class MaterialVo implements Serializable{

	private String materialID;

	private String materialName;

	private String materialGroupID;

	private String materialGroupName;

	private String minUnitID;

	private String minUnitName;

	private String controlType;

	/**
	 * Kept as text like the stock amounts below; this class does no date parsing or range check.
	 */
	private String safeDate;

	/**
	 * The maximum, minimum and safe stock values are strings, and no ordering between them is
	 * enforced here.
	 */
	private String maxStock;

	private String minStock;

	private String safeStock;

	private String recommandStore;

	/**
	 * The field name starts with a capital letter while its accessors use the usual
	 * getSpecificationTypes and setSpecificationTypes names.
	 */
	private String SpecificationTypes;

	private String color;

	private String remarks;

	/**
	 * Carries free text with no role in this class's logic; it is included in toString like every
	 * other field.
	 */
	private String detail;
	
	public String getMaterialID() {
		return materialID;
	}
	public void setMaterialID(String materialID) {
		this.materialID = materialID;
	}
	public String getMaterialName() {
		return materialName;
	}
	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
	public String getMaterialGroupID() {
		return materialGroupID;
	}
	public void setMaterialGroupID(String materialGroupID) {
		this.materialGroupID = materialGroupID;
	}
	public String getMaterialGroupName() {
		return materialGroupName;
	}
	public void setMaterialGroupName(String materialGroupName) {
		this.materialGroupName = materialGroupName;
	}
	public String getMinUnitID() {
		return minUnitID;
	}
	public void setMinUnitID(String minUnitID) {
		this.minUnitID = minUnitID;
	}
	public String getMinUnitName() {
		return minUnitName;
	}
	public void setMinUnitName(String minUnitName) {
		this.minUnitName = minUnitName;
	}
	public String getControlType() {
		return controlType;
	}
	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
	public String getSafeDate() {
		return safeDate;
	}
	public void setSafeDate(String safeDate) {
		this.safeDate = safeDate;
	}
	public String getMaxStock() {
		return maxStock;
	}
	public void setMaxStock(String maxStock) {
		this.maxStock = maxStock;
	}
	public String getMinStock() {
		return minStock;
	}
	public void setMinStock(String minStock) {
		this.minStock = minStock;
	}
	public String getSafeStock() {
		return safeStock;
	}
	public void setSafeStock(String safeStock) {
		this.safeStock = safeStock;
	}
	public String getRecommandStore() {
		return recommandStore;
	}
	public void setRecommandStore(String recommandStore) {
		this.recommandStore = recommandStore;
	}
	public String getSpecificationTypes() {
		return SpecificationTypes;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this.
	 */
	public void setSpecificationTypes(String specificationTypes) {
		SpecificationTypes = specificationTypes;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * Concatenates every field in declaration order; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "MaterialVo [materialID=" + materialID + ", materialName="
				+ materialName + ", materialGroupID=" + materialGroupID
				+ ", materialGroupName=" + materialGroupName + ", minUnitID="
				+ minUnitID + ", minUnitName=" + minUnitName + ", controlType="
				+ controlType + ", safeDate=" + safeDate + ", maxStock="
				+ maxStock + ", minStock=" + minStock + ", safeStock="
				+ safeStock + ", recommandStore=" + recommandStore
				+ ", SpecificationTypes=" + SpecificationTypes + ", color="
				+ color + ", remarks=" + remarks + ", detail=" + detail + "]";
	}


}
