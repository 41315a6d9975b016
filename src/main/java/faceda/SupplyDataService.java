package faceda;

import dao.SupplyDao;
import dao.dto.SupplyDTO;

import java.util.List;

import vo.SupplyDataVO;

public class SupplyDataService {

	/**
	 * Each service instance owns its own SupplyDao.
	 */
	private SupplyDao supplyDao = new SupplyDao();
	
	/**
	 * 保存供货主数据
	 * 
	 * @param strSupCD
	 * @param strSupNm
	 * @param strStNm
	 * @param strDictIt
	 * @param strSupSt
	 * @param strSupBC
	 * @param strCtMn
	 * @param strSupAdr
	 * @param strZpCd
	 * @param strTel
	 * @param strPnNb
	 * @param strEmail
	 * @param strFax
	 * @param strWs
	 * @param strLgPs
	 * @param strAccount
	 * @param strCusRm
	 * @param strBank
	 * @return
	 * @throws Exception
	 */
	public SupplyDTO saveSupplyData (String strSupCD, String strSupNm, String strStNm, String strDictIt, String strSupSt, String strSupBC,
			String strCtMn, String strSupAdr, String strZpCd, String strTel, String strPnNb, String strEmail,
			String strFax, String strWs, String strLgPs, String strAccount, String strCusRm, String strBank) throws Exception
	{
		SupplyDTO supplyDto = new SupplyDTO();
		supplyDto.setSupCD(strSupCD);
		supplyDto.setSupName(strSupNm);
		supplyDto.setStNm(strStNm);
		supplyDto.setDictIt(strDictIt);
		supplyDto.setSupSt(strSupSt);
		supplyDto.setSupBc(strSupBC);
		supplyDto.setCtNm(strCtMn);
		supplyDto.setSupAdr(strSupAdr);
		supplyDto.setZpCd(strZpCd);
		supplyDto.setTel(strTel);
		supplyDto.setPnNb(strPnNb);
		supplyDto.seteMail(strEmail);
		supplyDto.setFax(strFax);
		supplyDto.setWs(strWs);
		supplyDto.setLgPs(strLgPs);
		supplyDto.setAccount(strAccount);
		supplyDto.setCusRm(strCusRm);
		supplyDto.setBank(strBank);
		// The DTO takes the eighteen values unchanged and is returned after save as the same
		// object.
		supplyDao.save(supplyDto);
		return supplyDto;
	}
	
	/**
	 * 批量保存供货主数据
	 * 
	 * @param lstPack
	 * @throws Exception
	 */
	public void batchSaveSupplyData(List<SupplyDataVO> lstPack) throws Exception
	{
		// Rows are saved in order. An exception leaves this row and later rows without the success
		// detail.
		for (SupplyDataVO vo : lstPack) {
			saveSupplyData(vo.getSupCD(), vo.getSupName(), vo.getStNm(), vo.getDictIt(), vo.getSupSt(), vo.getSupBc(),
					vo.getCtNm(), vo.getSupAdr(), vo.getZpCd(), vo.getTel(), vo.getPnNb(), vo.geteMail(), vo.getFax(), 
					vo.getWs(), vo.getLgPs(), vo.getAccount(), vo.getCusRm(), vo.getBank());
			// Marked only after save has returned normally.
			vo.setDetail("导入成功");
		}
	}
	
	/**
	 * 判断字典表是否存在
	 * 
	 * @param dictCD	字典编码
	 * @param dictIT	字典细项
	 * @return
	 * @throws Exception
	 */
	public boolean dictionaryExist(String dictCD, String dictIT) throws Exception {
		return supplyDao.queryDictionary(dictCD, dictIT);
	}
	
	/**
	 * 判断供货数据是否存在
	 * 
	 * @param supCD		供货编码
	 * @return
	 * @throws Exception
	 */
	public boolean queryDaoByIdentity(String supCD) throws Exception {
		// Existence means the DAO found a record for this supply code.
		if (supplyDao.queryDaoByIdentity(supCD) != null) {
			return true;
		} else {
			return false;
		}
	}
}
