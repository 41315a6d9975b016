/*
 * Carries one turnover cart record as strings, including two label fields, one per side, and two
 * counts; setters store values unchanged.
 */
package dao.dto;

/**
 * 周转车实体类
 */
public class RevolvCarDTO {

	/** 周转车编码 */
	private String carCode;

	/** 周转车名称 */
	private String carName;

	/** A面标签 */
	private String carBarCodeA;

	/** B面标签 */
	private String carBarCodeB;

	/** 周转车层数 */
	private String carLayerQty;

	/** 每层挂篮数 */
	private String preLayerQty;

	/** 是否启用 */
	private String isUsed;

	/** 备注 */
	private String remark;

	public String getCarCode() {
		return carCode;
	}
	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getCarBarCodeA() {
		return carBarCodeA;
	}
	public void setCarBarCodeA(String carBarCodeA) {
		this.carBarCodeA = carBarCodeA;
	}
	public String getCarBarCodeB() {
		return carBarCodeB;
	}
	public void setCarBarCodeB(String carBarCodeB) {
		this.carBarCodeB = carBarCodeB;
	}
	/**
	 * Layer count is held as a String, so it must be parsed before any arithmetic; e.g. "4" layers
	 * with "3" per layer gives 12 baskets only after both values are parsed.
	 */
	public String getCarLayerQty() {
		return carLayerQty;
	}
	public void setCarLayerQty(String carLayerQty) {
		this.carLayerQty = carLayerQty;
	}
	/**
	 * Per-layer basket count is also text; null or non-numeric values are not rejected here.
	 */
	public String getPreLayerQty() {
		return preLayerQty;
	}
	public void setPreLayerQty(String preLayerQty) {
		this.preLayerQty = preLayerQty;
	}
	public String getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
