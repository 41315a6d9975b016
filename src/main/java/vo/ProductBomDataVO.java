/*
 * Holds one node of a product BOM tree: bomNum names the node, parentBomNum points to the node
 * above it, and bomCode carries the node's material code.
 */
package vo;

import java.io.Serializable;

/**
 * 产品BOM vo类
 *
 */
public class ProductBomDataVO implements Serializable{

	/** BOM编码(本节点的物料编码) */
	private String bomCode;

	/** BOM编号 */
	private String bomNum;

	/** 上层BOM编号，根节点为空 */
	private String parentBomNum;

	/** 处理结果 */
	private String detail;

	public String getBomCode() {
		return bomCode;
	}
	public void setBomCode(String bomCode) {
		this.bomCode = bomCode;
	}
	public String getBomNum() {
		return bomNum;
	}
	public void setBomNum(String bomNum) {
		this.bomNum = bomNum;
	}
	/**
	 * A root node leaves this empty. Nothing here checks that a non-empty value matches another
	 * node's bomNum.
	 */
	public String getParentBomNum() {
		return parentBomNum;
	}
	public void setParentBomNum(String parentBomNum) {
		this.parentBomNum = parentBomNum;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
