/*
 * Holds one stack position material record that links a product, a device in an area and a stack
 * position to a material, all as strings. The device, stack code and area together match the key
 * that DeviceStackDao checks.
 */
package dao.dto;

/**
 * 栈位物料实体类
 */
public class StackMaterialDTO {

	/** 产品编码 */
	private String proudctCode;

	/** 产品名称 */
	private String productName;

	/** 机器编码 */
	private String deviceCD;

	/** 机器名称 */
	private String deviceName;

	/** 区域 */
	private String area;

	/** 栈位编码 */
	private String stackCode;

	/** 栈位名称 */
	private String stackName;

	/** 材料编码 */
	private String materialCode;

	/** 材料名称 */
	private String materialName;

	public String getProudctCode() {
		return proudctCode;
	}
	public void setProudctCode(String proudctCode) {
		this.proudctCode = proudctCode;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getDeviceCD() {
		return deviceCD;
	}
	public void setDeviceCD(String deviceCD) {
		this.deviceCD = deviceCD;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	/**
	 * Area is a separate field because DeviceStackDao treats the same device and stack code in
	 * different areas as different positions.
	 */
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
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
	 * Material code and name are stored independently; nothing here checks that they belong
	 * together.
	 */
	public String getMaterialCode() {
		return materialCode;
	}
	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}
	public String getMaterialName() {
		return materialName;
	}
	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
}
