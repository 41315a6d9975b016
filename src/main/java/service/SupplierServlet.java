/*
 * Imports suppliers and their material links from a spreadsheet sheet, and answers the request
 * with a generated .xlsx file. ImportSupplier walks the data rows once and checks codes against
 * SupplierService. It collects one SupplierVO per distinct supplier code into the caller's lstPack
 * and one SupplierMaterialVO per row into a local list. Rows that fail any check are also
 * gathered, with their messages, in a separate list. Only when that list stays empty are both
 * lists saved through SupplierService. Either way the response is reset and a workbook is streamed
 * back, holding either a one-cell success note or every row with its error detail.
 */
package service;

import Common.ValidUtility;

import faceda.SupplierService;

import helper.DataUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vo.SupplierMaterialVO;
import vo.SupplierVO;

/**
 * Holds one static import routine and keeps no state between calls, since every list and service
 * it uses is created or passed in per call.
 */
public class SupplierServlet {
	/**
	 * Row 0 is a header, and columns 0 to 13 are read by position. Every read row adds one
	 * SupplierVO to lstPack. Any exception is printed and rethrown to the caller.
	 */
	public static void ImportSupplier(Sheet sheet, List lstPack, List lstExecptionPack, HttpServletRequest req,
			HttpServletResponse resp) {
		// Errors build up per row in formWelled and exceptionBuilder. formWelled is reset and a
		// new builder is created at the top of each iteration, so one row's messages never carry
		// into the next.
		try {
			SupplierService supplierService = new SupplierService();
			boolean formWelled = true;
			// getLastRowNum gives the zero-based index of the last row, which is why the loop
			// bound below is inclusive. A sheet with only the header row gives 0, and the loop
			// body never runs.
			int rows = sheet.getLastRowNum();
			SupplierVO supplierVO;
			SupplierMaterialVO supplierMaterialVO;
			List lstMaterialPack = new ArrayList();
			List lstMaterialExecptionPack = new ArrayList();
			// Remembers every supplier code already seen in this import, blank ones included, and
			// drives the duplicate check further down.
			List<String> suppliers = new ArrayList();
			Row row;
			for (int i = 1; i <= rows; i++) {
				supplierVO = new SupplierVO();
				supplierMaterialVO = new SupplierMaterialVO();
				formWelled = true;
				// Rows that getRow returns as null are skipped entirely: they add nothing to any
				// list and produce no output row.
				row = sheet.getRow(i);
				if (row != null) {
					Cell supplierCodeCell = row.getCell(0);
					Cell supplierNameCell = row.getCell(1);
					Cell supplierAbbreviationCell = row.getCell(2);
					Cell supplierTypeCell = row.getCell(3);
					Cell barcodeCell = row.getCell(4);
					Cell contactsCell = row.getCell(5);
					Cell mobileCell = row.getCell(6);
					Cell callNumberCell = row.getCell(7);
					Cell emailCell = row.getCell(8);
					Cell addressCell = row.getCell(9);
					Cell postCell = row.getCell(10);
					Cell materialCodeCell = row.getCell(11);
					Cell minPackageCell = row.getCell(12);
					Cell supplierMaterialCell = row.getCell(13);

					// 2、局部变量
					String supplierCode = "";
					String supplierName = "";
					String supplierAbbreviation = "";
					String supplierType = "";
					String barcode = "";
					String contacts = "";
					String mobile = "";
					String callNumber = "";
					String email = "";
					String address = "";
					String post = "";
					String materialCode = "";
					String minPackage = "";
					String supplierMaterial = "";
					int minPackageValue = 0;
					boolean supplierExists = false;
					StringBuilder exceptionBuilder = new StringBuilder();
					// 3、验证
					if (supplierCodeCell == null) {
						exceptionBuilder.append("供应商编码不能为空，请输入；");
						formWelled = false;
					} else {
						// Numeric cells keep their whole-number part, written out in full, so 1001
						// gives "1001".
						if (supplierCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							supplierCode = DataUtil.getStringValueOfExcelNumericCellValue(supplierCodeCell);
						} else {
							supplierCode = supplierCodeCell.getStringCellValue().trim();
						}
						if (supplierCode.trim().equals("")) {
							exceptionBuilder.append("供应商编码不能为空，请输入；");
							formWelled = false;
						} else
						// 验证供应商编码格式
						if (!ValidUtility.isValidCode(supplierCode)) {
							exceptionBuilder.append("供应商编码格式不正确，请填写正确的供应商编码；");
							formWelled = false;
						} else if (supplierService.supplierCodeExist(supplierCode)) {
							formWelled = false;
							exceptionBuilder.append("此供应商编码:" + supplierCode + "已存在；");

						}
					}

					// Same ordered chain as the supplier code: missing cell, blank text, format,
					// then the service lookup, with at most one material-code message per row.
					if (materialCodeCell == null) {
						exceptionBuilder.append("物料编码不能为空，请输入；");
						formWelled = false;
					} else {
						if (materialCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							materialCode = DataUtil.getStringValueOfExcelNumericCellValue(materialCodeCell);
						} else {
							materialCode = materialCodeCell.getStringCellValue().trim();
						}
						if (materialCode.trim().equals("")) {
							exceptionBuilder.append("物料编码不能为空，请输入；");
							formWelled = false;
						} else
						// 验证物料编码格式
						if (!ValidUtility.isValidCode(materialCode)) {
							exceptionBuilder.append("物料编码格式不正确，请填写正确的物料编码；");
							formWelled = false;
						} else if (supplierService.materialCodeExist(materialCode)) {
							formWelled = false;
							exceptionBuilder.append("没有此物料编码:" + materialCode);
						}
					}
					// Supplier type is optional: a missing cell or blank text is accepted. Only a
					// non-blank value is looked up, through supplierTypeExist under the fixed
					// argument "CSP01".
					if (supplierTypeCell != null) {
						if (supplierTypeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							supplierType = DataUtil.getStringValueOfExcelNumericCellValue(supplierTypeCell);
						}

						else {
							supplierType = supplierTypeCell.getStringCellValue().trim();

						}
						if (!supplierType.equals("") && !supplierService.supplierTypeExist("CSP01", supplierType)) {
							formWelled = false;
							exceptionBuilder.append("不存在此供应商类别编号，请填写正确的供应商类别编号；");
						}
					}

					// Minimum package is optional as well. A present but non-numeric cell fails
					// the row, while a value such as "12" is parsed to 12 below.
					if (minPackageCell != null) {
						if (minPackageCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							minPackage = DataUtil.getStringValueOfExcelNumericCellValue(minPackageCell);
						}

						else {
							minPackage = minPackageCell.getStringCellValue().trim();

						}
						if (!ValidUtility.isNumber(minPackage)) {
							exceptionBuilder.append("最小包装请输入数值；");
							formWelled = false;
						} else {
							// Only reached after isNumber passed. If the cell is absent or
							// invalid, minPackageValue stays 0.
							minPackageValue = Integer.parseInt(minPackage);
						}
					}
					supplierName = DataUtil.setValue(supplierNameCell, supplierName);
					supplierAbbreviation = DataUtil.setValue(supplierAbbreviationCell, supplierAbbreviation);
					barcode = DataUtil.setValue(barcodeCell, barcode);
					contacts = DataUtil.setValue(contactsCell, supplierName);
					mobile = DataUtil.setValue(mobileCell, supplierName);
					callNumber = DataUtil.setValue(callNumberCell, supplierName);
					email = DataUtil.setValue(emailCell, supplierName);
					address = DataUtil.setValue(addressCell, supplierName);
					post = DataUtil.setValue(postCell, supplierName);
					materialCode = DataUtil.setValue(materialCodeCell, materialCode);
					supplierMaterial = DataUtil.setValue(supplierMaterialCell, supplierMaterial);
					// 检查供应商是否重复
					for (int k = 0; k < suppliers.size(); k++) {
						if (supplierCode.equals(suppliers.get(k))) {
							supplierExists = true;
							break;
						} else {
							supplierExists = false;
						}

					}
					// Only the first row with a given supplier code records that code and fills a
					// SupplierVO. Later rows with the same code add only their material link, so
					// this import adds one lstPack entry per distinct code.
					if (!supplierExists) {
						suppliers.add(supplierCode);
						supplierVO.setSupplierCode(supplierCode);
						supplierVO.setSupplierName(supplierName);
						supplierVO.setSupplierAbbreviation(supplierAbbreviation);
						supplierVO.setSupplierType(supplierType);
						supplierVO.setBarcode(barcode);
						supplierVO.setContacts(contacts);
						supplierVO.setMobile(mobile);
						supplierVO.setCallNumber(callNumber);
						supplierVO.setEmail(email);
						supplierVO.setAddress(address);
						supplierVO.setPost(post);

					}
					// The material link is built for every non-null row, valid or not, and ties
					// back to its supplier only through supplierCode.
					supplierMaterialVO.setSupplierCode(supplierCode);
					supplierMaterialVO.setMaterialCode(materialCode);
					supplierMaterialVO.setMinPackage(minPackageValue);
					supplierMaterialVO.setSupplierMaterial(supplierMaterial);
					// A failed row is added to the exception list but also stays in lstPack and
					// lstMaterialPack. This is why the error file can show every row, with detail set
					// only on failed ones.
					if (!formWelled) {
						supplierMaterialVO.setDetail(exceptionBuilder.toString());
						lstMaterialExecptionPack.add(supplierMaterialVO);
					}
					if (!supplierExists) {
						lstPack.add(supplierVO);
					}
					lstMaterialPack.add(supplierMaterialVO);
				}

			}

			// Saving is all-or-nothing here: a single failed row means this method calls neither
			// BinderSaveSupplier nor BinderSupplierMaterial.
			if (lstMaterialExecptionPack.size() == 0) {
				supplierService.BinderSaveSupplier(lstPack);
				supplierService.BinderSupplierMaterial(lstMaterialPack);

				// 使用Servlet将Excel文件返回
				OutputStream os = resp.getOutputStream();
				// reset clears buffered content and headers before the attachment headers are set.
				// The download name is DataUtil.getOrderId() followed by ".xlsx".
				resp.reset();
				resp.setHeader("content-disposition",
						new StringBuilder("attachment;filename=").append(DataUtil.getOrderId()).append(".xlsx")
								.toString());
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				// 创建Excel文件
				XSSFWorkbook wb = new XSSFWorkbook();

				// The success workbook is one sheet with a header cell in row 0 and a single
				// message cell under it in row 1.
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row2 = outsheet.createRow(0); // 创建第一行
				XSSFRow row3 = outsheet.createRow(1);

				row2.createCell(0).setCellValue("结果");

				row3.createCell(0).setCellValue("导入成功");

				// 写出Excel文件
				wb.write(os);
				os.close();
				resp.flushBuffer();
			} else if (lstMaterialExecptionPack.size() != 0) {

				// 使用Servlet将Excel文件返回
				OutputStream os = resp.getOutputStream();
				resp.reset();
				resp.setHeader("content-disposition",
						new StringBuilder("attachment;filename=").append(DataUtil.getOrderId()).append(".xlsx")
								.toString());
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				// 创建Excel文件
				XSSFWorkbook wb = new XSSFWorkbook();

				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row2 = outsheet.createRow(0); // 创建第一行

				// The header repeats the fourteen import columns in their input order, plus column
				// 14 for each row's detail text, which is only set on rows that failed.
				row2.createCell(0).setCellValue("供应商编码");
				row2.createCell(1).setCellValue("供应商名称");
				row2.createCell(2).setCellValue("供应商简称");
				row2.createCell(3).setCellValue("供应商类型编码");
				row2.createCell(4).setCellValue("供应商标签");
				row2.createCell(5).setCellValue("联系人");
				row2.createCell(6).setCellValue("手机号");
				row2.createCell(7).setCellValue("电话");
				row2.createCell(8).setCellValue("邮箱");
				row2.createCell(9).setCellValue("地址");
				row2.createCell(10).setCellValue("邮编");
				row2.createCell(11).setCellValue("物料编码");
				row2.createCell(12).setCellValue("最小包装");
				row2.createCell(13).setCellValue("供应商料号");
				row2.createCell(14).setCellValue("处理结果");

				// Writes one output row per collected material link, at index i + 1 under the
				// header, so output rows keep the order of the non-null input rows.
				for (int i = 0; i < lstMaterialPack.size(); i++) {

					row2 = outsheet.createRow(i + 1);
					SupplierMaterialVO vo = (SupplierMaterialVO) lstMaterialPack.get(i);
					row2.createCell(0).setCellValue(vo.getSupplierCode());
					// Supplier columns 1 to 10 come from the lstPack entry whose code matches. A
					// repeated supplier row therefore shows the data read from that code's first
					// row, not its own cells.
					for (int j = 0; j < lstPack.size(); j++) {
						SupplierVO vo1 = (SupplierVO) lstPack.get(j);
						if (vo.getSupplierCode().equals(vo1.getSupplierCode())) {
							row2.createCell(1).setCellValue(vo1.getSupplierName());
							row2.createCell(2).setCellValue(vo1.getSupplierAbbreviation());
							row2.createCell(3).setCellValue(vo1.getSupplierType());
							row2.createCell(4).setCellValue(vo1.getBarcode());
							row2.createCell(5).setCellValue(vo1.getContacts());
							row2.createCell(6).setCellValue(vo1.getMobile());
							row2.createCell(7).setCellValue(vo1.getCallNumber());
							row2.createCell(8).setCellValue(vo1.getEmail());
							row2.createCell(9).setCellValue(vo1.getAddress());
							row2.createCell(10).setCellValue(vo1.getPost());
						}
					}

					row2.createCell(11).setCellValue(vo.getMaterialCode());
					// Written as a numeric cell; it holds 0 when the input cell was missing or
					// failed the number check.
					row2.createCell(12).setCellValue(vo.getMinPackage());
					row2.createCell(13).setCellValue(vo.getSupplierMaterial());
					row2.createCell(14).setCellValue(vo.getDetail());

				}

				// 写出Excel文件
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}

		} catch (Exception e) {
			System.out.println(new StringBuilder("异常信息：").append(e.toString()).toString());
			throw new RuntimeException(e);
		}
	}
}
