package faceda.intech;

import dao.intech.FeederDataDao;
import dao.intech.StencleDataDao;

import intechEntity.Feeder;

import java.util.List;

public class FeederDataService {

	private FeederDataDao feederDataDao = new FeederDataDao();

	/** 工厂名称与钢网导入共用同一个查询 */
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
	 * 判断料架标签是否已在本表前面的行中出现(不查数据库)
	 * @param lstPack	已读取的行
	 * @param fd_lb		料架标签
	 * @return 存在：true 不存在：false
	 */
	public boolean queryCheckFdLb(List<Feeder> lstPack, String fd_lb) {
		for (Feeder vo : lstPack) {
			if (fd_lb.equals(vo.getFd_lb())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 批量保存料架数据
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchFeederData(List<Feeder> lstPack) throws Exception {
		for (Feeder vo : lstPack) {
			feederDataDao.save(vo);
		}
	}
}
