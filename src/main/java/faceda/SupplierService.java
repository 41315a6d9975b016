package faceda;

import dao.SupplierDao;
import dao.dto.SupplierDTO;
import dao.dto.SupplierMaterialDTO;

import java.util.List;

import vo.SupplierMaterialVO;
import vo.SupplierVO;

public class SupplierService {

	/**
	 * Each service instance owns its own SupplierDao.
	 */
	private SupplierDao supplierDao = new SupplierDao();

	/**
	 * 保存供应商管理信息
	 * 
	 * @param supplierCode
	 * @param supplierName
	 * @param supplierAbbreviation
	 * @param supplierType
	 * @param barcode
	 * @param contacts
	 * @param mobile
	 * @param callNumber
	 * @param email
	 * @param address
	 * @param post
	 * @return
	 * @throws Exception
	 */
	public SupplierDTO saveSupplier (String supplierCode, String supplierName, String supplierAbbreviation, String supplierType, 
			String barcode, String contacts, String mobile, String callNumber, String email, 
			String address, String post) throws Exception {
		SupplierDTO supplierDTO = new SupplierDTO();
		supplierDTO.setSupplierCode(supplierCode);
		supplierDTO.setSupplierName(supplierName);
		supplierDTO.setSupplierAbbreviation(supplierAbbreviation);
		supplierDTO.setSupplierType(supplierType);
		supplierDTO.setBarcode(barcode);
		supplierDTO.setContacts(contacts);
		supplierDTO.setMobile(mobile);
		supplierDTO.setCallNumber(callNumber);
		supplierDTO.setEmail(email);
		supplierDTO.setAddress(address);
		supplierDTO.setPost(post);
		// The DTO is filled as given, with no validation, then saved and returned as the same
		// object.
		supplierDao.saveSupplier(supplierDTO);
		return supplierDTO;
	}
	
	/**
	 * 保存供应商物料表数据
	 * 
	 * @param materialCode
	 * @param supplierCode
	 * @param minPackage
	 * @param supplierMaterial
	 * @return
	 * @throws Exception
	 */
	public SupplierMaterialDTO saveSupplierMaterial(String materialCode, String supplierCode, int minPackage, String supplierMaterial) 
			throws Exception {
		SupplierMaterialDTO supplierMaterialDTO = new SupplierMaterialDTO();
		supplierMaterialDTO.setMaterialCode(materialCode);
		supplierMaterialDTO.setSupplierCode(supplierCode);
		supplierMaterialDTO.setMinPackage(minPackage);
		supplierMaterialDTO.setSupplierMaterial(supplierMaterial);
		// minPackage is an int, so a missing value from the caller arrives here as 0, not null.
		supplierDao.saveSupplierMaterial(supplierMaterialDTO);
		return supplierMaterialDTO;
	}

	/**
	 * 批量保存供应商主数据
	 * 
	 * @param supplierDTOs
	 * @throws Exception
	 */
	public void BinderSaveSupplier(List<SupplierVO> supplierDTOs) throws Exception {
		// Suppliers are saved in list order. An exception stops the loop, and rows already saved
		// are not revisited.
		for (SupplierVO supplierVO : supplierDTOs) {
			saveSupplier(supplierVO.getSupplierCode(), supplierVO.getSupplierName(), supplierVO.getSupplierAbbreviation(), 
					supplierVO.getSupplierType(), supplierVO.getBarcode(), supplierVO.getContacts(), supplierVO.getMobile(), 
					supplierVO.getCallNumber(), supplierVO.getEmail(), supplierVO.getAddress(), supplierVO.getPost());
		}

	}
	
	/**
	 * 批量保存供应商物料表数据
	 * 
	 * @param supplierMaterialVOs
	 * @throws Exception
	 */
	public void BinderSupplierMaterial(List<SupplierMaterialVO> supplierMaterialVOs) throws Exception {
		// One save per row. An exception ends the loop at the failing row.
		for(SupplierMaterialVO supplierVO : supplierMaterialVOs) {
			saveSupplierMaterial(supplierVO.getMaterialCode(), supplierVO.getSupplierCode(), 
					supplierVO.getMinPackage(), supplierVO.getSupplierMaterial());
			// The detail is set only after save returns, so a row marked as imported has been
			// saved without an exception. Rows after a failure keep their old detail.
			supplierVO.setDetail("导入成功");
		}
	}
	
	/**
	 * 根据供应商编码判断主数据是否存在
	 * 
	 * @param supplierCode
	 * @return
	 * @throws Exception
	 */
	public boolean supplierCodeExist (String supplierCode) throws Exception {
		// True whenever the DAO returns any non-null record for this code.
		if (supplierDao.querySupplierByCode(supplierCode) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断主数据字典表中对应的供应商类型
	 * 
	 * @param dictCD	字典编码
	 * @param supplierCode
	 * @return
	 * @throws Exception
	 */
	public boolean supplierTypeExist(String dictCD, String supplierCode) throws Exception {
		// supplierCode is passed as the second lookup key together with dictCD.
		return supplierDao.queryDictionaryMaterial(dictCD, supplierCode);
	}
	
	/**
	 * 判断物料表中的物料编码是否存在
	 * 
	 * @param materialCode	物料编码
	 * @return 查询结果为空时返回true
	 * @throws Exception
	 */
	public boolean materialCodeExist(String materialCode) throws Exception {
		// This is inverted against the name: it returns true when no material with this code is
		// found and false when one exists. Callers depend on that meaning.
		if (supplierDao.queryMaterialByCode(materialCode) == null) {
			return true;
		} else {
			return false;
		}
	}
}
