package faceda;

import dao.ProdLineDataDao;
import dao.dto.ProdLineDataDTO;

import java.util.List;

import vo.ProdLineDataVO;

public class ProdLineDataService {

	private ProdLineDataDao prodLineDataDao = new ProdLineDataDao();

	/**
	 * 批量保存产线设备对照数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchProdLineData(List<ProdLineDataVO> lstPack) throws Exception {
		for (ProdLineDataVO vo : lstPack) {
			ProdLineDataDTO prodLineDataDto = new ProdLineDataDTO();
			prodLineDataDto.setCd(vo.getCd());
			prodLineDataDto.setProdLineCD(vo.getProdLineCD());
			prodLineDataDto.setProdLineName(vo.getProdLineName());
			prodLineDataDto.setLineTypeCD(vo.getLineTypeCD());
			prodLineDataDto.setWorkShopNo(vo.getWorkShopNo());
			prodLineDataDto.setLocationNo(vo.getLocationNo());
			prodLineDataDto.setFactoryNo(vo.getFactoryNo());
			prodLineDataDto.setDeviceNo(vo.getDeviceNo());
			prodLineDataDto.setIsUsed(vo.getIsUsed());
			prodLineDataDto.setRemark(vo.getRemark());
			prodLineDataDao.save(prodLineDataDto);
		}
	}

	/**
	 * 判断工厂编码是否存在
	 * @param factoryCode	工厂编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validFactory(String factoryCode) throws Exception {
		return prodLineDataDao.validFactory(factoryCode);
	}

	/**
	 * 判断产线类型编码是否存在
	 * @param lineTypeCode	产线类型编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLineType(String lineTypeCode) throws Exception {
		return prodLineDataDao.validLineType(lineTypeCode);
	}

	/**
	 * 判断车间编码是否存在
	 * @param workShopCode	车间编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validWorkShop(String workShopCode) throws Exception {
		return prodLineDataDao.validWorkShop(workShopCode);
	}

	/**
	 * 判断位置编码是否存在
	 * @param locationCode	位置编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLocation(String locationCode) throws Exception {
		return prodLineDataDao.validLocation(locationCode);
	}

	/**
	 * 判断设备唯一码是否存在
	 * @param deviceNo	设备唯一码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validDevice(String deviceNo) throws Exception {
		return prodLineDataDao.validDevice(deviceNo);
	}
}
