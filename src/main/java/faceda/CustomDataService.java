package faceda;

import dao.CustomDataDao;

import java.util.List;

import vo.CustomDataVO;

public class CustomDataService {

	private CustomDataDao customDataDao = new CustomDataDao();

	/**
	 * 批量保存客户主数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveCustomData(List<CustomDataVO> lstPack) throws Exception {
		for (CustomDataVO vo : lstPack) {
			customDataDao.save(vo);
		}
	}

	/**
	 * 判断客户数据是否存在
	 * 
	 * @param cusCD		客户编码
	 * @return
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String cusCD) throws Exception {
		return customDataDao.queryDaoByIdentity(cusCD);
	}
}
