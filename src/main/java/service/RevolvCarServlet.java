/*
 * Validates and imports turnover-car rows from an uploaded Excel sheet, then answers the request
 * with a generated .xlsx file. Each data row is read cell by cell into a RevolvCarVO, and every
 * problem found is collected as a message on that row. The caller's two lists receive the rows:
 * every parsed row goes to the first list, and rows with problems also go to the second. Only when
 * no row failed is the whole batch saved, and the reply is then a one-line success sheet.
 * Otherwise nothing is saved, and the reply echoes every row with its messages.
 */
package service;

import Common.ValidUtility;

import faceda.RevolvCarService;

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

import vo.RevolvCarVO;

public class RevolvCarServlet {
	/**
	 * Appends to both caller-owned lists and never clears them, so they must arrive empty: any
	 * entry already in lstExecptionPack would block the save. A failed row is the same object in
	 * both lists.
	 */
	protected static void ImportRevolvCarData(Sheet sheet,
			@SuppressWarnings("rawtypes") List lstPack,
			@SuppressWarnings("rawtypes") List lstExecptionPack,
			HttpServletRequest req, HttpServletResponse resp) {
		try {
			boolean formWelled = true;
			StringBuilder exceptionBuilder = null;
			RevolvCarService revolvCarService = new RevolvCarService();
			Row row = null;
			RevolvCarVO pack = null;
			Cell carCodeCell, carNameCell, carBarCodeACell, carBarCodeBCell, carLayerQtyCell, preLayerQtyCell, isUsedCell, remarkCell;
			String carCode = "";
			String carName = "";
			String carBarCodeA = "";
			String carBarCodeB = "";
			String carLayerQty = "";
			String preLayerQty = "";
			String isUsed = "";
			String remark = "";

			// getLastRowNum is a zero-based index, so the loop includes the last row and starts at
			// 1 to skip the header; a header plus three data rows gives 3, so i runs 1 to 3.
			int rows = sheet.getLastRowNum();
			for (int i = 1; i <= rows; i++) {
				// The flag, message buffer and VO are renewed for each row, so one row's errors
				// never mark the next.
				formWelled = true;
				exceptionBuilder = new StringBuilder();
				pack = new RevolvCarVO();
				row = sheet.getRow(i);
				// A null row is added to neither list, so the rows of the result sheet close up:
				// if sheet row 2 is null, sheet row 3 is written at output row 2.
				if (row != null) {
					carCodeCell = row.getCell(0);
					carNameCell = row.getCell(1);
					carBarCodeACell = row.getCell(2);
					carBarCodeBCell = row.getCell(3);
					carLayerQtyCell = row.getCell(4);
					preLayerQtyCell = row.getCell(5);
					isUsedCell = row.getCell(6);
					remarkCell = row.getCell(7);

					// Reset so that a missing cell leaves "" in the VO instead of the previous
					// row's value.
					carCode = "";
					carName = "";
					carBarCodeA = "";
					carBarCodeB = "";
					carLayerQty = "";
					preLayerQty = "";
					isUsed = "";
					remark = "";
					// 转换
					if (carCodeCell != null) {
						if (carCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							// A numeric cell keeps its whole-number part, written out in full:
							// 1001.0 becomes "1001", and 12.7 becomes "12".
							carCode = DataUtil.getStringValueOfExcelNumericCellValue(carCodeCell);
						} else {
							carCode = carCodeCell.getStringCellValue().trim();
						}
						
						// The existence lookup runs only for a well-formed code, so a bad code
						// gets one message, not two; queryIdentityCode returning true means the
						// code is already stored.
						if (carCode.equals("") || ValidUtility.isValidCode(carCode) == false)
						{
							exceptionBuilder
									.append("周转车编码不能为空或者格式不正确，请填写正确的周转车编码；");
							formWelled = false;
						}else if (revolvCarService.queryIdentityCode(carCode))
						{
							exceptionBuilder
							.append("周转车编码:" + carCode+ "已存在；");
							formWelled = false;
						}
					} else {
						exceptionBuilder
								.append("周转车编码不能为空或者格式不正确，请填写正确的周转车编码；");
						formWelled = false;
					}

					if (carNameCell != null) {
						if (carNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							carName = DataUtil.getStringValueOfExcelNumericCellValue(carNameCell);
						} else {
							carName = carNameCell.getStringCellValue().trim();
						}

						// The name only has to be non-empty after trimming; no format rule
						// applies.
						if (carName.equals("") == true) {
							exceptionBuilder
									.append("周转车名称不能为空或者格式不正确，请填写正确的周转车名称；");
							formWelled = false;
						} 
						
					} else {
						exceptionBuilder
								.append("周转车名称不能为空或者格式不正确，请填写正确的周转车名称；");
						formWelled = false;
					}

					if (carBarCodeACell != null) {
						if (carBarCodeACell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							carBarCodeA = DataUtil.getStringValueOfExcelNumericCellValue(carBarCodeACell);
						} else {
							carBarCodeA = carBarCodeACell.getStringCellValue()
									.trim();
						}

						// The barcodes follow the same required-and-valid rule as the car code,
						// but no existence lookup is made for them.
						if (carBarCodeA.equals("")
								|| ValidUtility.isValidCode(carBarCodeA) == false) {
							exceptionBuilder.append("周转车A面标签不能为空或者格式不正确，请填写正确的周转车A面标签；");
							formWelled = false;
						}
					} else {
						exceptionBuilder.append("周转车A面标签不能为空或者格式不正确，请填写正确的周转车A面标签；");
						formWelled = false;
					}

					if (carBarCodeBCell != null) {
						if (carBarCodeBCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							carBarCodeB = DataUtil.getStringValueOfExcelNumericCellValue(carBarCodeBCell);
						} else {
							carBarCodeB = carBarCodeBCell.getStringCellValue()
									.trim();
						}

						if (carBarCodeB.equals("")
								|| ValidUtility.isValidCode(carBarCodeB) == false) {
							exceptionBuilder.append("周转车B面标签不能为空或者格式不正确，请填写正确的周转车B面标签；");
							formWelled = false;
						}
					} else {
						exceptionBuilder.append("周转车B面标签不能为空或者格式不正确，请填写正确的周转车B面标签；");
						formWelled = false;
					}

					// Both quantity columns are optional: an absent cell leaves "". A present cell
					// of any non-numeric type, text included, fails the row, and accepted values
					// are kept as strings.
					if (carLayerQtyCell != null) {
						if (carLayerQtyCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							carLayerQty = DataUtil.getStringValueOfExcelNumericCellValue(carLayerQtyCell);
						} else {
							exceptionBuilder
									.append("周转车层数格式不正确，请填写正确的周转车层数；");
							formWelled = false;
						}
					}

					if (preLayerQtyCell != null) {
						if (preLayerQtyCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							preLayerQty = DataUtil.getStringValueOfExcelNumericCellValue(preLayerQtyCell);
						} else {
							exceptionBuilder
									.append("周转车每层挂篮数格式不正确，请填写正确的周转车每层挂篮数；");
							formWelled = false;
						}
					}
					// An absent cell leaves "", but a present value must be exactly 是, 否, Y or N.
					// A numeric cell turns into digits and so always fails here, as does a present
					// cell that holds only spaces.
					if (isUsedCell != null) {
						if (isUsedCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							isUsed = DataUtil.getStringValueOfExcelNumericCellValue(isUsedCell);
						} else {
							isUsed = isUsedCell.getStringCellValue().trim();
						}

						if (!(isUsed.equals("是") || isUsed.equals("否") || isUsed.equals("Y") || isUsed.equals("N"))) {
							exceptionBuilder
									.append("是否启用数据不正确，请填写正确的是否在职[(是或Y)或(否或N)]；");
							formWelled = false;
						}
					}
					// Free text that never fails the row.
					if (remarkCell != null) {
						if (remarkCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							remark = DataUtil.getStringValueOfExcelNumericCellValue(remarkCell);
						} else {
							remark = remarkCell.getStringCellValue().trim();
						}
					}
					pack.setCarCode(carCode);
					pack.setCarName(carName);
					pack.setCarBarCodeA(carBarCodeA);
					pack.setCarBarCodeB(carBarCodeB);
					pack.setCarLayerQty(carLayerQty);
					pack.setPreLayerQty(preLayerQty);
					pack.setIsUsed(isUsed);
					pack.setRemark(remark);
					// The row's messages, joined by the full-width separators, become its detail.
					if (formWelled == false) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					lstPack.add(pack);
				}
			}

			// All or nothing: one failed row means nothing from the sheet is saved.
			if (lstExecptionPack.size() == 0) {
				//如果没有出现异常，则无需导出数据,直接导入成功
				revolvCarService.batchSaveRevolvCar(lstPack);
				OutputStream os = null;
				os = resp.getOutputStream(); // 取得输出流
				// The download name is the value from getOrderId plus .xlsx.
				resp.setHeader("content-disposition", "attachment;filename = "
				+ DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				// The success reply holds only a header cell and one result cell.
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow _row = null;
				_row = outsheet.createRow(0);
				_row.createCell(0).setCellValue("结果");
				
				XSSFRow row1 = outsheet.createRow(1);
				row1.createCell(0).setCellValue("导入成功");
	            wb.write(os);
	            os.close();
	            resp.flushBuffer();
	            
				return;
			}

			OutputStream os = null;
			os = resp.getOutputStream(); // 取得输出流
			// Clears any buffered output and headers before the error file's headers are set.
			resp.reset();// 清空缓冲区..
			resp.setHeader("content-disposition", "attachment;filename = "
					+ DataUtil.getOrderId() + ".xlsx");
			resp.setContentType("application/x-excel");
			resp.setCharacterEncoding("UTF-8");
			XSSFWorkbook wb = new XSSFWorkbook();
			XSSFSheet outsheet = wb.createSheet("导出结果");
			XSSFRow _row = null;

			// Eight columns echo the input order, and a ninth carries the collected messages.
			_row = outsheet.createRow(0);
			_row.createCell(0).setCellValue("周转车编码");
			_row.createCell(1).setCellValue("周转车名称");
			_row.createCell(2).setCellValue("周转车A面标签");
			_row.createCell(3).setCellValue("周转车B面标签");
			_row.createCell(4).setCellValue("周转车层数");
			_row.createCell(5).setCellValue("每层挂篮数");
			_row.createCell(6).setCellValue("是否启用");
			_row.createCell(7).setCellValue("备注");
			_row.createCell(8).setCellValue("处理结果");

			// Every parsed row is written, passed and failed alike, so the whole sheet can be
			// corrected and uploaded again; this method sets no detail on rows that passed.
			for (int i = 0; i < lstPack.size(); i++) {
				_row = outsheet.createRow(i + 1);
				RevolvCarVO vo1 = (RevolvCarVO) lstPack.get(i);
				_row.createCell(0).setCellValue(vo1.getCarCode());
				_row.createCell(1).setCellValue(vo1.getCarName());
				_row.createCell(2).setCellValue(vo1.getCarBarCodeA());
				_row.createCell(3).setCellValue(vo1.getCarBarCodeB());
				_row.createCell(4).setCellValue(vo1.getCarLayerQty());
				_row.createCell(5).setCellValue(vo1.getPreLayerQty());
				_row.createCell(6).setCellValue(vo1.getIsUsed());
				_row.createCell(7).setCellValue(vo1.getRemark());
				_row.createCell(8).setCellValue(vo1.getDetail());
			}

			wb.write(os);
			os.close();
			resp.flushBuffer();
		} catch (Exception ex) {
			// Any failure is logged and rethrown unchecked. The lists may be partly filled by
			// then, and if the failure follows batchSaveRevolvCar, the rows are already saved.
			System.out.println("异常信息：" + ex.toString());
			throw new RuntimeException(ex);
		}
	}
}
