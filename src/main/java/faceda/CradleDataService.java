package faceda;

import dao.CradleDataDao;

import java.util.List;

import vo.CradleDataVO;

public class CradleDataService {

	private CradleDataDao cradleDataDao = new CradleDataDao();

	/**
	 * 批量保存挂篮数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveCradleData(List<CradleDataVO> lstPack) throws Exception {
		for (CradleDataVO vo : lstPack) {
			cradleDataDao.save(vo);
		}
	}

	/**
	 * 判断挂篮编码是否已存在
	 * 
	 * @param cradleCode	挂篮编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryIdentityCode(String cradleCode) throws Exception {
		return cradleDataDao.queryDaoByIdentity(cradleCode);
	}
}
