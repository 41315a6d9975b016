package faceda;

import dao.StackMaterialDao;
import dao.dto.StackMaterialDTO;

import java.util.List;

import vo.StackMaterialVO;

public class StackMaterialService {

	/**
	 * Each service instance builds and keeps its own DAO; nothing here shares it between services.
	 */
	private StackMaterialDao stackMaterialDao = new StackMaterialDao();
	
	/**
	 * 保存垛材数据
	 * 
	 * @param proudctCode
	 * @param productName
	 * @param deviceCD
	 * @param deviceName
	 * @param area
	 * @param stackCode
	 * @param stackName
	 * @param materialCode
	 * @param materialName
	 * @return
	 * @throws Exception
	 */
	public StackMaterialDTO saveStackMaterial (String proudctCode, String productName, String deviceCD, String deviceName, String area, String stackCode,
			String stackName, String materialCode, String materialName) throws Exception
	{
		// Values go into the DTO exactly as given, with no trimming or null checks, so any checks
		// must happen before this call.
		StackMaterialDTO stackMaterialDto = new StackMaterialDTO();
		stackMaterialDto.setProudctCode(proudctCode);
		stackMaterialDto.setProductName(productName);
		stackMaterialDto.setDeviceCD(deviceCD);
		stackMaterialDto.setDeviceName(deviceName);
		stackMaterialDto.setArea(area);
		stackMaterialDto.setStackCode(stackCode);
		stackMaterialDto.setStackName(stackName);
		stackMaterialDto.setMaterialCode(materialCode);
		stackMaterialDto.setMaterialName(materialName);
		stackMaterialDao.save(stackMaterialDto);
		// The same object that was handed to save is returned, so the caller sees any change save
		// made to it.
		return stackMaterialDto;
	}
	
	/**
	 * 批量保存垛材数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveStackMaterial(List<StackMaterialVO> lstPack) throws Exception
	{
		// Rows are saved one at a time. An exception stops the loop at that row, after earlier
		// rows were already passed to save. An empty list saves nothing.
		for (StackMaterialVO vo : lstPack) {
			saveStackMaterial(vo.getProudctCode(), vo.getProductName(), vo.getDeviceCD(), vo.getDeviceName(), 
					vo.getArea(), vo.getStackCode(), vo.getStackName(), vo.getMaterialCode(), vo.getMaterialName());
		}
	}
	
	/**
	 * 判断垛材数据是否存在
	 * 
	 * @param productCode
	 * @param deviceCode
	 * @param area
	 * @param stackCode
	 * @return
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String productCode, String deviceCode, String area, String stackCode)
			throws Exception {
		// Existence means only that the DAO lookup returned a non-null result for all four keys
		// together.
		if (stackMaterialDao.queryDaoByIdentity(productCode, deviceCode, area, stackCode) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断材料表中物料编码是否存在
	 * @param materialCode	物料编码
	 * @return 存在：true 不存在false
	 * @throws Exception
	 */
	public boolean validMaterial(String materialCode) throws Exception {
		return stackMaterialDao.validMaterial(materialCode);
	}
	
	/**
	 * 判断判定BOM编码表中的物料编码是否存在
	 * @param materialCode			物料编码
	 * @param bomCode				BOM编码
	 * @return	存在：true 不存在false
	 * @throws Exception
	 */
	public boolean queryMaterialJudgeInBom(String materialCode, String bomCode) throws Exception {
		return stackMaterialDao.queryMaterialJudgeInBom(materialCode, bomCode);
	}
	
	/**
	 * 判断工程BOM明细中的垛位编码是否存在
	 * @param deviceCode	部件编码
	 * @param stackCode	栈位编码
	 * @return	存在：true 不存在false
	 * @throws Exception
	 */
	public boolean validStack(String deviceCode, String stackCode) throws Exception {
		return stackMaterialDao.validStack(deviceCode, stackCode);
	}
	
	/**
	 * 判断工程BOM明细中的部件编码是否存在
	 * @param deviceCode	部件编码
	 * @return	存在：true 不存在false
	 * @throws Exception
	 */
	public boolean validDevice(String deviceCode) throws Exception {
		return stackMaterialDao.validDevice(deviceCode);
	}
	
	/**
	 * 判断库位表中的库位编码是否存在
	 * @param locationNo	库位编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLocation(String locationNo) throws Exception {
		return stackMaterialDao.validLocation(locationNo);
	}
}
