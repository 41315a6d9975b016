/*
 * A Serializable holder for one stencil row. StencleDataDao.save passes its fields as parameters 1
 * to 9 in declaration order and turns the warning-date text into a SQL date. The detail field
 * carries a result message that save does not write.
 */
package intechEntity;

import java.io.Serializable;

/**
 * 钢网实体类
 *
 */
public class Stencle implements Serializable{

	/** 工厂编码 */
	private String fct_cd;

	/** 钢网标签 */
	private String sc_lb;

	/** 钢网编码 */
	private String sc_cd;

	/** 钢网名称 */
	private String sc_nm;

	/** 钢网类型 */
	private String sc_ty;

	/** 钢网状态 */
	private String sc_st;

	/** 使用次数 */
	private int use_num;

	/** 标准次数 */
	private int crite_num;

	/** 预警时间(yyyy-MM-dd) */
	private String strwarning_dt;

	/** 处理结果 */
	private String detail;

	public String getFct_cd() {
		return fct_cd;
	}
	public void setFct_cd(String fct_cd) {
		this.fct_cd = fct_cd;
	}
	/**
	 * StencleDataService.queryCheckScLb matches this label with equals against the rows read
	 * earlier.
	 */
	public String getSc_lb() {
		return sc_lb;
	}
	public void setSc_lb(String sc_lb) {
		this.sc_lb = sc_lb;
	}
	public String getSc_cd() {
		return sc_cd;
	}
	public void setSc_cd(String sc_cd) {
		this.sc_cd = sc_cd;
	}
	public String getSc_nm() {
		return sc_nm;
	}
	public void setSc_nm(String sc_nm) {
		this.sc_nm = sc_nm;
	}
	public String getSc_ty() {
		return sc_ty;
	}
	public void setSc_ty(String sc_ty) {
		this.sc_ty = sc_ty;
	}
	public String getSc_st() {
		return sc_st;
	}
	public void setSc_st(String sc_st) {
		this.sc_st = sc_st;
	}
	/**
	 * Both counts are primitive ints, so a row whose setters were never called is saved with 0,
	 * not NULL.
	 */
	public int getUse_num() {
		return use_num;
	}
	public void setUse_num(int use_num) {
		this.use_num = use_num;
	}
	public int getCrite_num() {
		return crite_num;
	}
	public void setCrite_num(int crite_num) {
		this.crite_num = crite_num;
	}
	public String getStrwarning_dt() {
		return strwarning_dt;
	}
	public void setStrwarning_dt(String strwarning_dt) {
		this.strwarning_dt = strwarning_dt;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
