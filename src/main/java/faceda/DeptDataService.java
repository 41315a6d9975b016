package faceda;

import dao.DeptDataDao;

import java.util.List;

import vo.DeptDataVO;

public class DeptDataService {

	private DeptDataDao deptDataDao = new DeptDataDao();

	/**
	 * 判断部门数据是否存在
	 * 
	 * @param deptCode	部门编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String deptCode) throws Exception {
		return deptDataDao.queryDaoByIdentity(deptCode);
	}

	/**
	 * 判断工厂编码是否存在
	 * 
	 * @param factoryCode	工厂编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validFactoryCode(String factoryCode) throws Exception {
		return deptDataDao.validFactoryCode(factoryCode);
	}

	/**
	 * 批量保存部门数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveDeptData(List<DeptDataVO> lstPack) throws Exception {
		for (DeptDataVO vo : lstPack) {
			deptDataDao.save(vo);
			vo.setDetail("导入成功");
		}
	}
}
