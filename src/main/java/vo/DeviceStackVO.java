/*
 * Carries one pairing of a device with a stack position as seven private String fields behind
 * pass-through getters and setters. The device half and the stack half are plain values here, and
 * no link between them is checked.
 */
package vo;

import java.io.Serializable;

/**
 * 设备栈位vo类
 */
public class DeviceStackVO implements Serializable {

	/** 设备唯一码 */
	private String deviceCode;

	/** 设备名称 */
	private String deviceName;

	/** 区域 */
	private String deviceArea;

	/** 栈位编码 */
	private String stackCode;

	/** 栈位名称 */
	private String stackName;

	/** 栈位标签 */
	private String stackLabel;

	/** 处理结果 */
	private String detail;

	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceArea() {
		return deviceArea;
	}
	public void setDeviceArea(String deviceArea) {
		this.deviceArea = deviceArea;
	}
	public String getStackCode() {
		return stackCode;
	}
	public void setStackCode(String stackCode) {
		this.stackCode = stackCode;
	}
	public String getStackName() {
		return stackName;
	}
	public void setStackName(String stackName) {
		this.stackName = stackName;
	}
	/**
	 * stackLabel is stored apart from stackCode, so the two may differ and neither is derived from
	 * the other.
	 */
	public String getStackLabel() {
		return stackLabel;
	}
	public void setStackLabel(String stackLabel) {
		this.stackLabel = stackLabel;
	}
	/**
	 * detail holds result text only; it is null until set.
	 */
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
