/*
 * Holds one dictionary row as plain serializable state: seven private fields, each read and
 * written through its own getter and setter, with no validation, no conversion and no required
 * call order.
 */
package vo;

import java.io.Serializable;

/**
 * 基础字典vo类
 */
public class BasicDataVO implements Serializable {

	/** 字典项 */
	private String dictCd;

	/** 字典编码 */
	private String dictIt;

	/** 字典名称 */
	private String dictName;

	/** 序号 */
	private int dictOrder;

	/** 是否启用 */
	private String isUsed;

	/** 备注 */
	private String dictRemark;

	/** 处理结果 */
	private String detail;

	public String getDictCd() {
		return dictCd;
	}

	public void setDictCd(String dictCd) {
		this.dictCd = dictCd;
	}

	public String getDictIt() {
		return dictIt;
	}

	public void setDictIt(String dictIt) {
		this.dictIt = dictIt;
	}

	public String getDictName() {
		return dictName;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	/**
	 * dictOrder is a primitive int, so an object whose setter was never called reports 0 rather
	 * than null.
	 */
	public int getDictOrder() {
		return dictOrder;
	}

	public void setDictOrder(int dictOrder) {
		this.dictOrder = dictOrder;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public String getDictRemark() {
		return dictRemark;
	}

	public void setDictRemark(String dictRemark) {
		this.dictRemark = dictRemark;
	}

	/**
	 * detail is a free-text result slot kept beside the data fields; nothing in this class fills
	 * it.
	 */
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
