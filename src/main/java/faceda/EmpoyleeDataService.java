/*
 * A thin layer over one EmpoyleeDataDao. Each check forwards its code unchanged and returns the
 * DAO's answer, and the batch method saves DTOs one by one in list order.
 */
package faceda;

import dao.EmpoyleeDataDao;
import dao.dto.EmpoyleeDTO;

import java.util.List;

public class EmpoyleeDataService {

	/**
	 * Created with the service and reused by every method, so all calls go through the same DAO
	 * instance.
	 */
	private EmpoyleeDataDao empoyleeDataDao = new EmpoyleeDataDao();

	/**
	 * 判断人员数据是否存在
	 * 
	 * @param empCD	员工编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String empCD) throws Exception {
		return empoyleeDataDao.queryDaoByIdentity(empCD);
	}

	/** 判断职位编码是否存在 */
	public boolean validPostion(String psCD) throws Exception {
		return empoyleeDataDao.validPostion(psCD);
	}

	/** 判断公司编码是否存在 */
	public boolean validCompany(String company) throws Exception {
		return empoyleeDataDao.validCompany(company);
	}

	/** 判断工厂编码是否存在 */
	public boolean validFactory(String factory) throws Exception {
		return empoyleeDataDao.validFactory(factory);
	}

	/** 判断车间编码是否存在 */
	public boolean validWorkshop(String workshop) throws Exception {
		return empoyleeDataDao.validWorkshop(workshop);
	}

	/** 判断区域编码是否存在 */
	public boolean validLocation(String location) throws Exception {
		return empoyleeDataDao.validLocation(location);
	}

	/** 判断部门编码是否存在 */
	public boolean validDept(String dptCD) throws Exception {
		return empoyleeDataDao.validDept(dptCD);
	}

	/**
	 * 批量保存人员数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveEmpoyleeData(List<EmpoyleeDTO> lstPack) throws Exception {
		for (EmpoyleeDTO dto : lstPack) {
			empoyleeDataDao.save(dto);
			// Detail is set only after save returns. If a save throws, the loop stops there, and
			// that DTO and every later one keep their previous detail.
			dto.setDetail("导入成功");
		}
	}
}
