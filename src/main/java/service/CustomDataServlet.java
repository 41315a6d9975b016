/*
 * Imports customer master data from an uploaded sheet. Each row after the header is read into a
 * CustomDataVO, checked and appended to lstPack, and failing rows are also appended to
 * lstExecptionPack. CustomDataService saves the whole list only when the failure list is empty.
 * Either way the response is an xlsx download, holding a one-cell success note or every row read
 * along with its messages. Both lists come from the caller and are only appended to.
 */
package service;

import Common.ValidUtility;

import faceda.CustomDataService;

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

import vo.CustomDataVO;

/**
 * 导入客户主数据
 */
public class CustomDataServlet {

	// 导入
	protected static void ImportCustomData(Sheet sheet, List lstPack, List lstExecptionPack, HttpServletRequest req, HttpServletResponse resp) {
		try {
			CustomDataService customDataService = new CustomDataService();
			StringBuilder exceptionBuilder = new StringBuilder();
			boolean formWelled = true;
			// getLastRowNum is zero-based, so the loop runs up to it inclusive and starts at 1 to
			// skip the header.
			int rows = sheet.getLastRowNum();
			// 从第二行开始依次读取excel中的数据
			for (int i = 1; i <= rows; i++) {
				// Cleared for each row so that one row's messages never leak into the next row's
				// detail.
				exceptionBuilder.delete(0, exceptionBuilder.length());
				formWelled = true;
				CustomDataVO pack = new CustomDataVO();
				Row row = sheet.getRow(i);
				// Rows absent from the sheet come back null and are skipped without an output
				// line.
				if (row != null) {
					// 客户编码：必填、格式正确、尚未保存
					String cusCD = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(0));
					// Empty and malformed codes share one message, and only a well-formed code
					// reaches the database lookup. Duplicates within the same sheet are not caught
					// here.
					if (cusCD == null || "".equals(cusCD) || !ValidUtility.isValidCode(cusCD)) {
						exceptionBuilder.append("客户编码不能为空或者格式不正确，请填写正确的客户编码；");
						formWelled = false;
					} else if (customDataService.queryDaoByIdentity(cusCD)) {
						exceptionBuilder.append("客户编码:" + cusCD + "已存在；");
						formWelled = false;
					}

					// 客户名称：必填
					String cusName = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(1));
					if (cusName == null || "".equals(cusName)) {
						exceptionBuilder.append("客户名称不能为空，请输入；");
						formWelled = false;
					}

					pack.setCusCD(cusCD);
					pack.setCusName(cusName);
					// The short name, contact, phone, address and remark columns are stored as
					// read, with no checks.
					pack.setStNm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(2)));
					pack.setCtNm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(3)));
					pack.setTel(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(4)));
					pack.setCusAdr(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(5)));
					pack.setCusRm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(6)));

					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					// Failed rows stay in lstPack too, so the error sheet shows every row in sheet
					// order.
					lstPack.add(pack);
				}
			}
			// 没有错误行时才保存
			if (lstExecptionPack.size() == 0) {
				// A single failing row blocks saving for all rows.
				customDataService.batchSaveCustomData(lstPack);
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
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("客户编码");
				row.createCell(1).setCellValue("客户名称");
				row.createCell(2).setCellValue("客户简称");
				row.createCell(3).setCellValue("联系人");
				row.createCell(4).setCellValue("电话");
				row.createCell(5).setCellValue("地址");
				row.createCell(6).setCellValue("备注");
				row.createCell(7).setCellValue("处理结果");

				// Output row i + 1 holds lstPack entry i, because row 0 carries the headers.
				// Detail stays unset for rows that passed.
				for (int i = 0; i < lstPack.size(); i++) {
					row = outsheet.createRow(i + 1);
					CustomDataVO vo = (CustomDataVO) lstPack.get(i);
					row.createCell(0).setCellValue(vo.getCusCD());
					row.createCell(1).setCellValue(vo.getCusName());
					row.createCell(2).setCellValue(vo.getStNm());
					row.createCell(3).setCellValue(vo.getCtNm());
					row.createCell(4).setCellValue(vo.getTel());
					row.createCell(5).setCellValue(vo.getCusAdr());
					row.createCell(6).setCellValue(vo.getCusRm());
					row.createCell(7).setCellValue(vo.getDetail());
				}
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("异常信息：" + e.toString());
			// Any failure, including one while the response is being written, is printed and
			// rethrown unchecked to the caller.
			throw new RuntimeException(e);
		}
	}
}
