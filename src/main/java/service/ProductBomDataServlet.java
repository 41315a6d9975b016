/*
 * Imports a product BOM sheet row by row, checking each row's BOM code, BOM number and optional
 * parent number through ProductBomDataService, then either saves every row or reports a result for
 * each row. Each non-null data row becomes a ProductBomDataVO appended to the caller's lstPack.
 * Rows with errors are also added to lstExecptionPack, with their messages in detail. After the
 * loop, an empty lstExecptionPack triggers the batch save and a one-line success workbook; any
 * failure skips the save and returns all parsed rows with their results. Both outcomes are
 * streamed back as an .xlsx attachment on the response.
 */
package service;

import Common.ValidUtility;

import faceda.ProductBomDataService;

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

import vo.ProductBomDataVO;

/**
 * 产品BOM导入：每行是BOM树的一个节点，产品根节点的BOM编码为产品编码且没有上层BOM编号，
 * 子节点填写上层节点的BOM编号。全部正确时保存并返回成功表，否则返回逐行的处理结果
 */
public class ProductBomDataServlet{

	// 导入
	protected static void importProductBomData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){
		try{
			ProductBomDataService productBomDataService = new ProductBomDataService();
			StringBuilder exceptionBuilder = new StringBuilder();
			boolean formWelled = true;
			// getLastRowNum is the zero-based index of the last row, so the loop bound is
			// inclusive; with a header and three data rows it returns 3 and i runs 1, 2, 3.
			int rows = sheet.getLastRowNum();
			// 从第二行开始一次循环读取excel中的数据
			for(int i=1;i<=rows;i++){
				// 每行单独记录错误信息
				exceptionBuilder.delete(0, exceptionBuilder.length());
				formWelled = true;
				ProductBomDataVO pack = new ProductBomDataVO();
				// Rows that POI reports as null are skipped and produce no output row, so the rows
				// after them move up in the result sheet.
				Row row = sheet.getRow(i);
				if (row != null) {

					// BOM编码不能为空，且格式正确
					String bomCode = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(0));
					if (bomCode == null||"".equals(bomCode)) {
						exceptionBuilder.append("BOM编码不能为空!");
						formWelled = false;
					}else if (!ValidUtility.isValidCode(bomCode)) {
						exceptionBuilder.append("BOM编码格式不正确，请填写正确的BOM编码!");
						formWelled = false;
					}

					// BOM编号不能为空，且不能已保存或在本表前面的行中出现
					String bomNum = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(1));
					// In the duplicate check below, lstPack holds only earlier rows, failed ones
					// included, because the current row is appended at the end of the iteration.
					if (bomNum == null||"".equals(bomNum)) {
						exceptionBuilder.append("BOM编号不能为空!");
						formWelled = false;
					}else if (productBomDataService.queryCheckBomNum(lstPack,bomNum) || productBomDataService.bomNumExist(bomNum)) {
						exceptionBuilder.append("BOM编号:'").append(bomNum).append("'已存在。");
						formWelled = false;
					}

					// 上层BOM编号可为空(根节点)，填写时须已保存或在本表前面的行中出现
					String parentBomNum = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(2));
					if (parentBomNum != null && !"".equals(parentBomNum)) {
						// The parent is looked up among earlier rows, so a child row must sit
						// below its parent's row unless the parent is already saved.
						if (!productBomDataService.queryCheckBomNum(lstPack,parentBomNum) && !productBomDataService.bomNumExist(parentBomNum)) {
							exceptionBuilder.append("上层BOM编号:'").append(parentBomNum).append("'不存在。");
							formWelled = false;
						}
						pack.setParentBomNum(parentBomNum);
					}

					pack.setBomCode(bomCode);
					pack.setBomNum(bomNum);

					// Messages accumulate in check order, so one row can carry code, number and
					// parent errors together.
					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					lstPack.add(pack);
				}
			}
			// 没有错误行时才保存
			if (lstExecptionPack.size() == 0) {
				productBomDataService.batchSaveProductBomData(lstPack);
				OutputStream os = resp.getOutputStream();
				resp.reset();
				resp.setHeader("content-disposition","attachment;filename="+ DataUtil.getOrderId()+".xlsx");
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
			}else{
				OutputStream os = resp.getOutputStream();
				resp.reset();
				resp.setHeader("content-disposition","attachment;filename="+ DataUtil.getOrderId()+".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("BOM编码");
				row.createCell(1).setCellValue("BOM编号");
				row.createCell(2).setCellValue("上层BOM编号");
				row.createCell(3).setCellValue("处理结果");
				for (int i = 0; i < lstPack.size(); i++) {
					row = outsheet.createRow(i + 1);
					ProductBomDataVO vo = (ProductBomDataVO) lstPack.get(i);
					row.createCell(0).setCellValue(vo.getBomCode());
					row.createCell(1).setCellValue(vo.getBomNum());
					row.createCell(2).setCellValue(vo.getParentBomNum());
					row.createCell(3).setCellValue(vo.getDetail());
				}
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("异常信息："+e.toString());
			throw new RuntimeException(e);
		}
	}
}
