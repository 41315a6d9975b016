/*
 * Carries one cradle record as seven private String fields. Each getter and setter stores and
 * returns the reference unchanged, so every field starts as null.
 */
package vo;

import java.io.Serializable;

/**
 * 挂篮vo类
 */
public class CradleDataVO implements Serializable {

	/** 挂篮编码 */
	private String cradleCode;

	/** 挂篮名称 */
	private String cradleName;

	/** 挂篮标签 */
	private String cradleBarCode;

	/** 容量 */
	private String capacity;

	/** 是否启用 */
	private String isUsed;

	/** 备注 */
	private String remark;

	/** 处理结果 */
	private String detail;

	public String getCradleCode() {
		return cradleCode;
	}
	public void setCradleCode(String cradleCode) {
		this.cradleCode = cradleCode;
	}
	public String getCradleName() {
		return cradleName;
	}
	public void setCradleName(String cradleName) {
		this.cradleName = cradleName;
	}
	public String getCradleBarCode() {
		return cradleBarCode;
	}
	public void setCradleBarCode(String cradleBarCode) {
		this.cradleBarCode = cradleBarCode;
	}
	/**
	 * capacity is kept as text, so no parsing or range check happens here. A caller that needs a
	 * quantity must parse it and handle a non-numeric value.
	 */
	public String getCapacity() {
		return capacity;
	}
	public void setCapacity(String capacity) {
		this.capacity = capacity;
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
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
