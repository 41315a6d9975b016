/*
 * Carries one equipment record as twenty-three private fields: the device's identity and label,
 * where it sits (workshop, area, line), its type and responsible person, model, maker and asset
 * number, two dates, power, a maintenance duration, an image and a result slot. Each field has a
 * getter and setter that store and return the value as given. Several attributes come as a code
 * field and a name field held separately, so a pair can drift apart unless the caller fills both.
 */
package vo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 设备档案vo类
 */
public class EquipmentDataVo implements Serializable {

	/** 设备唯一码 */
	private String deviceIdentityCode;

	/** 设备编号 */
	private String deviceNo;

	/** 设备名称 */
	private String deviceName;

	/** 设备标签 */
	private String deviceLabel;

	/** 车间编码 */
	private String workShopNo;

	/** 车间名称 */
	private String workShopName;

	/** 车间区域编码 */
	private String workLocationNo;

	/** 车间区域名称 */
	private String workLocationName;

	/** 拉线编码 */
	private String lineNo;

	/** 拉线名称 */
	private String lineName;

	/** 设备类别编码 */
	private String deviceTypeNo;

	/** 设备类别名称 */
	private String deviceTypeName;

	/** 负责人编码 */
	private String deviceHeadNo;

	/** 负责人名称 */
	private String deviceHeadName;

	/** 设备型号 */
	private String deviceModel;

	/** 制造厂商 */
	private String deviceManufacturer;

	/** 资产编号 */
	private String assetNumber;

	/** 制造日期 */
	private Timestamp modeDate;

	/** 入厂日期 */
	private Timestamp factoryDate;

	/** 机器功率 */
	private String machinePower;

	/** 保养时长 */
	private float maintenHours;

	/** 设备图片 */
	private String deviceImage;

	/** 处理结果 */
	private String detail;

	/**
	 * deviceIdentityCode and deviceNo are two separate identifiers. This class sets neither from
	 * the other and does not check that either is unique.
	 */
	public String getDeviceIdentityCode() {
		return deviceIdentityCode;
	}

	public void setDeviceIdentityCode(String deviceIdentityCode) {
		this.deviceIdentityCode = deviceIdentityCode;
	}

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

	public String getDeviceLabel() {
		return deviceLabel;
	}

	public void setDeviceLabel(String deviceLabel) {
		this.deviceLabel = deviceLabel;
	}

	/**
	 * Workshop, area and line codes are stored as plain text, with no check that the area or line
	 * belongs to the workshop.
	 */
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

	public String getWorkLocationNo() {
		return workLocationNo;
	}

	public void setWorkLocationNo(String workLocationNo) {
		this.workLocationNo = workLocationNo;
	}

	public String getWorkLocationName() {
		return workLocationName;
	}

	public void setWorkLocationName(String workLocationName) {
		this.workLocationName = workLocationName;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getDeviceTypeNo() {
		return deviceTypeNo;
	}

	public void setDeviceTypeNo(String deviceTypeNo) {
		this.deviceTypeNo = deviceTypeNo;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getDeviceHeadNo() {
		return deviceHeadNo;
	}

	public void setDeviceHeadNo(String deviceHeadNo) {
		this.deviceHeadNo = deviceHeadNo;
	}

	public String getDeviceHeadName() {
		return deviceHeadName;
	}

	public void setDeviceHeadName(String deviceHeadName) {
		this.deviceHeadName = deviceHeadName;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceManufacturer() {
		return deviceManufacturer;
	}

	public void setDeviceManufacturer(String deviceManufacturer) {
		this.deviceManufacturer = deviceManufacturer;
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}

	/**
	 * modeDate and factoryDate are mutable Timestamps passed by reference both ways, so a caller
	 * that edits a returned value edits this record. Null stands for an unset date.
	 */
	public Timestamp getModeDate() {
		return modeDate;
	}

	public void setModeDate(Timestamp modeDate) {
		this.modeDate = modeDate;
	}

	public Timestamp getFactoryDate() {
		return factoryDate;
	}

	public void setFactoryDate(Timestamp factoryDate) {
		this.factoryDate = factoryDate;
	}

	/**
	 * machinePower is text, so it can hold a unit or a bare number, and no conversion is done.
	 */
	public String getMachinePower() {
		return machinePower;
	}

	public void setMachinePower(String machinePower) {
		this.machinePower = machinePower;
	}

	/**
	 * maintenHours is a primitive float, so an unset value reads 0.0. Float keeps only about seven
	 * significant decimal digits, so large or finely split durations are rounded.
	 */
	public float getMaintenHours() {
		return maintenHours;
	}

	public void setMaintenHours(float maintenHours) {
		this.maintenHours = maintenHours;
	}

	/**
	 * deviceImage is a String, so the image is held as text rather than raw bytes.
	 */
	public String getDeviceImage() {
		return deviceImage;
	}

	public void setDeviceImage(String deviceImage) {
		this.deviceImage = deviceImage;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
