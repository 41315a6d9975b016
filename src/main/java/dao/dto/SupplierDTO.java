/*
 * Holds one supplier record as strings with getters and setters and no checks; values such as
 * mobile and email can be tested with ValidUtility's isPhoneNumber and isEmail.
 */
package dao.dto;

/**
 * 供应商实体类
 */
public class SupplierDTO {

	/** 供应商编码 */
	private String supplierCode;

	/** 供应商名称 */
	private String supplierName;

	/** 供应商简称 */
	private String supplierAbbreviation;

	/** 供应商类型编码 */
	private String supplierType;

	/** 供应商标签 */
	private String barcode;

	/** 联系人 */
	private String contacts;

	/** 手机号 */
	private String mobile;

	/** 电话 */
	private String callNumber;

	/** 邮箱 */
	private String email;

	/** 地址 */
	private String address;

	/** 邮编 */
	private String post;

	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getSupplierAbbreviation() {
		return supplierAbbreviation;
	}
	public void setSupplierAbbreviation(String supplierAbbreviation) {
		this.supplierAbbreviation = supplierAbbreviation;
	}
	/**
	 * supplierType holds a type code, not its display name.
	 */
	public String getSupplierType() {
		return supplierType;
	}
	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	/**
	 * mobile is raw text; ValidUtility.isPhoneNumber accepts only 11 digits starting with 1, so a
	 * value with spaces or a country prefix fails.
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * callNumber is kept apart from mobile and has no matching pattern in ValidUtility.
	 */
	public String getCallNumber() {
		return callNumber;
	}
	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * post is the postal code as text, so leading zeros are kept.
	 */
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
}
