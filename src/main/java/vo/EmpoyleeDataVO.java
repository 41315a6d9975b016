/*
 * Carries one employee record as twenty-two private fields, nineteen of them String and three
 * java.sql.Timestamp. Each field is reached through a getter and setter that copy no value and
 * check nothing. Organisation codes such as company, factory, workshop, location and dptCD are
 * plain text, not references, so consistency between them is left to callers.
 */
package vo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 人员vo类
 */
public class EmpoyleeDataVO implements Serializable {

	/** 员工编码 */
	private String empCD;

	/** 员工名称 */
	private String empNM;

	/** 英文名称 */
	private String engNM;

	/** 性别 */
	private String sex;

	/** 是否在职(Y/N) */
	private String empST;

	/** 职位编码 */
	private String psCD;

	/** 公司编码 */
	private String company;

	/** 工厂编码 */
	private String factory;

	/** 车间编码 */
	private String workshop;

	/** 区域编码 */
	private String location;

	/** 部门编码 */
	private String dptCD;

	/** 入职时间 */
	private Timestamp obDT;

	/** 离职时间 */
	private Timestamp dtTM;

	/** IC卡号 */
	private String icCN;

	/** 生日 */
	private Timestamp birthday;

	/** 身份证号 */
	private String idCD;

	/** 地址 */
	private String np;

	/** 电话 */
	private String tel;

	/** 邮箱 */
	private String eMail;

	/** 员工肖像 */
	private String empHP;

	/** 备注 */
	private String empRM;

	/** 处理结果 */
	private String detail;

	public String getEmpCD() {
		return empCD;
	}

	public void setEmpCD(String empCD) {
		this.empCD = empCD;
	}

	public String getEmpNM() {
		return empNM;
	}

	public void setEmpNM(String empNM) {
		this.empNM = empNM;
	}

	public String getEngNM() {
		return engNM;
	}

	public void setEngNM(String engNM) {
		this.engNM = engNM;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * empST is free text; the setter does not enforce the Y/N convention named in its field
	 * comment.
	 */
	public String getEmpST() {
		return empST;
	}

	public void setEmpST(String empST) {
		this.empST = empST;
	}

	public String getPsCD() {
		return psCD;
	}

	public void setPsCD(String psCD) {
		this.psCD = psCD;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getWorkshop() {
		return workshop;
	}

	public void setWorkshop(String workshop) {
		this.workshop = workshop;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDptCD() {
		return dptCD;
	}

	public void setDptCD(String dptCD) {
		this.dptCD = dptCD;
	}

	/**
	 * The Timestamp getters and setters hand over the same mutable instance. Changing a returned
	 * Timestamp therefore changes the value held here, and null means no date was set.
	 */
	public Timestamp getObDT() {
		return obDT;
	}

	public void setObDT(Timestamp obDT) {
		this.obDT = obDT;
	}

	/**
	 * dtTM is independent of obDT: nothing checks that the leaving time comes after the joining
	 * time.
	 */
	public Timestamp getDtTM() {
		return dtTM;
	}

	public void setDtTM(Timestamp dtTM) {
		this.dtTM = dtTM;
	}

	public String getIcCN() {
		return icCN;
	}

	public void setIcCN(String icCN) {
		this.icCN = icCN;
	}

	public Timestamp getBirthday() {
		return birthday;
	}

	public void setBirthday(Timestamp birthday) {
		this.birthday = birthday;
	}

	public String getIdCD() {
		return idCD;
	}

	public void setIdCD(String idCD) {
		this.idCD = idCD;
	}

	public String getNp() {
		return np;
	}

	public void setNp(String np) {
		this.np = np;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * With the name geteMail, bean introspection derives the property name eMail, matching the
	 * field; a getEMail spelling would yield EMail instead.
	 */
	public String geteMail() {
		return eMail;
	}

	public void seteMail(String eMail) {
		this.eMail = eMail;
	}

	/**
	 * empHP is a String, so the portrait is held as text, not as a byte array.
	 */
	public String getEmpHP() {
		return empHP;
	}

	public void setEmpHP(String empHP) {
		this.empHP = empHP;
	}

	public String getEmpRM() {
		return empRM;
	}

	public void setEmpRM(String empRM) {
		this.empRM = empRM;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
