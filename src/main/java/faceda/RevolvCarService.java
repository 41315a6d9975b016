/*
 * Saves car rows by copying each RevolvCarVO into a fresh RevolvCarDTO and passing it to
 * RevolvCarDao. Code-existence checks go through the same DAO.
 */
package faceda;

import dao.RevolvCarDao;
import dao.dto.RevolvCarDTO;

import java.util.List;

import vo.RevolvCarVO;

public class RevolvCarService {

	private RevolvCarDao revolvCarDao = new RevolvCarDao();

	/**
	 * 批量保存周转车数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveRevolvCar(List<RevolvCarVO> lstPack) throws Exception {
		for (RevolvCarVO vo : lstPack) {
			// A new DTO is built for each row, so no field value carries over from the previous
			// row.
			RevolvCarDTO revolvCarDto = new RevolvCarDTO();
			revolvCarDto.setCarCode(vo.getCarCode());
			revolvCarDto.setCarName(vo.getCarName());
			revolvCarDto.setCarBarCodeA(vo.getCarBarCodeA());
			revolvCarDto.setCarBarCodeB(vo.getCarBarCodeB());
			revolvCarDto.setCarLayerQty(vo.getCarLayerQty());
			revolvCarDto.setPreLayerQty(vo.getPreLayerQty());
			revolvCarDto.setIsUsed(vo.getIsUsed());
			revolvCarDto.setRemark(vo.getRemark());
			revolvCarDao.save(revolvCarDto);
		}
	}

	/**
	 * 判断周转车编码是否已存在
	 * 
	 * @param carCode	周转车编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryIdentityCode(String carCode) throws Exception {
		// The DAO returns an object rather than a flag, and any non-null result counts as
		// existing.
		return revolvCarDao.queryDaoByIdentity(carCode) != null;
	}
}
