/*
 * Imports work orders from a sheet into OrderTemp entities. Each row is checked that its work
 * order number is filled and not already saved, that its product code is filled and known, and
 * that its quantity is an integer. Every non-null data row goes to the caller's lstPack, and
 * failing rows are also added to lstExecptionPack with their messages. With no failures the list
 * is batch-saved and a success workbook is returned. Otherwise nothing is saved and all rows come
 * back with a result column; both outcomes are streamed as an .xlsx attachment.
 */
package service.intech;

import Common.ValidUtility;

import faceda.intech.OrderTempDataService;

import helper.DataUtil;

import intechEntity.OrderTemp;

import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 工单导入：校验每一行，全部正确时保存并返回成功表，否则返回逐行的处理结果
 */
public class OrderTempDataServlet{

	// 导入
	public static void importOrderTempData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){
		try{
			OrderTempDataService orderTempDataService = new OrderTempDataService();
			StringBuilder exceptionBuilder = new StringBuilder();
			boolean formWelled = true;
			// This is the zero-based index of the last row; since the loop starts at 1, the header
			// row is skipped and the last row is included, so a value of 4 reads rows 1 to 4.
			int rows = sheet.getLastRowNum();
			// 从第二行开始一次循环读取excel中的数据
			for(int i=1;i<=rows;i++){
				// 每行单独记录错误信息
				exceptionBuilder.delete(0, exceptionBuilder.length());
				formWelled = true;
				OrderTemp pack = new OrderTemp();
				Row row = sheet.getRow(i);
				if (row != null) {

					// 工单号不能为空，且不能已保存
					String mo_num = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(0));
					if (mo_num == null||"".equals(mo_num)) {
						exceptionBuilder.append("工单号不能为空!");
						formWelled = false;
					}else if (orderTempDataService.moNumExist(mo_num)) {
						// Existence is decided by moNumExist alone; a true result is reported as
						// an already existing number.
						exceptionBuilder.append("工单号:'").append(mo_num).append("'已存在。");
						formWelled = false;
					}

					// 产品编码不能为空，且须在物料表中存在
					String product_code = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(1));
					if (product_code == null||"".equals(product_code)) {
						exceptionBuilder.append("产品编码不能为空!");
						formWelled = false;
					}else if (!orderTempDataService.productCodeExist(product_code)) {
						exceptionBuilder.append("产品编码:'").append(product_code).append("'不存在。");
						formWelled = false;
					}

					// 数量须为整数
					String qty = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(2));
					// The quantity is checked whether or not the cell was empty, and it is stored
					// in the entity as the cell's text rather than converted to a number.
					if (!ValidUtility.isNumber(qty)) {
						exceptionBuilder.append("数量必须为整数!");
						formWelled = false;
					}

					pack.setMo_num(mo_num);
					pack.setProduct_code(product_code);
					pack.setQty(qty);

					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					// Rows are appended after validation, so the output sheet lists them in input
					// order, with failing rows carrying their detail.
					lstPack.add(pack);
				}
			}
			// 没有错误行时才保存
			if (lstExecptionPack.size() == 0) {
				// A single failing row prevents the batch save of every row in the sheet.
				orderTempDataService.batchOrderTempData(lstPack);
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
				row.createCell(0).setCellValue("工单号");
				row.createCell(1).setCellValue("产品编码");
				row.createCell(2).setCellValue("数量");
				row.createCell(3).setCellValue("处理结果");
				for (int i = 0; i < lstPack.size(); i++) {
					row = outsheet.createRow(i + 1);
					OrderTemp vo = (OrderTemp) lstPack.get(i);
					row.createCell(0).setCellValue(vo.getMo_num());
					row.createCell(1).setCellValue(vo.getProduct_code());
					row.createCell(2).setCellValue(vo.getQty());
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
