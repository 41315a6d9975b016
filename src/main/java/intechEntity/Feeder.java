/*
 * A Serializable holder for one feeder sheet row. FeederDataDao.save passes its factory code,
 * label, code, name, type and status as statement parameters 1 to 6. The detail field carries a
 * processing-result message, and save does not write it.
 */
package intechEntity;

import java.io.Serializable;

/**
 * 料架实体类
 *
 */
public class Feeder implements Serializable{

	/** 工厂编码 */
	private String fct_cd;

	/** 料架标签 */
	private String fd_lb;

	/** 料架编码 */
	private String fd_cd;

	/** 料架名称 */
	private String fd_nm;

	/** 料架类型 */
	private String fd_ty;

	/** 料架状态 */
	private String fd_st;

	/** 处理结果 */
	private String detail;

	public String getFct_cd() {
		return fct_cd;
	}
	public void setFct_cd(String fct_cd) {
		this.fct_cd = fct_cd;
	}
	/**
	 * FeederDataService.queryCheckFdLb compares this label with equals against the rows read
	 * earlier.
	 */
	public String getFd_lb() {
		return fd_lb;
	}
	public void setFd_lb(String fd_lb) {
		this.fd_lb = fd_lb;
	}
	public String getFd_cd() {
		return fd_cd;
	}
	public void setFd_cd(String fd_cd) {
		this.fd_cd = fd_cd;
	}
	public String getFd_nm() {
		return fd_nm;
	}
	public void setFd_nm(String fd_nm) {
		this.fd_nm = fd_nm;
	}
	public String getFd_ty() {
		return fd_ty;
	}
	public void setFd_ty(String fd_ty) {
		this.fd_ty = fd_ty;
	}
	public String getFd_st() {
		return fd_st;
	}
	public void setFd_st(String fd_st) {
		this.fd_st = fd_st;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
