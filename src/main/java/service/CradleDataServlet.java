/*
 * Checks the data rows of an uploaded cradle spreadsheet and answers the HTTP request with a
 * generated xlsx file. ImportCradleData reads six columns from each row and builds a CradleDataVO
 * for every row that exists, collecting error text as it goes; a row with any error also goes into
 * the exception list. Only when that list stays empty are all rows saved in one batch call, and
 * the reply is a one-cell success sheet. Otherwise nothing is saved, and every row is sent back
 * with its error text in a seventh column.
 */
package service;

import Common.ValidUtility;

import faceda.CradleDataService;

import helper.DataUtil;

import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vo.CradleDataVO;

/**
 * Holds only a static helper: the caller passes in the parsed sheet and two lists, which the
 * helper fills in place.
 */
public class CradleDataServlet {

	
	/**
	 * 导入挂篮数据，并把结果写成 xlsx 返回
	 */
	protected static void ImportCradleData(Sheet sheet, List lstPack, List lstExecptionPack, HttpServletRequest req,HttpServletResponse resp) {
		try {
			StringBuilder exceptionBuilder = null;
			// One service instance serves both the per-row duplicate lookups and the final batch
			// save.
			CradleDataService cradleDataService = new CradleDataService();
			
			boolean formWelled = true;
			// getLastRowNum is the zero-based index of the last row, so the loop starts at 1 to
			// skip the header and uses <= to include the last row; a header plus three data rows
			// gives 3, and i runs 1 to 3.
			int rows = sheet.getLastRowNum();
			for (int i = 1; i <= rows; i++) {
				// The flag and the message buffer are reset for each row, so one row's errors
				// never mark or describe the next row.
				formWelled = true;
				exceptionBuilder = new StringBuilder();
				CradleDataVO pack = new CradleDataVO();
				Row row = sheet.getRow(i);
				// Rows that were never created in the sheet are skipped, so they appear in neither
				// list nor in the returned file.
				if (row != null) {
					Cell cradleCodeCell = row.getCell(0);	//挂篮编码
					Cell cradleNameCell = row.getCell(1);	//挂篮名称
					Cell cradleBarCodeCell = row.getCell(2);	//挂篮标签
					Cell capacityCell = row.getCell(3);	//容量
					Cell isUsedCell = row.getCell(4);	//是否启用
					Cell remarkCell = row.getCell(5);	//备注

					String cradleCode = "";
					String cradleName = "";
					String cradleBarCode = "";
					String capacity = "";
					String isUsed = "";
					String remark = "";
					
					
					if (cradleCodeCell != null) {
						// A numeric cell's whole-number part is written out in full, so
						// 12.0 becomes "12".
						if (cradleCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 数字类型
							cradleCode = DataUtil.getStringValueOfExcelNumericCellValue(cradleCodeCell);
						} else {
							cradleCode = cradleCodeCell.getStringCellValue().trim();
						}
						if(cradleCode.equals("") || !ValidUtility.isValidCode(cradleCode)) {
							exceptionBuilder.append("挂篮编码不能为空或者格式不正确，请填写正确的挂篮编码；");
							formWelled = false;
						}
						//查询编码是否存在
						if(cradleDataService.queryIdentityCode(cradleCode)) {
							exceptionBuilder.append("挂篮编码:"+cradleCode+"已存在；");
							formWelled = false;
						}
						
					} else {
						exceptionBuilder.append("挂篮编码不能为空或者格式不正确，请填写正确的挂篮编码；");
						formWelled = false;
					}
					if (cradleNameCell != null) {
						if (cradleNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 数字类型
							cradleName = DataUtil.getStringValueOfExcelNumericCellValue(cradleNameCell);
						} else {
							cradleName = cradleNameCell.getStringCellValue().trim();
						}
						if(cradleName.trim().equals("")) {
							exceptionBuilder.append("挂篮名称不能为空或者格式不正确，请填写正确的挂篮名称；");
							formWelled = false;
						}
					} else {
						exceptionBuilder.append("挂篮名称不能为空或者格式不正确，请填写正确的挂篮名称；");
						formWelled = false;
					}
					if (cradleBarCodeCell != null) {
						if (cradleBarCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 数字类型
							cradleBarCode = DataUtil.getStringValueOfExcelNumericCellValue(cradleBarCodeCell);
						} else {
							cradleBarCode = cradleBarCodeCell.getStringCellValue().trim();
						}
						if(cradleBarCode.trim().equals("") || !ValidUtility.isValidCode(cradleBarCode)) {
							exceptionBuilder.append("挂篮标签不能为空或者格式不正确，请填写正确的挂篮标签；");
							formWelled = false;
						}
					} else {
						exceptionBuilder.append("挂篮标签不能为空或者格式不正确，请填写正确的挂篮标签；");
						formWelled = false;
					}
					
					// Capacity is optional, and a missing cell leaves it as "" with no error; a
					// cell that is present but of any non-numeric type, including text such as
					// "10" or a blank cell, is rejected.
					if (capacityCell != null) {
						if (capacityCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 数字类型
							capacity = DataUtil.getStringValueOfExcelNumericCellValue(capacityCell);
						} else {
							exceptionBuilder.append("容量格式不正确，请填写正确的容量；");
							formWelled = false;
						}
					}
					if (isUsedCell != null) {
						if (isUsedCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 数字类型
							isUsed = DataUtil.getStringValueOfExcelNumericCellValue(isUsedCell);
						} else {
							isUsed = isUsedCell.getStringCellValue().trim();
						}
						// A cell that is present must hold exactly 是, 否, Y or N after trimming,
						// and the test is case-sensitive, so "y" fails; a present blank cell reads
						// as "" and fails, while an absent cell passes.
						if(!isUsed.equals("是") && !isUsed.equals("否") && !isUsed.equals("Y") && !isUsed.equals("N") ) {
							exceptionBuilder.append("是否启用数据不正确，请填写正确的是否在职[(是或Y)或(否或N)]；");
							formWelled = false;
						}
					}
					if (remarkCell != null) {
						if (remarkCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 数字类型
							remark = DataUtil.getStringValueOfExcelNumericCellValue(remarkCell);
						} else {
							remark = remarkCell.getStringCellValue().trim();
						}
					}
					pack.setCradleCode(cradleCode);
					pack.setCradleName(cradleName);
					pack.setCradleBarCode(cradleBarCode);
					pack.setCapacity(capacity);
					pack.setIsUsed(isUsed);
					pack.setRemark(remark);
					
					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					// Invalid rows are added to both lists, so lstPack keeps the full sheet order
					// for the error echo below.
					lstPack.add(pack);
				}
			}
			// The import is all-or-nothing: a single bad row means no row is saved.
			if (lstExecptionPack.size() == 0) {
				cradleDataService.batchSaveCradleData(lstPack);
				
				OutputStream os = resp.getOutputStream();
				// The headers are set after the stream is obtained but before anything is written,
				// so the response is not yet committed and they still apply.
				resp.setHeader("content-disposition","attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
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
				// reset clears any buffered content, status and headers before the error file's
				// headers are set.
				resp.reset();
				resp.setHeader("content-disposition","attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row = outsheet.createRow(0);
	            row.createCell(0).setCellValue("挂篮编码");
	            row.createCell(1).setCellValue("挂篮名称");
	            row.createCell(2).setCellValue("挂篮标签");
	            row.createCell(3).setCellValue("容量");
	            row.createCell(4).setCellValue("是否启用");
	            row.createCell(5).setCellValue("备注");
	            row.createCell(6).setCellValue("处理结果");
	            
	            //循环所有挂篮，在后面写入处理结果
	            for (int i = 0; i < lstPack.size(); i++) {
					// Offset by one because row 0 of the output holds the column titles.
					row = outsheet.createRow(i + 1);
					CradleDataVO vo = (CradleDataVO)lstPack.get(i);
					row.createCell(0).setCellValue(vo.getCradleCode());
					row.createCell(1).setCellValue(vo.getCradleName());
		            row.createCell(2).setCellValue(vo.getCradleBarCode());
		            row.createCell(3).setCellValue(vo.getCapacity());
		            row.createCell(4).setCellValue(vo.getIsUsed());
		            row.createCell(5).setCellValue(vo.getRemark());
					row.createCell(6).setCellValue(vo.getDetail());
				}
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
		} catch (Exception e) {
			// Wraps checked failures from I/O or the service, so the caller receives an unchecked
			// exception.
			throw new RuntimeException(e);
		}
	}
}
