package faceda;

import dao.EquipmentDataDao;

import java.util.List;

import vo.EquipmentDataVo;

public class EquipmentDataService {

	private EquipmentDataDao equipmentDataDao = new EquipmentDataDao();

	/**
	 * 取新的设备唯一码：ET加8位序号，如ET00000001
	 * 
	 * @return 设备唯一码
	 * @throws Exception
	 */
	public String getDeviceIdentity() throws Exception {
		return "ET" + String.format("%08d", equipmentDataDao.queryDeviceIdentitySeq());
	}

	/**
	 * 判断设备编号是否已存在
	 * 
	 * @param deviceNo	设备编号
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean equipmentCDExist(String deviceNo) throws Exception {
		return equipmentDataDao.equipmentCDExist(deviceNo);
	}

	/**
	 * 判断设备标签在本次导入的前面行中是否已存在
	 * 
	 * @param lstPack		已读取的设备数据
	 * @param deviceLabel	设备标签
	 * @return 存在：true 不存在：false
	 */
	public boolean equipmentLabelExist(List<EquipmentDataVo> lstPack, String deviceLabel) {
		for (EquipmentDataVo vo : lstPack) {
			if (deviceLabel.equals(vo.getDeviceLabel())) {
				return true;
			}
		}
		return false;
	}

	/** 判断车间编码是否存在 */
	public boolean validWorkShop(String workShopNo) throws Exception {
		return equipmentDataDao.validWorkShop(workShopNo);
	}

	/** 判断车间区域编码是否存在 */
	public boolean validLocation(String workLocationNo) throws Exception {
		return equipmentDataDao.validLocation(workLocationNo);
	}

	/** 判断拉线编码是否存在 */
	public boolean validProdLine(String lineNo) throws Exception {
		return equipmentDataDao.validProdLine(lineNo);
	}

	/**
	 * 判断字典表是否存在
	 * 
	 * @param dictCD	字典项
	 * @param dictIT	字典编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean dictionaryExist(String dictCD, String dictIT) throws Exception {
		return equipmentDataDao.queryDictionary(dictCD, dictIT);
	}

	/** 判断员工编码是否存在 */
	public boolean validEmpoylee(String empCD) throws Exception {
		return equipmentDataDao.validEmpoylee(empCD);
	}

	/**
	 * 批量保存设备档案数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchEquipmentData(List<EquipmentDataVo> lstPack) throws Exception {
		for (EquipmentDataVo vo : lstPack) {
			equipmentDataDao.save(vo);
			vo.setDetail("导入成功");
		}
	}
}
