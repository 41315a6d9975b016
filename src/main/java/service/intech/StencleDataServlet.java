/*
 * Reads stencil rows from an uploaded spreadsheet and answers the same HTTP request with a
 * generated .xlsx download. importStencleData walks the sheet from the second row, fills one
 * Stencle per row and records error text for a bad factory name, a missing or repeated label, or a
 * warning date that is not after today. The import is all-or-nothing: rows are saved through
 * StencleDataService only when no row failed. Otherwise nothing is saved, and every row is written
 * back with its reason in a tenth column. lstPack serves both as the repeat-label check input and
 * as the output list.
 */
package service.intech;

import faceda.intech.StencleDataService;

import helper.DataUtil;

import intechEntity.Stencle;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class StencleDataServlet{

	// 导入
	public static void importStencleData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){

		// lstPack receives every non-null row, and rows with any error also go to
		// lstExecptionPack. Any exception is printed and rethrown to the caller.
		try{
			StencleDataService stencleDataService = new StencleDataService();
			StringBuilder exceptionBuilder = new StringBuilder();
			boolean formWelled = true;
			// getLastRowNum is the zero-based index of the last row, so the bound is inclusive; a
			// header plus three data rows gives 3, and i runs 1..3.
			int rows = sheet.getLastRowNum(); 
			// 从第二行开始一次循环读取excel中的数据
			for(int i=1;i<=rows;i++){
				// The builder and flag are reused across rows, so they are cleared here; otherwise
				// one row's errors would carry into the next.
				exceptionBuilder.delete(0, exceptionBuilder.length());
				formWelled = true;
				Stencle pack = new Stencle();
				// getRow returns null for rows never written; such rows are skipped and appear in
				// neither list nor in the result sheet.
				Row row = sheet.getRow(i);
				if (row != null) {

					// 工厂名称，如果不为空，查询到对应工厂则取其编码，否则保留原值并记录错误
					String factoryName = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(0));
					// A blank factory name is not an error; fct_cd simply stays unset.
					if (factoryName != null && !"".equals(factoryName)) {
						String factoryCode = stencleDataService.queryFactoryCodeByFactoryName(factoryName);
						if (factoryCode != null) {
							pack.setFct_cd(factoryCode);
						}else{
							// The typed name is kept so the error sheet shows what the user
							// entered.
							pack.setFct_cd(factoryName);
							exceptionBuilder.append("工厂名称对应的工厂信息不存在，请填写正确的工厂名称!");
							formWelled = false;
						}
					}

					String sc_lb = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(1));

					// 钢网标签不能为空
					if (sc_lb == null||"".equals(sc_lb)) {
						exceptionBuilder.append("钢网标签不能为空!");
						formWelled = false;
					}

					// Only rows already added to lstPack are passed, so the check can only see
					// earlier rows of this upload, not the current one.
					if (sc_lb != null && stencleDataService.queryCheckScLb(lstPack,sc_lb)) {
						exceptionBuilder.append("钢网标签:'").append(sc_lb).append("'已存在。");
						formWelled = false;
					}

					pack.setSc_lb(sc_lb);
					pack.setSc_cd(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(2)));
					pack.setSc_nm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(3)));
					pack.setSc_ty(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(4)));
					pack.setSc_st(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(5)));
					// A blank or non-integer cell makes parseInt throw, which ends the whole
					// import through the catch block instead of producing a per-row error.
					pack.setUse_num(Integer.parseInt(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(6))));
					pack.setCrite_num(Integer.parseInt(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(7))));
					String warning = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(8));
					// 预警时间必须晚于当前日期
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
					// An unparsable date also throws and aborts the import.
					Date warningDate = sdf1.parse(warning);
					// Formatting and reparsing today drops the time of day, so the comparison is
					// by calendar date only.
					Date nowDate = sdf1.parse(sdf1.format(new Date()));
					int checkIf = nowDate.compareTo(warningDate);
					// compareTo is negative only when the warning date is strictly later; a date
					// equal to today gives 0 and is rejected.
					if (checkIf<0) {
						pack.setStrwarning_dt(warning);
					}
					else{
						pack.setStrwarning_dt(warning);
						exceptionBuilder.append("预警时间不能小于当前时间!");
						formWelled = false;
					}

					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					// Failed rows are added too, so the error sheet lists every row in sheet
					// order.
					lstPack.add(pack); 
				}
			}
			if (lstExecptionPack.size() == 0) {
				stencleDataService.batchStencleData(lstPack);
				OutputStream os = resp.getOutputStream(); 
				// reset clears any buffered content and headers before the download headers are
				// set.
				resp.reset();
				// The file name is the value from DataUtil.getOrderId() plus ".xlsx".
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
				resp.setHeader("content-disposition","attachment;filename="+ DataUtil.getOrderId()+".xlsx");//设置默认文件名
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();

				// 调整excel样式
				XSSFCellStyle cellStyle = wb.createCellStyle();
				XSSFDataFormat format= wb.createDataFormat();
				cellStyle.setDataFormat(format.getFormat("yyyy/m/d"));  
				//日期格式化
				XSSFSheet outsheet = wb.createSheet("导出结果");
				// Widths are in 1/256 of a character, so 2560 is about 10 characters and 12800
				// about 50 for the result column.
				outsheet.setColumnWidth(0,2560);
				outsheet.setColumnWidth(1,5120);
				outsheet.setColumnWidth(2,6400);
				outsheet.setColumnWidth(3,2560);
				outsheet.setColumnWidth(4,2560);
				outsheet.setColumnWidth(5,2560);
				outsheet.setColumnWidth(6,3840);
				outsheet.setColumnWidth(7,2560);
				outsheet.setColumnWidth(8,5120);
				outsheet.setColumnWidth(9,12800);

				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("工厂名称");
				row.createCell(1).setCellValue("钢网标签");
				row.createCell(2).setCellValue("钢网编码");
				row.createCell(3).setCellValue("钢网名称");
				row.createCell(4).setCellValue("钢网类型");
				row.createCell(5).setCellValue("钢网状态");
				row.createCell(6).setCellValue("使用次数");
				row.createCell(7).setCellValue("标准次数");
				row.createCell(8).setCellValue("预警时间");


				row.createCell(9).setCellValue("处理结果");

				XSSFCellStyle cellStyle2 = wb.createCellStyle();
				// Wrapping lets a reason column holding several joined messages stay readable.
				cellStyle2.setWrapText(true);

				for (int i = 0; i < lstPack.size(); i++) {
					// Row i + 1 keeps data below the header row 0.
					row = outsheet.createRow(i + 1);
					Stencle vo = (Stencle) lstPack.get(i);
					row.createCell(0).setCellValue(vo.getFct_cd());
					row.createCell(1).setCellValue(vo.getSc_lb());
					row.createCell(2).setCellValue(vo.getSc_cd());
					row.createCell(3).setCellValue(vo.getSc_nm());
					row.createCell(4).setCellValue(vo.getSc_ty());
					row.createCell(5).setCellValue(vo.getSc_st());
					// The counts are written as numeric cells; the warning date below stays the
					// text that was read.
					row.createCell(6).setCellValue(vo.getUse_num());
					row.createCell(7).setCellValue(vo.getCrite_num());
					row.createCell(8).setCellValue(vo.getStrwarning_dt());

					XSSFCell detailCell = row.createCell(9);
					// Rows without errors have a null detail, leaving this cell empty.
					detailCell.setCellValue(vo.getDetail());
					detailCell.setCellStyle(cellStyle2);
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
