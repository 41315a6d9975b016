/*
 * Imports feeder records from a sheet into Feeder entities. Each optional factory name is resolved
 * to its code through FeederDataService, and each row needs a label that does not repeat an
 * earlier row. Every non-null data row is appended to the caller's lstPack, and failing rows are
 * also added to lstExecptionPack with their messages in detail. With no failures the list is
 * batch-saved and a success workbook is returned. Otherwise nothing is saved and all parsed rows
 * come back with a result column; both outcomes are sent as an .xlsx attachment.
 */
package service.intech;

import faceda.intech.FeederDataService;

import helper.DataUtil;

import intechEntity.Feeder;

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
 * 料架资料导入：校验每一行，全部正确时保存并返回成功表，否则返回逐行的处理结果
 */
public class FeederDataServlet{

	// 导入
	public static void importFeederData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){
		try{
			FeederDataService feederDataService = new FeederDataService();
			StringBuilder exceptionBuilder = new StringBuilder();
			boolean formWelled = true;
			int rows = sheet.getLastRowNum();
			// 从第二行开始一次循环读取excel中的数据
			for(int i=1;i<=rows;i++){
				// 每行单独记录错误信息
				exceptionBuilder.delete(0, exceptionBuilder.length());
				// The builder and the flag live outside the loop, so they are reset per row;
				// otherwise a row would inherit the previous row's errors.
				formWelled = true;
				Feeder pack = new Feeder();
				Row row = sheet.getRow(i);
				if (row != null) {

					// 工厂名称，如果不为空，查询到对应工厂则取其编码，否则保留原值并记录错误
					String factoryName = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(0));
					// An empty factory name is allowed and leaves fct_cd unset.
					if (factoryName != null && !"".equals(factoryName)) {
						String factoryCode = feederDataService.queryFactoryCodeByFactoryName(factoryName);
						if (factoryCode != null) {
							pack.setFct_cd(factoryCode);
						}else{
							// The raw name is kept in fct_cd so the failure sheet shows what was
							// typed; a known name becomes its code in column 0, while an unknown
							// one appears unchanged next to the error text.
							pack.setFct_cd(factoryName);
							exceptionBuilder.append("工厂名称对应的工厂信息不存在，请填写正确的工厂名称!");
							formWelled = false;
						}
					}

					String fd_lb = DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(1));

					// 料架标签不能为空
					if (fd_lb == null||"".equals(fd_lb)) {
						exceptionBuilder.append("料架标签不能为空!");
						formWelled = false;
					}

					// 料架标签不能与本表前面的行重复
					if (fd_lb != null && feederDataService.queryCheckFdLb(lstPack,fd_lb)) {
						// The lookup above runs for any non-null label, an empty string included.
						// lstPack holds only earlier rows at that point, failed ones included,
						// because the current Feeder is appended at the end of the iteration.
						exceptionBuilder.append("料架标签:'").append(fd_lb).append("'已存在。");
						formWelled = false;
					}

					pack.setFd_lb(fd_lb);
					pack.setFd_cd(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(2)));
					pack.setFd_nm(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(3)));
					pack.setFd_ty(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(4)));
					pack.setFd_st(DataUtil.getStringValueOfExcelNumericCellValue(row.getCell(5)));

					if (!formWelled) {
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					lstPack.add(pack);
				}
			}
			// 没有错误行时才保存
			if (lstExecptionPack.size() == 0) {
				// One failing row blocks the save for the whole sheet.
				feederDataService.batchFeederData(lstPack);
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
				row.createCell(0).setCellValue("工厂名称");
				row.createCell(1).setCellValue("料架标签");
				row.createCell(2).setCellValue("料架编码");
				row.createCell(3).setCellValue("料架名称");
				row.createCell(4).setCellValue("料架类型");
				row.createCell(5).setCellValue("料架状态");
				row.createCell(6).setCellValue("处理结果");
				for (int i = 0; i < lstPack.size(); i++) {
					row = outsheet.createRow(i + 1);
					Feeder vo = (Feeder) lstPack.get(i);
					// Column 0 is headed as the factory name but holds fct_cd, which is the
					// resolved code for matched names and the original text otherwise.
					row.createCell(0).setCellValue(vo.getFct_cd());
					row.createCell(1).setCellValue(vo.getFd_lb());
					row.createCell(2).setCellValue(vo.getFd_cd());
					row.createCell(3).setCellValue(vo.getFd_nm());
					row.createCell(4).setCellValue(vo.getFd_ty());
					row.createCell(5).setCellValue(vo.getFd_st());
					row.createCell(6).setCellValue(vo.getDetail());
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
