package faceda;

import dao.ProductBomDataDao;

import java.util.List;

import vo.ProductBomDataVO;

public class ProductBomDataService {

	private ProductBomDataDao productBomDataDao = new ProductBomDataDao();

	/**
	 * 判断BOM编号是否已保存
	 * @param bomNum	BOM编号
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean bomNumExist(String bomNum) throws Exception {
		return productBomDataDao.bomNumExist(bomNum);
	}

	/**
	 * 判断BOM编号是否已在本表前面的行中出现(不查数据库)
	 * @param lstPack	已读取的行
	 * @param bomNum	BOM编号
	 * @return 存在：true 不存在：false
	 */
	public boolean queryCheckBomNum(List<ProductBomDataVO> lstPack, String bomNum) {
		for (ProductBomDataVO vo : lstPack) {
			if (bomNum.equals(vo.getBomNum())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 批量保存产品BOM，按表中顺序逐行保存(上层节点在前)
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveProductBomData(List<ProductBomDataVO> lstPack) throws Exception {
		for (ProductBomDataVO vo : lstPack) {
			productBomDataDao.save(vo);
		}
	}
}
