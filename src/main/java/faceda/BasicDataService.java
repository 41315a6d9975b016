package faceda;

import dao.BasicDataDao;

import java.util.List;

import vo.BasicDataVO;

public class BasicDataService {

	private BasicDataDao basicDataDao = new BasicDataDao();

	/**
	 * 判断字典表是否存在
	 * 
	 * @param dictCD	字典项
	 * @param dictIT	字典编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean dictionaryExist(String dictCD, String dictIT) throws Exception {
		return basicDataDao.queryDictionary(dictCD, dictIT);
	}

	/**
	 * 批量保存基础字典数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveBasicData(List<BasicDataVO> lstPack) throws Exception {
		for (BasicDataVO vo : lstPack) {
			basicDataDao.save(vo);
			vo.setDetail("导入成功");
		}
	}
}
