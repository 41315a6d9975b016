package faceda;

import dao.MaterialDao;

import java.util.List;

import vo.MaterialVo;

public class MaterialService {

	private MaterialDao materialDao = new MaterialDao();

	/**
	 * 批量保存物料主档
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchMaterialData(List<MaterialVo> lstPack) throws Exception {
		for (MaterialVo vo : lstPack) {
			materialDao.save(vo);
		}
	}

	/**
	 * 判断物料编码是否存在
	 * 
	 * @param materialID	物料编码
	 * @return
	 * @throws Exception
	 */
	public boolean materialIDExist(String materialID) throws Exception {
		return materialDao.queryMaterialByCode(materialID);
	}

	/**
	 * 判断物料分组是否为父节点
	 * 
	 * @param groupCode	物料分组编码
	 * @return
	 * @throws Exception
	 */
	public boolean materialFatherGroupExist(String groupCode) throws Exception {
		return materialDao.queryFatherGroup(groupCode);
	}

	/**
	 * 判断最小单位是否存在
	 * 
	 * @param unitCode	单位编码
	 * @return
	 * @throws Exception
	 */
	public boolean minUnitExist(String unitCode) throws Exception {
		return materialDao.queryUnit(unitCode);
	}

	/**
	 * 判断仓库是否存在
	 * 
	 * @param storeCode	仓库编码
	 * @return
	 * @throws Exception
	 */
	public boolean storeExist(String storeCode) throws Exception {
		return materialDao.queryStore(storeCode);
	}

	/**
	 * 判断字典表是否存在
	 * 
	 * @param dictCD	字典编码
	 * @param dictIT	字典细项
	 * @return
	 * @throws Exception
	 */
	public boolean dictionaryMaterialExist(String dictCD, String dictIT) throws Exception {
		return materialDao.queryDictionary(dictCD, dictIT);
	}
}
