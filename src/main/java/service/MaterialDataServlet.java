/*
 * Reads an uploaded material sheet row by row, checks each row, and answers the HTTP request with
 * a generated .xlsx download. Rows are turned into MaterialVo objects and placed in the two
 * caller-supplied lists. Every non-null row goes into lstPack, and failing rows also go into
 * lstExecptionPack. If lstExecptionPack is empty after the loop, all rows are batch-inserted
 * through MaterialService and a one-cell success workbook is streamed back. Otherwise nothing is
 * inserted, and every row is written back with a result column holding its error messages.
 */
package service;

import Common.ValidUtility;

import faceda.MaterialService;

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

import vo.MaterialVo;

public class MaterialDataServlet {

	/**
	 * Expects row 0 to be a header and columns 0 to 14 in the fixed order listed below. Both lists
	 * must be non-null and mutable, because this method appends to them and then reads them. The
	 * method writes the whole response itself, so the caller should not write to resp afterwards.
	 */
	protected static void importMaterialData(Sheet sheet, List lstPack, List lstExecptionPack,
			HttpServletRequest req, HttpServletResponse resp) {
		try {
			// One service instance serves every database lookup in this call and the final batch
			// insert.
			MaterialService materialService = new MaterialService();
			// Reused for all rows and cleared at the top of each iteration, so the messages stored
			// on a row belong to that row only.
			StringBuilder exceptionBuilder = new StringBuilder();

			boolean formWelled;
			// getLastRowNum is the zero-based index of the last row. For a header plus three data
			// rows it returns 3, so the loop below visits i = 1, 2, 3 and skips the header.
			int rows = sheet.getLastRowNum();

			for (int i = 1; i <= rows;i++) {
				// 每行单独校验，错误信息只记录本行
				formWelled = true;
				exceptionBuilder.setLength(0);
				MaterialVo pack = new MaterialVo();
				// Rows that were never created come back as null and are skipped, so they appear
				// in neither list.
				Row row = sheet.getRow(i);
				if (row != null) {
					// 物料编码
					Cell materialIDCell = row.getCell(0);
					// 物料名称
					Cell materialNameCell = row.getCell(1);
					// 物料分组编码
					Cell materialGroupIDCell = row.getCell(2);
					// 物料分组名称
					Cell materialGroupNameCell = row.getCell(3);
					// 最小单位编码
					Cell minUnitIDCell = row.getCell(4);
					// 最小单位名称
					Cell minUnitNameCell = row.getCell(5);
					// 管控类型
					Cell controlTypeCell = row.getCell(6);
					// 保质期
					Cell safeDateCell = row.getCell(7);
					// 最大库存
					Cell maxStockCell = row.getCell(8);
					// 最小库存
					Cell minStockCell = row.getCell(9);
					// 安全库存
					Cell safeStockCell = row.getCell(10);
					// 推荐仓库
					Cell recommandStoreCell = row.getCell(11);
					// 规格型号
					Cell specificationTypesCell = row.getCell(12);
					// 颜色
					Cell colorCell = row.getCell(13);
					// 备注
					Cell remarksCell = row.getCell(14);

					// Defaults are empty strings, so a missing optional cell ends up as "" in the
					// VO and in the output sheet rather than null.
					String materialID = "";
					String materialName = "";
					String materialGroupID = "";
					String materialGroupName = "";

					String minUnitID = "";
					String minUnitName = "";

					String controlType = "";

					String safeDate = "";
					String maxStock = "";
					String minStock = "";
					String safeStock = "";
					String recommandStore = "";
					String specificationTypes = "";
					String color = "";
					// 备注信息
					String remarks = "";

					// Code fields are checked in order: present, non-blank, valid format, then
					// database state. Each stage runs only if the previous one passed, so a field
					// adds at most one message, and no lookup runs on a malformed code.
					if (materialIDCell == null) {
						exceptionBuilder.append("物料编码不能为空，请输入；");
						formWelled = false;
					} else {
						// Numeric cells keep their whole-number part, written out in full. For
						// example, 1001 becomes "1001", so codes typed as numbers compare like
						// text codes.
						if (materialIDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							materialID = DataUtil.getStringValueOfExcelNumericCellValue(materialIDCell);
						} else
							materialID = materialIDCell.getStringCellValue().trim();
						if (materialID.trim().equals("")) {
							exceptionBuilder.append("物料编码不能为空，请输入；");
							formWelled = false;
						} else {
							if (!ValidUtility.isValidCode(materialID)) {
								exceptionBuilder.append("物料编码格式不正确，请填写正确的物料编码；");
								formWelled = false;
							} else{
								// A code already in the database rejects the row, so this import
								// only adds new materials.
								if (materialService.materialIDExist(materialID)) {
									exceptionBuilder.append("此物料编码:" + materialID + "已存在；");
									formWelled = false;
								}
							}
						}
					}

					if (materialNameCell == null) {
						exceptionBuilder.append("物料名称不能为空，请输入；");
						formWelled = false;
					} else {
						if (materialNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							materialName = DataUtil.getStringValueOfExcelNumericCellValue(materialNameCell);
						} else
							materialName = materialNameCell.getStringCellValue().trim();
						if (materialName.trim().equals("")) {
							exceptionBuilder.append("物料名称不能为空，请输入；");
							formWelled = false;
						}
					}

					if (materialGroupIDCell == null) {
						exceptionBuilder.append("物料分组编码不能为空，请输入；");
						formWelled = false;
					} else {
						if (materialGroupIDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							materialGroupID = DataUtil.getStringValueOfExcelNumericCellValue(materialGroupIDCell);
						} else
							materialGroupID = materialGroupIDCell.getStringCellValue().trim();
						if (materialGroupID.trim().equals("")) {
							exceptionBuilder.append("物料分组编码不能为空，请输入；");
							formWelled = false;
						} else {
							if (!ValidUtility.isValidCode(materialGroupID)) {
								exceptionBuilder.append("物料分组编码格式不正确，请填写正确的物料分组编码；");
								formWelled = false;
							} else{
								// When materialFatherGroupExist returns true, the row is rejected;
								// the message says the group is a parent node and cannot take
								// data.
								if (materialService.materialFatherGroupExist(materialGroupID)) {
									exceptionBuilder.append("此物料分组编码" + materialGroupID + "为父节点，不能加入数据，请填写正确的物料分组编码；");
									formWelled = false;
								}
							}
						}
					}

					if (materialGroupNameCell == null) {
						exceptionBuilder.append("物料分组名称不能为空，请输入；");
						formWelled = false;
					} else {
						if (materialGroupNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							materialGroupName = DataUtil.getStringValueOfExcelNumericCellValue(materialGroupNameCell);
						} else
							materialGroupName = materialGroupNameCell.getStringCellValue().trim();
						if (materialGroupName.equals("")) {
							exceptionBuilder.append("物料分组名称不能为空，请输入；");
							formWelled = false;
						}
					}

					// The optional codes (unit, store, control type) accept a missing or blank
					// cell. Only a non-empty value is looked up, and a failed lookup marks the row
					// bad.
					if (minUnitIDCell != null) {
						if (minUnitIDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							minUnitID = DataUtil.getStringValueOfExcelNumericCellValue(minUnitIDCell);
						} else
							minUnitID = minUnitIDCell.getStringCellValue().trim();
						if(!minUnitID.equals("") && !materialService.minUnitExist(minUnitID)){
							exceptionBuilder.append("不存在此最小单位编码，请填写正确的最小单位编码；");
							formWelled = false;
						}
					}
					
					if (recommandStoreCell != null) {
						if (recommandStoreCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							recommandStore = DataUtil.getStringValueOfExcelNumericCellValue(recommandStoreCell);
						} else
							recommandStore = recommandStoreCell.getStringCellValue().trim();
						if(!recommandStore.equals("") && !materialService.storeExist(recommandStore)){
							exceptionBuilder.append("不存在此推荐仓库编码，请填写正确的推荐仓库编码；");
							formWelled = false;
						}
					}

					if (controlTypeCell != null) {
						if (controlTypeCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							controlType = DataUtil.getStringValueOfExcelNumericCellValue(controlTypeCell);
						} else
							controlType = controlTypeCell.getStringCellValue().trim();
						// The control type is checked against dictionary entries under a fixed
						// category key rather than a table of its own.
						if(!controlType.equals("") && !materialService.dictionaryMaterialExist("WMLABEL", controlType)){
							exceptionBuilder.append("不存在此物料管控类型编码，请填写正确的物料管控类型编码；");
							formWelled = false;
						}
					}
					
					// The remaining columns have no checks, so they never cause a row to fail.
					// Each is read through DataUtil.setValue, with the current empty string passed
					// as the second argument.
					minUnitName = DataUtil.setValue(minUnitNameCell, minUnitName);
					safeDate = DataUtil.setValue(safeDateCell, safeDate);
					maxStock = DataUtil.setValue(maxStockCell, maxStock);
					minStock = DataUtil.setValue(minStockCell, minStock);
					safeStock = DataUtil.setValue(safeStockCell, safeStock);
					specificationTypes = DataUtil.setValue(specificationTypesCell, specificationTypes);
					color = DataUtil.setValue(colorCell, color);
					remarks = DataUtil.setValue(remarksCell, remarks);

					// The VO is filled even when the row failed, so the error workbook can echo
					// back exactly what was read.
					pack.setMaterialID(materialID);
					pack.setMaterialName(materialName);
					pack.setMaterialGroupID(materialGroupID);
					pack.setMaterialGroupName(materialGroupName);
					pack.setMinUnitID(minUnitID);
					pack.setMinUnitName(minUnitName);
					pack.setControlType(controlType);
					pack.setSafeDate(safeDate);
					pack.setMaxStock(maxStock);
					pack.setMinStock(minStock);
					pack.setSafeStock(safeStock);
					pack.setRecommandStore(recommandStore);
					pack.setSpecificationTypes(specificationTypes);
					pack.setColor(color);
					pack.setRemarks(remarks);

					// Only failing rows get a detail here. The same object is added to both lists,
					// so both lists share it.
					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					lstPack.add(pack);
				}
			}

			// All or nothing: a single failing row blocks the insert of every row, including the
			// good ones.
			if (lstExecptionPack.size() == 0) {
				// 异常列表为空，批量插入数据到数据库
				materialService.batchMaterialData(lstPack);

				// 异常列表为空，显示成功
				OutputStream os = resp.getOutputStream();
				// reset clears any headers and buffered content already set on the response before
				// the download headers are applied.
				resp.reset();
				// The download name is whatever DataUtil.getOrderId returns, plus ".xlsx". The
				// attachment disposition makes the client save the file instead of showing it.
				resp.setHeader("content-disposition", "attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");

				// The success workbook holds just a header cell "结果" and the text "导入成功" beneath
				// it.
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("结果");
				XSSFRow resultRow = outsheet.createRow(1);
				resultRow.createCell(0).setCellValue("导入成功");
				// The workbook is written fully into the stream before the stream is closed and
				// the buffer flushed.
				wb.write(os);

				os.close();
				resp.flushBuffer();
			} else {
				// 异常列表不为空，显示错误数据
				OutputStream os = resp.getOutputStream();
				// The headers are the same as in the success branch, so both outcomes arrive as an
				// .xlsx download.
				resp.reset();
				resp.setHeader("content-disposition", "attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");

				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				// The header row repeats the 15 input columns and adds a sixteenth, "处理结果", at
				// index 15 for the messages.
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("物料编码");
				row.createCell(1).setCellValue("物料名称");
				row.createCell(2).setCellValue("物料分组编码");
				row.createCell(3).setCellValue("物料分组名称");
				row.createCell(4).setCellValue("最小单位编码");
				row.createCell(5).setCellValue("最小单位名称");
				row.createCell(6).setCellValue("管控类型");
				row.createCell(7).setCellValue("保质期");
				row.createCell(8).setCellValue("最大库存");
				row.createCell(9).setCellValue("最小库存");
				row.createCell(10).setCellValue("安全库存");
				row.createCell(11).setCellValue("推荐库存");
				row.createCell(12).setCellValue("规格型号");
				row.createCell(13).setCellValue("颜色");
				row.createCell(14).setCellValue("备注");
				row.createCell(15).setCellValue("处理结果");
				
				// List index i goes to sheet row i + 1, below the header. Skipped null rows leave
				// no gap: input rows 1, 2 and 4, with row 3 missing, come out as rows 1, 2 and 3.
				for (int i = 0; i < lstPack.size(); i++) {
					MaterialVo vo = null;
					row = outsheet.createRow(i + 1);
					vo = (MaterialVo) lstPack.get(i);

					row.createCell(0).setCellValue(vo.getMaterialID());
					row.createCell(1).setCellValue(vo.getMaterialName());
					row.createCell(2).setCellValue(vo.getMaterialGroupID());
					row.createCell(3).setCellValue(vo.getMaterialGroupName());
					row.createCell(4).setCellValue(vo.getMinUnitID());
					row.createCell(5).setCellValue(vo.getMinUnitName());
					row.createCell(6).setCellValue(vo.getControlType());
					row.createCell(7).setCellValue(vo.getSafeDate());
					row.createCell(8).setCellValue(vo.getMaxStock());
					row.createCell(9).setCellValue(vo.getMinStock());
					row.createCell(10).setCellValue(vo.getSafeStock());
					row.createCell(11).setCellValue(vo.getRecommandStore());
					row.createCell(12).setCellValue(vo.getSpecificationTypes());
					row.createCell(13).setCellValue(vo.getColor());
					row.createCell(14).setCellValue(vo.getRemarks());
					// For failing rows this cell holds every message for that row, joined by the
					// "；" that ends each one.
					row.createCell(15).setCellValue(vo.getDetail());
				}

				wb.write(os);

				os.close();
				resp.flushBuffer();
			}
		} catch (Exception e) {
			// Any failure, including one raised while the response is being written, is printed
			// here and rethrown to the caller.
			System.out.println("异常信息：" + e.toString());
			// Wrapping the exception in RuntimeException keeps checked exceptions out of the
			// method signature while still failing the request.
			throw new RuntimeException(e);
		}
	}
}
