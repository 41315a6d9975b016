/*
 * Carries one customer record as eight private String fields. They are read and written only
 * through pass-through accessors that neither trim nor check values, so unset fields stay null.
 */
package vo;

import java.io.Serializable;

/**
 * 客户主数据vo类
 */
public class CustomDataVO implements Serializable {

	/** 客户编码 */
	private String cusCD;

	/** 客户名称 */
	private String cusName;

	/** 客户简称 */
	private String stNm;

	/** 联系人 */
	private String ctNm;

	/** 电话 */
	private String tel;

	/** 地址 */
	private String cusAdr;

	/** 备注 */
	private String cusRm;

	/** 处理结果 */
	private String detail;

	/**
	 * The accessor names follow the field spelling cusCD, so bean-style introspection sees the
	 * property as cusCD.
	 */
	public String getCusCD() {
		return cusCD;
	}
	public void setCusCD(String cusCD) {
		this.cusCD = cusCD;
	}
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public String getStNm() {
		return stNm;
	}
	public void setStNm(String stNm) {
		this.stNm = stNm;
	}
	public String getCtNm() {
		return ctNm;
	}
	public void setCtNm(String ctNm) {
		this.ctNm = ctNm;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getCusAdr() {
		return cusAdr;
	}
	public void setCusAdr(String cusAdr) {
		this.cusAdr = cusAdr;
	}
	/**
	 * cusRm holds the remark text; detail below is a separate result slot that nothing in this
	 * class fills.
	 */
	public String getCusRm() {
		return cusRm;
	}
	public void setCusRm(String cusRm) {
		this.cusRm = cusRm;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
