/*
 * Carries one mapping between a production line and a device as sixteen private String fields. The
 * record also holds the factory, line type, workshop and location around the mapping. Getters and
 * setters pass values through unchanged, so a new object has every field null. Codes and names are
 * separate fields, and cd is only stored here, never generated.
 */
package vo;

import java.io.Serializable;

/**
 * 产线设备对照vo类
 */
public class ProdLineDataVO implements Serializable {

	/** 主键值 */
	private String cd;

	/** 工厂编码 */
	private String factoryNo;

	/** 工厂名称 */
	private String factoryName;

	/** 产线编码 */
	private String prodLineCD;

	/** 产线名称 */
	private String prodLineName;

	/** 产线类型编码 */
	private String lineTypeCD;

	/** 产线类型名称 */
	private String lineTypeName;

	/** 车间编码 */
	private String workShopNo;

	/** 车间名称 */
	private String workShopName;

	/** 位置编码 */
	private String locationNo;

	/** 位置名称 */
	private String locationName;

	/** 设备唯一码 */
	private String deviceNo;

	/** 设备名称 */
	private String deviceName;

	/** 是否启用 */
	private String isUsed;

	/** 备注 */
	private String remark;

	/** 处理结果 */
	private String detail;

	/**
	 * cd is the key of the mapping row and is independent of prodLineCD and deviceNo. The same
	 * line and device pair could therefore appear under two keys unless a caller prevents it.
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
	public String getFactoryName() {
		return factoryName;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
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
	public String getLineTypeName() {
		return lineTypeName;
	}
	public void setLineTypeName(String lineTypeName) {
		this.lineTypeName = lineTypeName;
	}
	public String getWorkShopNo() {
		return workShopNo;
	}
	public void setWorkShopNo(String workShopNo) {
		this.workShopNo = workShopNo;
	}
	public String getWorkShopName() {
		return workShopName;
	}
	public void setWorkShopName(String workShopName) {
		this.workShopName = workShopName;
	}
	public String getLocationNo() {
		return locationNo;
	}
	public void setLocationNo(String locationNo) {
		this.locationNo = locationNo;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	/**
	 * By its field comment, deviceNo holds the device's unique code, the kind of value
	 * EquipmentDataVo keeps in deviceIdentityCode rather than in its own deviceNo.
	 */
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	/**
	 * isUsed is free text; which values mean enabled is not decided here.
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
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
