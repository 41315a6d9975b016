/*
 * Carries one department record, including its parent department and factory, as ten private
 * String fields with pass-through accessors. Each code and its name, such as parentDeptCode and
 * parentDeptName, are stored independently, so nothing here keeps a name in step with its code.
 */
package vo;

import java.io.Serializable;

/**
 * 部门vo类
 */
public class DeptDataVO implements Serializable {

	/** 部门编码 */
	private String deptCode;

	/** 部门名称 */
	private String deptName;

	/** 上级部门编码 */
	private String parentDeptCode;

	/** 上级部门名称 */
	private String parentDeptName;

	/** 工厂编码 */
	private String factoryCode;

	/** 工厂名称 */
	private String factoryName;

	/** 部门等级 */
	private String deptLevel;

	/** 是否启用 */
	private String isUsed;

	/** 备注 */
	private String remark;

	/** 处理结果 */
	private String detail;

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * parentDeptCode links a department to another one by code. The class does not check that the
	 * code exists or that the chain of parents is free of cycles.
	 */
	public String getParentDeptCode() {
		return parentDeptCode;
	}

	public void setParentDeptCode(String parentDeptCode) {
		this.parentDeptCode = parentDeptCode;
	}

	public String getParentDeptName() {
		return parentDeptName;
	}

	public void setParentDeptName(String parentDeptName) {
		this.parentDeptName = parentDeptName;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	/**
	 * deptLevel is stored as text, so comparing levels needs parsing outside this class.
	 */
	public String getDeptLevel() {
		return deptLevel;
	}

	public void setDeptLevel(String deptLevel) {
		this.deptLevel = deptLevel;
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
