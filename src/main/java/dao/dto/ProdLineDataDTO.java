/*
 * Holds one production line and device mapping row as plain strings with getters and setters and
 * no validation, so any conversion, such as of the enable flag, falls to the code that reads it.
 */
package dao.dto;

/**
 * 产线设备对照实体类
 */
public class ProdLineDataDTO {

	/** 主键值 */
	private String cd;

	/** 工厂编码 */
	private String factoryNo;

	/** 产线编码 */
	private String prodLineCD;

	/** 产线名称 */
	private String prodLineName;

	/** 产线类型编码 */
	private String lineTypeCD;

	/** 车间编码 */
	private String workShopNo;

	/** 位置编码 */
	private String locationNo;

	/** 设备唯一码 */
	private String deviceNo;

	/** 是否启用 */
	private String isUsed;

	/** 备注 */
	private String remark;

	/**
	 * cd holds the primary key value; nothing here generates or checks it, so it stays null until
	 * setCd is called.
	 */
	public String getCd() {
		return cd;
	}
	public void setCd(String cd) {
		this.cd = cd;
	}
	public String getFactoryNo() {
		return factoryNo;
	}
	public void setFactoryNo(String factoryNo) {
		this.factoryNo = factoryNo;
	}
	public String getProdLineCD() {
		return prodLineCD;
	}
	public void setProdLineCD(String prodLineCD) {
		this.prodLineCD = prodLineCD;
	}
	public String getProdLineName() {
		return prodLineName;
	}
	public void setProdLineName(String prodLineName) {
		this.prodLineName = prodLineName;
	}
	public String getLineTypeCD() {
		return lineTypeCD;
	}
	public void setLineTypeCD(String lineTypeCD) {
		this.lineTypeCD = lineTypeCD;
	}
	public String getWorkShopNo() {
		return workShopNo;
	}
	public void setWorkShopNo(String workShopNo) {
		this.workShopNo = workShopNo;
	}
	public String getLocationNo() {
		return locationNo;
	}
	public void setLocationNo(String locationNo) {
		this.locationNo = locationNo;
	}
	/**
	 * deviceNo is any string; this class applies no format check to it.
	 */
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	/**
	 * isUsed is free text; this class does not restrict it to any set of values.
	 */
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
