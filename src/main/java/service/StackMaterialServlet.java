/*
 * Imports stack-to-material mappings from an uploaded spreadsheet and sends the result back as a
 * downloadable xlsx workbook. Each data row is read into a StackMaterialVO and its codes are
 * checked through StackMaterialService. Every row is added to the caller's lstPack, and failing
 * rows are also added to lstExecptionPack along with their joined messages. Rows are saved in one
 * batch only when no row fails. Otherwise nothing is saved, and the workbook lists every row with
 * its result.
 */
package service;

import Common.ValidUtility;

import faceda.StackMaterialService;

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

import vo.StackMaterialVO;

/**
 * Holds only the static import routine; it keeps no state between calls.
 */
public class StackMaterialServlet{
	/**
	 * 导入物料栈位数据，并将导入结果以excel返回
	 */
	protected static void ImportStackMaterialData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){
		// Any exception from reading, validating, saving or writing ends up in the catch block at
		// the bottom.
		try {
			StringBuilder exceptionBuilder = null; 
			// A single service instance serves every database check and the batch save for this
			// upload.
			StackMaterialService stackMaterialService = new StackMaterialService();
			// The key is the product, machine, area and stack codes joined with "|". It
			// is put after each row, so a later row with the same key is reported as a duplicate.
			Map<String, String> pStackMaterialExcel = new HashMap<String, String>();//已读取行的产品+机器+区域+栈位组合，用于判断表内重复
			// Set to false by any failed check; a false value sends the row to the exception list.
			boolean formWelled = true;//表单是否完整
			// getLastRowNum is zero-based, and the loop starts at 1 and runs inclusive, so row 0
			// is treated as a header and skipped. If the sheet has no data rows, both lists stay
			// empty and the success branch runs with an empty batch.
			int rows = sheet.getLastRowNum();
			for(int i=1;i<=rows;i++){
				// The flag, the message buffer and the VO are all recreated for each row, so
				// messages never carry over from one row to the next.
				formWelled = true;
				exceptionBuilder = new StringBuilder(); 
				StackMaterialVO pack = new StackMaterialVO();
				Row row = sheet.getRow(i);
                // A row that was never defined in the sheet comes back null and is skipped. It
                // appears in neither list nor in the output workbook.
                if(row!=null) 
                {     
                	// Each cell missing from the row is null; blank text cells read as "" through
                	// getStringCellValue.
                	Cell proudctCodeCell = row.getCell(0);//产品编码
                	Cell productNameCell = row.getCell(1);//产品名称
                	Cell deviceCDCell = row.getCell(2);//机器编码
                	Cell deviceNameCell= row.getCell(3);//机器名称
                	Cell areaCell= row.getCell(4);//区域
                	Cell stackCodeCell= row.getCell(5);//栈位编码
                	Cell stackNameCell= row.getCell(6);//栈位名称
                	Cell materialCodeCell= row.getCell(7);//材料编码
                	Cell materialNameCell= row.getCell(8);//材料名称
                   
                    
                    String proudctCode="";//产品编码 
                    String productName="";//产品名称 
                    String deviceCD="";//机器编码 
                    String deviceName="";//机器名称
                    String area="";//区域
                    String stackCode="";//栈位编码 
                    String stackName="";//栈位名称 
                    String materialCode="";//材料编码
                    String materialName="";//材料名称
                    if(proudctCodeCell!=null){
                    	// A numeric cell keeps its whole-number part, written out in full, so
                    	// 12345 becomes "12345" and 12.7 becomes "12".
                    	if(proudctCodeCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 proudctCode = DataUtil.getStringValueOfExcelNumericCellValue(proudctCodeCell);
                		} else
                			proudctCode = proudctCodeCell.getStringCellValue().trim();
                    	// The format check runs before the service lookup, so the database is
                    	// queried only for a non-empty code that passes isValidCode.
                    	if(proudctCode.equals("")||!ValidUtility.isValidCode(proudctCode)) {
                    		exceptionBuilder.append("产品编码不能为空或者格式不正确，请填写正确的产品编码；");
                    		formWelled = false;//表单是否完整
						}else {
							// The product code is looked up with validMaterial, the same lookup
							// used for the material code further down.
							if(!stackMaterialService.validMaterial(proudctCode)) {
								exceptionBuilder.append("产品编码无效，请填写正确的产品编码；");
								formWelled = false;//表单是否完整
							}
						}
                    }else {
                    	// A missing cell produces the same message as a blank or malformed one.
                    	exceptionBuilder.append("产品编码不能为空或者格式不正确，请填写正确的产品编码；");
                    	formWelled = false;//表单是否完整
					}
                    
                    // The name columns (product, device, stack and material names) are copied as
                    // read and never validated; an empty name does not fail the row.
                    if(productNameCell!=null){
                    	if(productNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 productName = DataUtil.getStringValueOfExcelNumericCellValue(productNameCell);
                		} else
                			productName = productNameCell.getStringCellValue().trim();
                    }
                    
                    if(deviceCDCell!=null){
                    	if(deviceCDCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 deviceCD = DataUtil.getStringValueOfExcelNumericCellValue(deviceCDCell);
                		} else
                			deviceCD = deviceCDCell.getStringCellValue().trim();
                    	if(deviceCD.equals("")||!ValidUtility.isValidCode(deviceCD)) {
                    		exceptionBuilder.append("机器编码不能为空或者格式不正确，请填写正确的机器编码；");
                    		formWelled = false;//表单是否完整
						}else {
							if(!stackMaterialService.validDevice(deviceCD)) {
								exceptionBuilder.append("机器编码无效，请填写正确的机器编码；");
								formWelled = false;//表单是否完整
							}
						}
                    }else {
                    	exceptionBuilder.append("机器编码不能为空或者格式不正确，请填写正确的机器编码；");
                    	formWelled = false;//表单是否完整
					}
                    if(deviceNameCell!=null){
                    	if(deviceNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 deviceName = DataUtil.getStringValueOfExcelNumericCellValue(deviceNameCell);
                		} else
                			deviceName = deviceNameCell.getStringCellValue().trim();
                    }
                    if(areaCell!=null){
                    	if(areaCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 area = DataUtil.getStringValueOfExcelNumericCellValue(areaCell);
                		} else
                			area = areaCell.getStringCellValue().trim();
                		if(area.equals("")||!ValidUtility.isValidCode(area)) { 
                			exceptionBuilder.append("区域不能为空或者格式不正确，请填写正确的区域；");
                			formWelled = false;//表单是否完整
                		}
                    }else {
                    	exceptionBuilder.append("区域不能为空或者格式不正确，请填写正确的区域；");
                    	formWelled = false;//表单是否完整
					}
                    if(stackCodeCell!=null){
                    	if(stackCodeCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 stackCode = DataUtil.getStringValueOfExcelNumericCellValue(stackCodeCell);
                		} else
                			stackCode = stackCodeCell.getStringCellValue().trim();
                		if(stackCode.equals("")||!ValidUtility.isValidCode(stackCode)) { 
                			exceptionBuilder.append("栈位编码不能为空或者格式不正确，请填写正确的栈位编码；");
                			formWelled = false;//表单是否完整
                		}
                		// The stack lookup runs whenever both strings are non-empty, even if
                		// either failed its format or existence check. In that case one row can
                		// collect several messages, for example a bad device code plus "stack not
                		// found".
                		if((!deviceCD.equals(""))&&(!stackCode.equals(""))) {
                			if(!stackMaterialService.validStack(deviceCD,stackCode)) {
                				exceptionBuilder.append("该设备不存在栈位编码:"+stackCode+"，请填写正确的栈位编码；");
                				formWelled = false;//表单是否完整
                			}
                				
                		}
										
                    }else {
                    	exceptionBuilder.append("栈位编码不能为空或者格式不正确，请填写正确的栈位编码；");
                    	formWelled = false;//表单是否完整
					}
                    if(stackNameCell!=null){
                    	if(stackNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 stackName = DataUtil.getStringValueOfExcelNumericCellValue(stackNameCell);
                		} else
                			stackName = stackNameCell.getStringCellValue().trim();
                    }
                    if(materialCodeCell!=null){
                    	if(materialCodeCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 materialCode = DataUtil.getStringValueOfExcelNumericCellValue(materialCodeCell);
                		} else
                			materialCode = materialCodeCell.getStringCellValue().trim();
                		// The checks stop at the first failure, so the duplicate checks run only when the
                		// material is in the product's BOM. The keys already read from this sheet are
                		// checked before the database.
                		if(materialCode.equals("")||!ValidUtility.isValidCode(materialCode)) {
                			exceptionBuilder.append("材料编码不能为空或者格式不正确，请填写正确的材料编码；");
                			formWelled = false;//表单是否完整
                		}else if(!stackMaterialService.validMaterial(materialCode)) {
                			exceptionBuilder.append("材料编码无效，请输入正确的材料编码；");
                			formWelled = false;//表单是否完整
                		}else if(!stackMaterialService.queryMaterialJudgeInBom(materialCode,proudctCode)) {
                			exceptionBuilder.append("添加的材料不在产品BOM中，请添加正确的材料；");
                			formWelled = false;//表单是否完整
                		}else {	
                		  // Material code is not part of the key. For example, rows "P1|D1|A|S1"
                		  // with materials M1 and M2 clash, and the second row is reported as
                		  // already existing.
                		  if(pStackMaterialExcel.containsKey(proudctCode+"|"+deviceCD+"|"+area+"|"+stackCode)) {
	  							exceptionBuilder.append("该物料栈位已存在；");
	  							formWelled = false;//表单是否完整
	  					}else if(stackMaterialService.queryDaoByIdentity(proudctCode, deviceCD, area, stackCode)){
	  							exceptionBuilder.append("该物料栈位已存在；");
	  							formWelled = false;//表单是否完整
	  					}
                		}
                    }else {
                    	exceptionBuilder.append("材料编码不能为空或者格式不正确，请填写正确的材料编码；");
                    	formWelled = false;//表单是否完整
					}
                    if(materialNameCell!=null){
                    	if(materialNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC) {
                			 materialName = DataUtil.getStringValueOfExcelNumericCellValue(materialNameCell);
                		} else
                			materialName = materialNameCell.getStringCellValue().trim();
                    }
                    pack.setProudctCode(proudctCode); 
                    pack.setProductName(productName);
                    pack.setDeviceCD(deviceCD);
                    pack.setDeviceName(deviceName);
                    pack.setArea(area);
                    pack.setStackCode(stackCode);
                    pack.setStackName(stackName);
                    pack.setMaterialCode(materialCode);
                    pack.setMaterialName(materialName);
                    // A failing row is added to both lists. lstPack therefore keeps every defined
                    // row in sheet order, which the error workbook relies on.
                    if(!formWelled) {
                    	pack.setDetail(exceptionBuilder.toString());
                    	lstExecptionPack.add(pack);
                    } 
                    lstPack.add(pack);
                    // The key is recorded for every row, failing ones included. A later row that
                    // repeats the key of a rejected row is therefore still flagged as a duplicate.
                    pStackMaterialExcel.put(proudctCode+"|"+deviceCD+"|"+area+"|"+stackCode, proudctCode+"|"+deviceCD+"|"+area+"|"+stackCode);
                }
 			}
			//如果没有异常信息，则新增所有数据
			if(lstExecptionPack.size()==0) {
				// The save runs before any response bytes are written, so an exception here
				// reaches the catch block before the success file is sent.
				stackMaterialService.batchSaveStackMaterial(lstPack);
				//重新写一个excel，内容为成功标识，导出
				OutputStream os = resp.getOutputStream();
				// The download name is the value of DataUtil.getOrderId() followed by ".xlsx".
				resp.setHeader("content-disposition", "attachment;filename = "+DataUtil.getOrderId()+".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				
				XSSFWorkbook wb = new XSSFWorkbook();//创建工作簿
				XSSFRow row;//表格行
				XSSFSheet outsheet = wb.createSheet("导出结果");//工作表名称
				// The success workbook has just two rows: the header cell and a single "import
				// succeeded" cell.
				row = outsheet.createRow(0);//第一行为标题行
				row.createCell(0).setCellValue("结果");
				//在excel表中盛满数据
				row=outsheet.createRow(1);
				row.createCell(0).setCellValue("导入成功");
				
				// The workbook is written, then the stream is closed, then flushBuffer is called,
				// and the method returns.
				wb.write(os);
				os.close();
				resp.flushBuffer();
				return;
			}else {//否则将异常信息写入excel，下载
				OutputStream os = resp.getOutputStream();
				// reset clears headers and any buffered data set earlier on the response, so only
				// the headers set below are sent.
				resp.reset();
				resp.setHeader("content-disposition", "attachment; filename="+DataUtil.getOrderId()+".xlsx");
				resp.setContentType("application/x-excel");//contentType类型下载
				resp.setCharacterEncoding("UTF-8");
				
				XSSFWorkbook wb = new XSSFWorkbook();//创建工作簿
				XSSFRow row;//表格行
				XSSFSheet outsheet = wb.createSheet("导出结果");//工作表名称
				row = outsheet.createRow(0);//第一行为标题行
				row.createCell(0).setCellValue("产品编码");//产品编码
				row.createCell(1).setCellValue("产品名称");//产品名称
				row.createCell(2).setCellValue("机器编码");//机器编码
				row.createCell(3).setCellValue("机器名称");//机器名称
				row.createCell(4).setCellValue("区域"); // 区域
				row.createCell(5).setCellValue("栈位编码");//栈位编码
				row.createCell(6).setCellValue("栈位名称");//栈位名称
				row.createCell(7).setCellValue("材料编码");//材料编码
				row.createCell(8).setCellValue("材料名称");//材料名称
				row.createCell(9).setCellValue("处理结果");//处理结果
				
				//在excel表中盛满数据
				for(int i=0;i<lstPack.size();i++) {
					row=outsheet.createRow(i+1);
					StackMaterialVO vo=(StackMaterialVO) lstPack.get(i);
					row.createCell(0).setCellValue(vo.getProudctCode());
					row.createCell(1).setCellValue(vo.getProductName());
					row.createCell(2).setCellValue(vo.getDeviceCD());
					row.createCell(3).setCellValue(vo.getDeviceName());
					row.createCell(4).setCellValue(vo.getArea());
					row.createCell(5).setCellValue(vo.getStackCode());
					row.createCell(6).setCellValue(vo.getStackName());
					row.createCell(7).setCellValue(vo.getMaterialCode());
					row.createCell(8).setCellValue(vo.getMaterialName());
					// Failing rows show their joined messages in this column. setDetail is never
					// called for passing rows here, so their result cell gets whatever getDetail
					// returns by default.
					row.createCell(9).setCellValue(vo.getDetail());
				}
		        wb.write(os);
		        os.close();
		        resp.flushBuffer();
			}
		} catch (Exception e) {
			// Errors are printed to stdout and rethrown, so the client gets an error status.
			System.out.println("异常信息："+e.toString());
			// The original exception is wrapped as the cause, so its stack trace is kept for
			// whoever handles it.
			throw new RuntimeException(e);
		}
		
	}
	

}
