/*
 * Reads device-stack rows from an uploaded Excel sheet, checks each one, and either saves them all
 * or sends back a report of what failed. Each row becomes a DeviceStackVO that is added to
 * lstPack, and also to lstExecptionPack when any check fails, with the reasons joined into its
 * detail text. A map of keys already seen in this sheet catches repeated rows before the database
 * is asked. Only when no row failed is the whole batch saved and a one-cell success workbook
 * written to the response; otherwise nothing is saved and every row is written back with its
 * result.
 */
package service;

import Common.ValidUtility;

import faceda.DeviceStackService;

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

import vo.DeviceStackVO;

public class DeviceStackServlet{

	/**
	 * 导入
	 * @param sheet
	 * @param lstPack
	 * @param lstExecptionPack
	 * @param req
	 * @param resp
	 */
	protected static void ImportDeviceStackData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req, HttpServletResponse resp)
	{
		// Any exception, whether from reading cells, the service or the output stream, is printed
		// and rethrown wrapped in a RuntimeException.
		try{
			Row row ;//行
			Cell deviceCodeCell,deviceNameCell, deviceAreaCell,StackCodeCell,StackNameCell,StackLableCell;
			StringBuilder exceptionBuilder = null;
			DeviceStackService deviceStackService = new DeviceStackService();
			Map<String, String> pDeviceStackExcel= new HashMap<String, String>();

			boolean formWelled = true;
			// getLastRowNum is the zero-based index of the last row, so the loop bound is
			// inclusive and starting at 1 skips the header row.
			int rows = sheet.getLastRowNum();
			for (int i = 1; i <= rows; i++) {
				//处理每一行数据
				formWelled = true;
				// A fresh builder for each row keeps one row's messages out of the next row's
				// detail.
				exceptionBuilder = new StringBuilder();
				DeviceStackVO pack = new DeviceStackVO();
				row = sheet.getRow(i);
				// Blank rows are skipped entirely, so they appear in neither list and are not in
				// the report.
				if (row == null)
					continue;
				//读取每个单元格的数据
				deviceCodeCell = row.getCell(0);
				deviceNameCell = row.getCell(1);
				deviceAreaCell = row.getCell(2);
				StackCodeCell = row.getCell(3);
				StackNameCell = row.getCell(4);
				StackLableCell = row.getCell(5);
				
				String deviceCode = "";
				String deviceName = "";
				String deviceArea = "";
				String stackCode = "";
				String stackName = "";
				String stackLabel = "";
				
				//获取设备编码,判断是否为空
				if (deviceCodeCell != null){
					// Numeric cells are turned into text through DataUtil, and any other cell is
					// read as a string and trimmed.
					if (deviceCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						deviceCode = DataUtil.getStringValueOfExcelNumericCellValue(deviceCodeCell);
					}else {
						deviceCode = deviceCodeCell.getStringCellValue().trim();
					}

					//验证设备编码是否为空
					if (deviceCode == null || deviceCode.equals("") || !ValidUtility.isValidCode(deviceCode)) {
						exceptionBuilder.append("设备编码不能为空或者格式不正确，请填写正确的设备编码；");
						formWelled = false;
					}else{
						// The database lookup for the device runs only after the code has passed
						// the format check.
						if(!deviceStackService.validDevice(deviceCode)){
							exceptionBuilder.append("设备唯一码不正确，请填写正确的设备唯一码；");
							formWelled = false;
						}	
					}			
				}else {
					exceptionBuilder.append("设备编码不能为空或者格式不正确，请填写正确的设备编码；");
					formWelled = false;
				}	
				
				//获取设备名称
				if (deviceNameCell != null){
					if (deviceNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						deviceName = DataUtil.getStringValueOfExcelNumericCellValue(deviceNameCell);
					}else {
						deviceName = deviceNameCell.getStringCellValue().trim();
					}
				}
				

				//获取叠位编码
				if (StackCodeCell != null){
					if (StackCodeCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						stackCode = DataUtil.getStringValueOfExcelNumericCellValue(StackCodeCell);
					}else {
						stackCode = StackCodeCell.getStringCellValue().trim();
					}
						
					//验证叠位编码是否为空
					if (stackCode == null || stackCode.equals("") || !ValidUtility.isValidCode(stackCode)) {
						exceptionBuilder.append("栈位编码不能为空或者格式不正确，请填写正确的栈位编码；");
						formWelled = false;
					}		
				}else {
					exceptionBuilder.append("栈位编码不能为空或者格式不正确，请填写正确的栈位编码；");
					formWelled = false;
				}
				
				
				//获取区域编码
				if (deviceAreaCell != null){
					if (deviceAreaCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						deviceArea = DataUtil.getStringValueOfExcelNumericCellValue(deviceAreaCell);
					}else {
						deviceArea = deviceAreaCell.getStringCellValue().trim();
					}
					
					//验证区域编码是否为空
					if (deviceArea == null || deviceArea.equals("") || !ValidUtility.isValidCode(deviceArea)) {
						exceptionBuilder.append("区域编码格式不正确，请填写正确的区域编码；");
						formWelled = false;
					} else {
			    		if(!deviceStackService.validLocation(deviceArea)){
							exceptionBuilder.append("区域编码无效，请填写正确的区域编码；");
							formWelled = false;
			    		} else {
			    		    // The key joins device code, stack code and area with "|", so
			    		    // "D1", "S2" and "A3" give "D1|S2|A3". It is checked against earlier
			    		    // rows of this file before the database is asked.
			    		    if(pDeviceStackExcel.containsKey(deviceCode+"|"+stackCode+"|"+deviceArea)){
				    			exceptionBuilder.append("该区域的该设备已已包含栈位:"+stackCode+"；");
								formWelled = false;
				    		} else {
				    			 // A true result means the same device, stack and area combination
				    			 // is already stored, so the row is rejected.
				    			 if (deviceStackService.queryDaoByIdentity(deviceCode,stackCode,deviceArea)){
				    				exceptionBuilder.append("该区域的该设备已存在该栈位；");
									formWelled = false;
				    			 }
				    		}
			    		}
					}
				}
				
		    	//获取栈位名称
				if (StackNameCell != null){
					if (StackNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						stackName = DataUtil.getStringValueOfExcelNumericCellValue(StackNameCell);
					}else {
						stackName = StackNameCell.getStringCellValue().trim();
					}
				}
				
				//获取栈位标签
				if (StackLableCell != null){
					if (StackLableCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						stackLabel = DataUtil.getStringValueOfExcelNumericCellValue(StackLableCell);
					}else {
						stackLabel = StackLableCell.getStringCellValue().trim();
					}
					
			    	//验证栈位标签是否为空
					if (stackLabel == null || stackLabel.equals("") || !ValidUtility.isValidCode(stackLabel)) {
						exceptionBuilder.append("栈位标签不能为空或者格式不正确，请填写正确的栈位标签；");
						formWelled = false;
					}	
				}else {
					exceptionBuilder.append("栈位标签不能为空或者格式不正确，请填写正确的栈位标签；");
					formWelled = false;
				}

					
					
				//属性赋值							
				pack.setDeviceCode(deviceCode);
				pack.setDeviceName(deviceName);
				pack.setDeviceArea(deviceArea);
				pack.setStackCode(stackCode);
				pack.setStackName(stackName);
				pack.setStackLabel(stackLabel);
					
				//导入失败记录			
				if(!formWelled){
					pack.setDetail(exceptionBuilder.toString());
					lstExecptionPack.add(pack);
				}
				lstPack.add(pack);
					
				//将当前设备在该区域的叠位存放入map集合，用于验证导入时重复设备叠位
				pDeviceStackExcel.put(deviceCode+"|"+stackCode+"|"+deviceArea, deviceCode+"|"+stackCode+"|"+deviceArea);	
			}
			
			
			//没有错误信息，则将处理好的数据插入数据库，然后以Excel表格方式输出导入结果到页面,让用户知道导入成功
			if(lstExecptionPack.size() == 0)
			{	
				// Saving comes before any output is written, so a failed save throws before the
				// success workbook is sent.
				deviceStackService.batchSaveDeviceStack(lstPack);			
				OutputStream os = resp.getOutputStream();
				// The download name comes from DataUtil.getOrderId with an .xlsx suffix.
				resp.setHeader("content-disposition", "attachment;filename = " + DataUtil.getOrderId()+".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow crow0;
				crow0 = outsheet.createRow(0);
				crow0.createCell(0).setCellValue("结果");
				XSSFRow crow1;
				crow1 = outsheet.createRow(1);
				crow1.createCell(0).setCellValue("导入成功");
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
			else  //导出失败信息到Excel输出到页面,并且没有保存导入的数据到数据库中
			{			       
		        OutputStream os = resp.getOutputStream();  
		        // reset clears any buffered content and headers before the error file's headers
		        // are set.
		        resp.reset();  
		        resp.setHeader("content-disposition", "attachment;filename=" + DataUtil.getOrderId()+".xlsx");  
		        resp.setContentType("application/x-excel");
		        resp.setCharacterEncoding("UTF-8");
		        XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow crow;
				DeviceStackVO vo1;
				//设置第一行的标题
				crow = outsheet.createRow(0);
				crow.createCell(0).setCellValue("设备唯一码");
				crow.createCell(1).setCellValue("设备名称");
				crow.createCell(2).setCellValue("区域");
				crow.createCell(3).setCellValue("栈位编码");
				crow.createCell(4).setCellValue("栈位名称");
				crow.createCell(5).setCellValue("栈位标签");
				crow.createCell(6).setCellValue("处理结果");	
				for(int i = 0;i<lstPack.size();i++){
					// Data rows start at index 1 because row 0 holds the titles, so the first pack
					// goes to row 1.
					crow = outsheet.createRow(i+1);
					vo1 = (DeviceStackVO)lstPack.get(i);
					crow.createCell(0).setCellValue(vo1.getDeviceCode());
					crow.createCell(1).setCellValue(vo1.getDeviceName());
					crow.createCell(2).setCellValue(vo1.getDeviceArea());
					crow.createCell(3).setCellValue(vo1.getStackCode());
					crow.createCell(4).setCellValue(vo1.getStackName());
					crow.createCell(5).setCellValue(vo1.getStackLabel());
					// The last column shows each row's collected messages.
					crow.createCell(6).setCellValue(vo1.getDetail());
				}
		        wb.write(os);  
		        os.close();  
		        resp.flushBuffer();  
			}
		} catch(Exception e){
			// The cause is kept inside the RuntimeException, so the caller can still see the
			// original error.
			System.out.println("异常信息："+e.toString());
			throw new RuntimeException(e);
		}
	}
}
