/*
 * Serializable record pairing a product, device, area and stack location with a material, plus a
 * Detail text, all held as Strings with plain getters and setters and no validation.
 */
package vo;

import java.io.Serializable;

/**
 * 货位物料vo
 */
public class StackMaterialVO implements Serializable {

	/**
	 * The misspelled field name is matched by getProudctCode and setProudctCode, so callers must
	 * use that spelling.
	 */
	private String ProudctCode;

	private String ProductName;

	private String DeviceCD;

	private String DeviceName;

	private String Area;

	private String StackCode;

	private String StackName;

	private String MaterialCode;

	private String MaterialName;

	private String Detail;
	
	public String getProudctCode() {
		return ProudctCode;
	}

	/**
	 * The parameter shares the field's name, so this is required; without it the value would be
	 * assigned to itself.
	 */
	public void setProudctCode(String ProudctCode) {
		this.ProudctCode = ProudctCode;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public String getDeviceCD() {
		return DeviceCD;
	}

	public void setDeviceCD(String DeviceCD) {
		this.DeviceCD = DeviceCD;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String DeviceName) {
		this.DeviceName = DeviceName;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String Area) {
		this.Area = Area;
	}

	public String getStackCode() {
		return StackCode;
	}

	public void setStackCode(String StackCode) {
		this.StackCode = StackCode;
	}

	public String getStackName() {
		return StackName;
	}

	public void setStackName(String StackName) {
		this.StackName = StackName;
	}

	public String getMaterialCode() {
		return MaterialCode;
	}

	public void setMaterialCode(String MaterialCode) {
		this.MaterialCode = MaterialCode;
	}

	public String getMaterialName() {
		return MaterialName;
	}

	public void setMaterialName(String MaterialName) {
		this.MaterialName = MaterialName;
	}

	public String getDetail() {
		return Detail;
	}

	/**
	 * The lowercase parameter does not shadow the capitalized field, so no this is needed here.
	 */
	public void setDetail(String detail) {
		Detail = detail;
	}
	
	
}
