/*
 * Carries one supplier master record, with contact, web, legal, banking and remark details, as
 * nineteen private String fields behind getters and setters that pass values through. The supplier
 * type is held as a dictionary item code in dictIt, so its display name has to be looked up
 * elsewhere.
 */
package vo;

import java.io.Serializable;

/**
 * 供货主数据vo类
 */
public class SupplyDataVO implements Serializable {

	/** 供应商编码 */
	private String supCD;

	/** 供应商名称 */
	private String supName;

	/** 供应商简称 */
	private String stNm;

	/** 供应商类型（字典细项） */
	private String dictIt;

	/** 供应商状态 */
	private String supSt;

	/** 供应商条码 */
	private String supBc;

	/** 联系人 */
	private String ctNm;

	/** 地址 */
	private String supAdr;

	/** 邮编 */
	private String zpCd;

	/** 电话 */
	private String tel;

	/** 手机号 */
	private String pnNb;

	/** 邮箱 */
	private String eMail;

	/** 传真 */
	private String fax;

	/** 网址 */
	private String ws;

	/** 法人代表 */
	private String lgPs;

	/** 银行账号 */
	private String account;

	/** 备注 */
	private String cusRm;

	/** 开户银行 */
	private String bank;

	/** 处理结果 */
	private String detail;

	public String getSupCD() {
		return supCD;
	}
	public void setSupCD(String supCD) {
		this.supCD = supCD;
	}
	public String getSupName() {
		return supName;
	}
	public void setSupName(String supName) {
		this.supName = supName;
	}
	public String getStNm() {
		return stNm;
	}
	public void setStNm(String stNm) {
		this.stNm = stNm;
	}
	/**
	 * dictIt only stores the code; nothing here checks that the code exists in the dictionary.
	 */
	public String getDictIt() {
		return dictIt;
	}
	public void setDictIt(String dictIt) {
		this.dictIt = dictIt;
	}
	/**
	 * supSt is free text, and this class does not decide which values count as active.
	 */
	public String getSupSt() {
		return supSt;
	}
	public void setSupSt(String supSt) {
		this.supSt = supSt;
	}
	public String getSupBc() {
		return supBc;
	}
	public void setSupBc(String supBc) {
		this.supBc = supBc;
	}
	public String getCtNm() {
		return ctNm;
	}
	public void setCtNm(String ctNm) {
		this.ctNm = ctNm;
	}
	public String getSupAdr() {
		return supAdr;
	}
	public void setSupAdr(String supAdr) {
		this.supAdr = supAdr;
	}
	public String getZpCd() {
		return zpCd;
	}
	public void setZpCd(String zpCd) {
		this.zpCd = zpCd;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getPnNb() {
		return pnNb;
	}
	public void setPnNb(String pnNb) {
		this.pnNb = pnNb;
	}
	/**
	 * geteMail and seteMail give the bean property the name eMail, matching the field; a getEMail
	 * spelling would yield EMail instead.
	 */
	public String geteMail() {
		return eMail;
	}
	public void seteMail(String eMail) {
		this.eMail = eMail;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getWs() {
		return ws;
	}
	public void setWs(String ws) {
		this.ws = ws;
	}
	public String getLgPs() {
		return lgPs;
	}
	public void setLgPs(String lgPs) {
		this.lgPs = lgPs;
	}
	/**
	 * account and bank are separate fields, so an account number is kept with no tie to the bank
	 * that holds it.
	 */
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getCusRm() {
		return cusRm;
	}
	public void setCusRm(String cusRm) {
		this.cusRm = cusRm;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
