/*
 * Imports supplier master data from a sheet into one SupplyDataVO per non-null data row, checking
 * the supplier code, the name and the optional type code through SupplyDataService. Each parsed
 * row is appended to the caller's lstPack. Failing rows are also added to lstExecptionPack with
 * their accumulated messages. Only when no row failed is the whole list batch-saved and a single
 * success workbook returned. Otherwise nothing is saved, and a workbook echoing every parsed row
 * plus a result column is streamed back as an .xlsx attachment.
 */
package service;

import Common.ValidUtility;

import faceda.SupplyDataService;

import helper.DataUtil;

import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vo.SupplyDataVO;

/**
 * 导入供货主数据
 */
public class SupplyDataServlet {

	// 导入
	protected static void ImportSupplyData(Sheet sheet, List lstPack, List lstExecptionPack, HttpServletRequest req, HttpServletResponse resp) {
		try {
			SupplyDataService supplyDataService = new SupplyDataService();
			StringBuilder exceptionBuilder = new StringBuilder();
			boolean formWelled = true;
			// This is the zero-based index of the last row, used inclusively with a loop that
			// starts at 1 to skip the header; a header plus two supplier rows gives 2, so rows 1
			// and 2 are read.
			int rows = sheet.getLastRowNum();
			// 从第二行开始依次读取excel中的数据
			for (int i = 1; i <= rows; i++) {
				// The builder and the flag are shared across iterations, so both are reset here;
				// without this a valid row would inherit the previous row's messages and failure.
				exceptionBuilder.delete(0, exceptionBuilder.length());
				formWelled = true;
				SupplyDataVO pack = new SupplyDataVO();
				Row row = sheet.getRow(i);
				if (row != null) {
					// 供应商编码：必填、格式正确、尚未保存
					String supCD = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(0));
					// Empty and badly formatted codes share one message, and the existence lookup
					// runs only for codes that pass both checks.
					if (supCD == null || "".equals(supCD) || !ValidUtility.isValidCode(supCD)) {
						exceptionBuilder.append("供应商编码不能为空或者格式不正确，请填写正确的供应商编码；");
						formWelled = false;
					} else if (supplyDataService.queryDaoByIdentity(supCD)) {
						// A true result from queryDaoByIdentity is reported as an already existing
						// code.
						exceptionBuilder.append("供应商编码:" + supCD + "已存在；");
						formWelled = false;
					}

					// 供应商名称：必填
					String supName = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(1));
					if (supName == null || "".equals(supName)) {
						exceptionBuilder.append("供应商名称不能为空，请输入；");
						formWelled = false;
					}

					// 供应商类型：填写时须为字典CSP01的细项
					String dictIt = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(3));
					// The type code is optional: an empty cell skips the dictionary lookup, and a
					// row fails only when a filled value is missing from dictionary CSP01.
					if (dictIt != null && !"".equals(dictIt) && !supplyDataService.dictionaryExist("CSP01", dictIt)) {
						exceptionBuilder.append("不存在此供应商类型编码，请填写正确的供应商类型编码；");
						formWelled = false;
					}

					pack.setSupCD(supCD);
					pack.setSupName(supName);
					// Cells 2 through 17 are copied without validation; together with the name
					// from cell 1 and the type code from cell 3, each VO field follows its input
					// column index in order.
					pack.setStNm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(2)));
					pack.setDictIt(dictIt);
					pack.setSupSt(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(4)));
					pack.setSupBc(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(5)));
					pack.setCtNm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(6)));
					pack.setSupAdr(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(7)));
					pack.setZpCd(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(8)));
					pack.setTel(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(9)));
					pack.setPnNb(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(10)));
					pack.seteMail(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(11)));
					pack.setFax(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(12)));
					pack.setWs(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(13)));
					pack.setLgPs(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(14)));
					pack.setAccount(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(15)));
					pack.setCusRm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(16)));
					pack.setBank(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(17)));

					// Only failing rows get a detail here; rows that passed have none set, and
					// their result column shows that.
					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					lstPack.add(pack);
				}
			}
			// 没有错误行时才保存
			if (lstExecptionPack.size() == 0) {
				// Any single failing row blocks the save for the whole sheet, so a sheet with one
				// bad row out of a hundred saves none of them.
				supplyDataService.batchSaveSupplyData(lstPack);
				OutputStream os = resp.getOutputStream();
				resp.reset();
				resp.setHeader("content-disposition", "attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("结果");
				XSSFRow resultRow = outsheet.createRow(1);
				resultRow.createCell(0).setCellValue("导入成功");
				wb.write(os);
				os.close();
				resp.flushBuffer();
			} else {
				OutputStream os = resp.getOutputStream();
				resp.reset();
				resp.setHeader("content-disposition", "attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				// Output columns 0 to 17 follow the same order as the input columns read above,
				// and the handling result is added in column 18.
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("供应商编码");
				row.createCell(1).setCellValue("供应商名称");
				row.createCell(2).setCellValue("供应商简称");
				row.createCell(3).setCellValue("供应商类型编码");
				row.createCell(4).setCellValue("供应商状态");
				row.createCell(5).setCellValue("供应商条码");
				row.createCell(6).setCellValue("联系人");
				row.createCell(7).setCellValue("地址");
				row.createCell(8).setCellValue("邮编");
				row.createCell(9).setCellValue("电话");
				row.createCell(10).setCellValue("手机号");
				row.createCell(11).setCellValue("邮箱");
				row.createCell(12).setCellValue("传真");
				row.createCell(13).setCellValue("网址");
				row.createCell(14).setCellValue("法人代表");
				row.createCell(15).setCellValue("银行账号");
				row.createCell(16).setCellValue("备注");
				row.createCell(17).setCellValue("开户银行");
				row.createCell(18).setCellValue("处理结果");

				// Every parsed row is written, passing ones included, at sheet row i + 1 below the
				// header; a blank input row skipped earlier shifts the rows after it up by one.
				for (int i = 0; i < lstPack.size(); i++) {
					row = outsheet.createRow(i + 1);
					SupplyDataVO vo = (SupplyDataVO) lstPack.get(i);
					row.createCell(0).setCellValue(vo.getSupCD());
					row.createCell(1).setCellValue(vo.getSupName());
					row.createCell(2).setCellValue(vo.getStNm());
					row.createCell(3).setCellValue(vo.getDictIt());
					row.createCell(4).setCellValue(vo.getSupSt());
					row.createCell(5).setCellValue(vo.getSupBc());
					row.createCell(6).setCellValue(vo.getCtNm());
					row.createCell(7).setCellValue(vo.getSupAdr());
					row.createCell(8).setCellValue(vo.getZpCd());
					row.createCell(9).setCellValue(vo.getTel());
					row.createCell(10).setCellValue(vo.getPnNb());
					row.createCell(11).setCellValue(vo.geteMail());
					row.createCell(12).setCellValue(vo.getFax());
					row.createCell(13).setCellValue(vo.getWs());
					row.createCell(14).setCellValue(vo.getLgPs());
					row.createCell(15).setCellValue(vo.getAccount());
					row.createCell(16).setCellValue(vo.getCusRm());
					row.createCell(17).setCellValue(vo.getBank());
					row.createCell(18).setCellValue(vo.getDetail());
				}
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("异常信息：" + e.toString());
			throw new RuntimeException(e);
		}
	}
}
