package faceda.intech;

import dao.intech.StencleDataDao;

import intechEntity.Stencle;

import java.util.List;

public class StencleDataService {

	private StencleDataDao stencleDataDao = new StencleDataDao();

	/**
	 * 根据工厂名称查询工厂编码
	 * @param factoryName	工厂名称
	 * @return 工厂编码，不存在时为null
	 * @throws Exception
	 */
	public String queryFactoryCodeByFactoryName(String factoryName) throws Exception {
		return stencleDataDao.queryFactoryCodeByFactoryName(factoryName);
	}

	/**
	 * 判断钢网标签是否已在本表前面的行中出现(不查数据库)
	 * @param lstPack	已读取的行
	 * @param sc_lb		钢网标签
	 * @return 存在：true 不存在：false
	 */
	public boolean queryCheckScLb(List<Stencle> lstPack, String sc_lb) {
		for (Stencle vo : lstPack) {
			if (sc_lb.equals(vo.getSc_lb())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 批量保存钢网数据
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchStencleData(List<Stencle> lstPack) throws Exception {
		for (Stencle vo : lstPack) {
			stencleDataDao.save(vo);
		}
	}
}
