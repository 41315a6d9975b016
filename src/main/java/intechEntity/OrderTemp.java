/*
 * A Serializable holder for one work-order row. The order number, product code and quantity feed
 * OrderTempDataDao.save, and detail carries a processing-result message that save does not write.
 */
package intechEntity;

import java.io.Serializable;

/**
 * 工单实体类
 *
 */
public class OrderTemp implements Serializable{

	/** 工单号 */
	private String mo_num;

	/** 产品编码 */
	private String product_code;

	/** 数量(表格中的原文，保存时转为整数) */
	private String qty;

	/** 处理结果 */
	private String detail;

	public String getMo_num() {
		return mo_num;
	}
	public void setMo_num(String mo_num) {
		this.mo_num = mo_num;
	}
	public String getProduct_code() {
		return product_code;
	}
	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}
	/**
	 * This class accepts any text, null included; a bad value fails only when save parses it.
	 */
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
