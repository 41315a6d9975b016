package faceda;

import dao.DeviceStackDao;

import java.util.List;

import vo.DeviceStackVO;

public class DeviceStackService {

	private DeviceStackDao deviceStackDao = new DeviceStackDao();

	/**
	 * 批量保存设备栈位数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveDeviceStack(List<DeviceStackVO> lstPack) throws Exception {
		for (DeviceStackVO vo : lstPack) {
			deviceStackDao.save(vo);
		}
	}

	/**
	 * 判断设备唯一码是否存在
	 * @param deviceCode	设备唯一码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validDevice(String deviceCode) throws Exception {
		return deviceStackDao.validDevice(deviceCode);
	}

	/**
	 * 判断位置编码是否存在
	 * @param locationNo	位置编码
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean validLocation(String locationNo) throws Exception {
		return deviceStackDao.validLocation(locationNo);
	}

	/**
	 * 判断该区域的该设备是否已有该栈位
	 * @param deviceCode	设备唯一码
	 * @param stackCode		栈位编码
	 * @param area			区域
	 * @return 存在：true 不存在：false
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String deviceCode, String stackCode, String area) throws Exception {
		return deviceStackDao.queryDaoByIdentity(deviceCode, stackCode, area);
	}
}
