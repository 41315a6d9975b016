package faceda.intech;

import dao.intech.OrderTempDataDao;

import intechEntity.OrderTemp;

import java.util.List;

public class OrderTempDataService {

	private OrderTempDataDao orderTempDataDao = new OrderTempDataDao();

	/**
	 * 判断工单号是否已存在
	 * @param moNum		工单号
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean moNumExist(String moNum) throws Exception {
		return orderTempDataDao.moNumExist(moNum);
	}

	/**
	 * 判断物料表中产品编码是否存在
	 * @param productCode	产品编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean productCodeExist(String productCode) throws Exception {
		return orderTempDataDao.productCodeExist(productCode);
	}

	/**
	 * 批量保存工单数据
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchOrderTempData(List<OrderTemp> lstPack) throws Exception {
		for (OrderTemp vo : lstPack) {
			orderTempDataDao.save(vo);
		}
	}
}
