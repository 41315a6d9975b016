/*
 * Reads a product-line worksheet row by row and turns each non-null data row into a
 * ProdLineDataVO. Each row is checked with format checks from ValidUtility, lookups through
 * ProdLineDataService and a duplicate check on the line and device pair within the same sheet.
 * Saving is all or nothing: batchProdLineData runs only when the exception list is still empty
 * after the loop, and the response is then a small result workbook. Otherwise nothing is stored,
 * and the response is a workbook that repeats every row with its collected messages in an extra
 * column.
 */
package service;

import Common.ValidUtility;

import faceda.ProdLineDataService;

import helper.DataUtil;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vo.ProdLineDataVO;

public class ProdLineDataServlet {

    /**
     * Imports one sheet of product-line data. Row 0 is a header, and data starts at row 1 with
     * fourteen columns in a fixed order (factory code through remark). Every row that is not null
     * becomes one ProdLineDataVO in lstPack. Rows that fail a check are also added
     * to lstExecptionPack with their messages. Any exception is printed to stdout and rethrown,
     * so the caller answers with an error status.
     */
    protected static void ImportProdLineData(Sheet sheet, List lstPack, List lstExecptionPack,
	    HttpServletRequest req, HttpServletResponse resp) {
	try {
	    StringBuilder exceptionBuilder = null;
	    ProdLineDataService prodLineDataService = new ProdLineDataService();
	    // Remembers each line-code plus device-number pair already read from this sheet; only the
	    // keys are looked at, and the value is a copy of the key.
	    Map<String, String> pLineExcel = new HashMap<String, String>();
	    boolean formWelled = true;
	    // getLastRowNum is the zero-based index of the last row, so the loop bound is inclusive. A
	    // sheet holding only the header gives 0 and the loop body never runs.
	    int rows = sheet.getLastRowNum();
	    for (int i = 1; i <= rows; i++) {
		// The flag and the message builder are reset for every row so that one bad row does not
		// mark or pollute the next.
		formWelled = true;
		exceptionBuilder = new StringBuilder();
		ProdLineDataVO pack = new ProdLineDataVO();
		Row row = sheet.getRow(i);
		// Null rows are skipped entirely: they get no id, no VO and no duplicate key.
		if (row != null) {
		    Cell factoryCDCell = row.getCell(0);
		    Cell factoryNameCell = row.getCell(1);
		    Cell lineCDCell = row.getCell(2);
		    Cell lineNameCell = row.getCell(3);
		    Cell lineTypeCDCell = row.getCell(4);
		    Cell lineTypeNameCell = row.getCell(5);
		    Cell workShopCDCell = row.getCell(6);
		    Cell workShopNameCell = row.getCell(7);
		    Cell locationCDCell = row.getCell(8);
		    Cell locationNameCell = row.getCell(9);
		    Cell deviceNoCell = row.getCell(10);
		    Cell deviceNameCell = row.getCell(11);
		    Cell isUsedCell = row.getCell(12);
		    Cell remarkCell = row.getCell(13);
		    //主键值
		    String cd = DataUtil.getOrderId();
		    String factoryCD = "";
		    String factoryName = "";
		    String lineCD = "";
		    String lineName = "";
		    String lineTypeCD = "";
		    String lineTypeName = "";
		    String workShopCD = "";
		    String workShopName = "";
		    String locationCD = "";
		    String locationName = "";
		    String deviceNo = "";
		    String deviceName = "";
		    String isUsed = "";
		    String remark = "";
		    //数据校验(非空、格式、枚举)
		    //工厂编码，校验数据库是否有此编码
		    if (factoryCDCell != null) {
			// A numeric cell keeps its whole-number part, written out in full, so 1001
			// becomes "1001". The same conversion is used for every column below.
			if (factoryCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    factoryCD = DataUtil.getStringValueOfExcelNumericCellValue(factoryCDCell);
			} else {
			    factoryCD = factoryCDCell.getStringCellValue().trim();
			}
			if (!prodLineDataService.validFactory(factoryCD)) {
			    exceptionBuilder.append("\u5de5\u5382\u7f16\u7801\u65e0\u6548\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u5de5\u5382\u7f16\u7801\uff1b");
			    formWelled = false;
			}
		    }
		    //工厂名称
		    if (factoryNameCell != null) {
			if (factoryNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    factoryName = DataUtil.getStringValueOfExcelNumericCellValue(factoryNameCell);
			} else {
			    factoryName = factoryNameCell.getStringCellValue().trim();
			}
		    }
		    //产线编码，非空，校验格式
		    if (lineCDCell != null) {
			if (lineCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    lineCD = DataUtil.getStringValueOfExcelNumericCellValue(lineCDCell);
			} else {
			    lineCD = lineCDCell.getStringCellValue().trim();
			}
			// An empty code and a code failing the format check both produce the same message, and
			// so does a missing cell in the else branch.
			if (lineCD.equals("") || !ValidUtility.isValidCode(lineCD)) {
			    exceptionBuilder.append("\u4ea7\u7ebf\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4ea7\u7ebf\u7f16\u7801\uff1b");
			    formWelled = false;
			}
		    } else {
			exceptionBuilder.append("\u4ea7\u7ebf\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4ea7\u7ebf\u7f16\u7801\uff1b");
			formWelled = false;
		    }
		    //产线名称，非空
		    if (lineNameCell != null) {
			if (lineNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    lineName = DataUtil.getStringValueOfExcelNumericCellValue(lineNameCell);
			} else {
			    lineName = lineNameCell.getStringCellValue().trim();
			}
			if (lineName.equals("")) {
			    exceptionBuilder.append("\u4ea7\u7ebf\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4ea7\u7ebf\u540d\u79f0\uff1b");
			    formWelled = false;
			}
		    }
		    else {
		    exceptionBuilder.append("\u4ea7\u7ebf\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4ea7\u7ebf\u540d\u79f0\uff1b");
		    formWelled = false;
		}
		    //产线类型编码，校验数据库是否有此编码
		    if (lineTypeCDCell != null) {
			if (lineTypeCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    lineTypeCD = DataUtil.getStringValueOfExcelNumericCellValue(lineTypeCDCell);
			} else {
			    lineTypeCD = lineTypeCDCell.getStringCellValue().trim();
			}
			if (!lineTypeCD.equals("") && ValidUtility.isValidCode(lineTypeCD)) {
			    if (!prodLineDataService.validLineType(lineTypeCD)) {
				exceptionBuilder.append("\u4ea7\u7ebf\u7c7b\u578b\u7f16\u7801\u65e0\u6548\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4ea7\u7ebf\u7c7b\u578b\u7f16\u7801\uff1b");
				formWelled = false;
			    }
			} else {
			    exceptionBuilder.append("\u4ea7\u7ebf\u7c7b\u578b\u7f16\u7801\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4ea7\u7ebf\u7c7b\u578b\u7f16\u7801\uff1b");
			    formWelled = false;
			}
		    }
		    //产线类型名称
		    if (lineTypeNameCell != null) {
			if (lineTypeNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    lineTypeName = DataUtil.getStringValueOfExcelNumericCellValue(lineTypeNameCell);
			} else {
			    lineTypeName = lineTypeNameCell.getStringCellValue().trim();
			}
		    }
		    //车间编码，校验数据库是否有此编码
		    if (workShopCDCell != null) {
			if (workShopCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    workShopCD = DataUtil.getStringValueOfExcelNumericCellValue(workShopCDCell);
			} else {
			    workShopCD = workShopCDCell.getStringCellValue().trim();
			}
			if (!prodLineDataService.validWorkShop(workShopCD)) {
			    exceptionBuilder.append("\u8f66\u95f4\u7f16\u7801\u65e0\u6548\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u8f66\u95f4\u7f16\u7801\uff1b");
			    formWelled = false;
			}
		    }
		    //车间名称
		    if (workShopNameCell != null) {
			if (workShopNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    workShopName = DataUtil.getStringValueOfExcelNumericCellValue(workShopNameCell);
			} else {
			    workShopName = workShopNameCell.getStringCellValue().trim();
			}
		    }
		    //位置编码，校验数据库是否有此编码
		    if (locationCDCell != null) {
			if (locationCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    locationCD = DataUtil.getStringValueOfExcelNumericCellValue(locationCDCell);
			} else {
			    locationCD = locationCDCell.getStringCellValue().trim();
			}
			if (!prodLineDataService.validLocation(locationCD)) {
			    exceptionBuilder.append("\u4f4d\u7f6e\u7f16\u7801\u65e0\u6548\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u4f4d\u7f6e\u7f16\u7801\uff1b");
			    formWelled = false;
			}
		    }
		    //位置名称
		    if (locationNameCell != null) {
			if (locationNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    locationName = DataUtil.getStringValueOfExcelNumericCellValue(locationNameCell);
			} else {
			    locationName = locationNameCell.getStringCellValue().trim();
			}
		    }
		    //设备唯一码，非空，同一生产线在Excel内不可重复，校验数据库是否有此编码
		    if (deviceNoCell != null) {
			if (deviceNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    deviceNo = DataUtil.getStringValueOfExcelNumericCellValue(deviceNoCell);
			} else {
			    deviceNo = deviceNoCell.getStringCellValue().trim();
			}
			// The in-sheet duplicate check runs only for a well-formed device number. For example,
			// if row 1 has line L01 and device D9, the key is "L01D9", and a later row with the
			// same pair gets the duplicate message.
			if (!deviceNo.equals("") && ValidUtility.isValidCode(deviceNo)) {
			    if (pLineExcel.containsKey(lineCD + deviceNo)) {
				exceptionBuilder.append("\u8be5\u751f\u4ea7\u7ebf\u5df2\u5305\u542b\u8bbe\u5907" + deviceNo + "\uff1b");
				formWelled = false;
			    }
			} else {
			    exceptionBuilder.append("\u8bbe\u5907\u552f\u4e00\u7801\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u8bbe\u5907\u552f\u4e00\u7801\uff1b");
			    formWelled = false;
			}
			// This lookup runs whatever the format result above was, so one row can collect both a
			// format message and a lookup message for its device number.
			if (!prodLineDataService.validDevice(deviceNo)) {
			    exceptionBuilder.append("\u8bbe\u5907\u552f\u4e00\u7801\u65e0\u6548\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u8bbe\u5907\u552f\u4e00\u7801\uff1b");
			    formWelled = false;
			}
		    } else {
			exceptionBuilder.append("\u8bbe\u5907\u552f\u4e00\u7801\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u8bbe\u5907\u552f\u4e00\u7801\uff1b");
			formWelled = false;
		    }
		    //设备名称
		    if (deviceNameCell != null) {
			if (deviceNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    deviceName = DataUtil.getStringValueOfExcelNumericCellValue(deviceNameCell);
			} else {
			    deviceName = deviceNameCell.getStringCellValue().trim();
			}
		    }
		    //是否启用
		    if (isUsedCell != null) {
			if (isUsedCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    isUsed = DataUtil.getStringValueOfExcelNumericCellValue(isUsedCell);
			} else {
			    isUsed = isUsedCell.getStringCellValue().trim();
			}
			// Accepts exactly four values: two fixed text values plus "Y" and "N", compared
			// case-sensitively after trimming. A missing cell leaves isUsed empty and is not
			// flagged.
			if (!isUsed.equals("\u662f") && !isUsed.equals("\u5426") && !isUsed.equals("Y") && !isUsed.equals("N")) {
			    exceptionBuilder.append("\u662f\u5426\u542f\u7528\u6570\u636e\u4e0d\u6b63\u786e\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u7684\u662f\u5426\u5728\u804c[(\u662f\u6216Y)\u6216(\u5426\u6216N)]\uff1b");
			    formWelled = false;
			}
		    }
		    //备注
		    if (remarkCell != null) {
			if (remarkCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			    remark = DataUtil.getStringValueOfExcelNumericCellValue(remarkCell);
			} else {
			    remark = remarkCell.getStringCellValue().trim();
			}
		    }
		    //对象赋值
		    pack.setCd(cd);
		    pack.setProdLineCD(lineCD);
		    pack.setProdLineName(lineName);
		    pack.setLineTypeCD(lineTypeCD);
		    pack.setLineTypeName(lineTypeName);
		    pack.setProdLineName(lineName);
		    pack.setWorkShopNo(workShopCD);
		    pack.setWorkShopName(workShopName);
		    pack.setLocationNo(locationCD);
		    pack.setLocationName(locationName);
		    pack.setFactoryNo(factoryCD);
		    pack.setFactoryName(factoryName);
		    pack.setDeviceNo(deviceNo);
		    pack.setDeviceName(deviceName);
		    pack.setIsUsed(isUsed);
		    pack.setRemark(remark);
		    // A failing row gets its joined messages as detail and goes into both lists. Passing
		    // rows go only into lstPack, and no detail is set on them here.
		    if (formWelled == false) {
			//记录异常信息
			pack.setDetail(exceptionBuilder.toString());
			lstExecptionPack.add(pack);
		    }
		    lstPack.add(pack);
		    // The pair is recorded even for rejected rows, so a later row repeating it is still
		    // reported as a duplicate.
		    pLineExcel.put(lineCD + deviceNo, lineCD + deviceNo);
		}
	    }
	    // Any failed row blocks the whole batch; rows that passed are not saved either.
	    if (lstExecptionPack.size() == 0) {
		prodLineDataService.batchProdLineData(lstPack);
		OutputStream os = resp.getOutputStream();
		// reset drops any headers and buffered body written earlier, so the attachment headers
		// below are the only ones sent.
		resp.reset();
		resp.setHeader("content-disposition",
			"attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
		resp.setContentType("application/x-excel");
		resp.setCharacterEncoding("UTF-8");
		// The success workbook has a single sheet with a header cell in row 0 and one fixed result
		// text in row 1.
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet outsheet = wb.createSheet("\u5bfc\u51fa\u7ed3\u679c");
		XSSFRow row = outsheet.createRow(0);
		row.createCell(0).setCellValue("\u7ed3\u679c");
		XSSFRow resultRow = outsheet.createRow(1);
		resultRow.createCell(0).setCellValue("\u5bfc\u5165\u6210\u529f");
		// The workbook is written straight into the servlet output stream, which is then closed,
		// and the remaining buffer is flushed.
		wb.write(os);
		os.close();
		resp.flushBuffer();
	    } else {
		OutputStream os = resp.getOutputStream();
		resp.reset();
		resp.setHeader("content-disposition",
			"attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
		resp.setContentType("application/x-excel");
		resp.setCharacterEncoding("UTF-8");
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet outsheet = wb.createSheet("\u5bfc\u51fa\u7ed3\u679c");
		XSSFRow row = outsheet.createRow(0);

		// Columns 0 to 13 follow the same order as the input sheet, so the returned file can be
		// corrected and uploaded again.
		row.createCell(0).setCellValue("\u5de5\u5382\u7f16\u7801");
		row.createCell(1).setCellValue("\u5de5\u5382\u540d\u79f0");
		row.createCell(2).setCellValue("\u4ea7\u7ebf\u7f16\u7801");
		row.createCell(3).setCellValue("\u4ea7\u7ebf\u540d\u79f0");
		row.createCell(4).setCellValue("\u4ea7\u7ebf\u7c7b\u578b\u7f16\u7801");
		row.createCell(5).setCellValue("\u4ea7\u7ebf\u7c7b\u578b\u540d\u79f0");
		row.createCell(6).setCellValue("\u8f66\u95f4\u7f16\u7801");
		row.createCell(7).setCellValue("\u8f66\u95f4\u540d\u79f0");
		row.createCell(8).setCellValue("\u4f4d\u7f6e\u7f16\u7801");
		row.createCell(9).setCellValue("\u4f4d\u7f6e\u540d\u79f0");
		row.createCell(10).setCellValue("\u8bbe\u5907\u552f\u4e00\u7801");
		row.createCell(11).setCellValue("\u8bbe\u5907\u540d\u79f0");
		row.createCell(12).setCellValue("\u662f\u5426\u542f\u7528");
		row.createCell(13).setCellValue("\u5907\u6ce8");
		// Column 14 receives each row's detail text with its collected messages.
		row.createCell(14).setCellValue("\u5904\u7406\u7ed3\u679c");
		// Output rows follow lstPack order, not the input row numbers. For example, if input row 3
		// was null, input row 4 is written as output row 3.
		for (int i = 0; i < lstPack.size(); i++) {
		    row = outsheet.createRow(i + 1);
		    ProdLineDataVO vo1 = (ProdLineDataVO) lstPack.get(i);
		    row.createCell(0).setCellValue(vo1.getFactoryNo());
		    row.createCell(1).setCellValue(vo1.getFactoryName());
		    row.createCell(2).setCellValue(vo1.getProdLineCD());
		    row.createCell(3).setCellValue(vo1.getProdLineName());
		    row.createCell(4).setCellValue(vo1.getLineTypeCD());
		    row.createCell(5).setCellValue(vo1.getLineTypeName());
		    row.createCell(6).setCellValue(vo1.getWorkShopNo());
		    row.createCell(7).setCellValue(vo1.getWorkShopName());
		    row.createCell(8).setCellValue(vo1.getLocationNo());
		    row.createCell(9).setCellValue(vo1.getLocationName());
		    row.createCell(10).setCellValue(vo1.getDeviceNo());
		    row.createCell(11).setCellValue(vo1.getDeviceName());
		    row.createCell(12).setCellValue(vo1.getIsUsed());
		    row.createCell(13).setCellValue(vo1.getRemark());
		    row.createCell(14).setCellValue(vo1.getDetail());
		}
		wb.write(os);
		os.close();
		resp.flushBuffer();
	    }
	} catch (Exception e) {
	    System.out.println("\u5f02\u5e38\u4fe1\u606f\uff1a" + (e.toString()));
	    // Wrapping in RuntimeException lets checked exceptions such as the IOException from
	    // writing leave the method without a throws clause.
	    throw new RuntimeException(e);
	}
    }

}
