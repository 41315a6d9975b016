/*
 * Reads an equipment sheet row by row, skipping the header row, and turns each non-blank row into
 * an EquipmentDataVo. Each field is checked against the service's validity and existence lookups,
 * and every problem found in a row is collected as a reason. Every parsed row goes into lstPack,
 * and each rejected row also goes into lstExecptionPack; the caller supplies both lists. Only when
 * the exception list is still empty after the loop is lstPack saved, in one batch call, so nothing
 * from the sheet is stored if any row fails. Either way, an xlsx file is streamed back holding a
 * success line or every parsed row with its reasons.
 */
package service;

import Common.ValidUtility;

import faceda.EquipmentDataService;

import helper.DataUtil;

import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vo.EquipmentDataVo;

/**
 * Holds no state: the one static helper builds its own service, workbook and lists of messages per
 * call, and its protected access limits callers to this package and subclasses.
 */
public class EquipmentDataServlet {
	/**
	 * 导入设备档案数据，并导出处理结果
	 * 
	 */
	protected static void ImportEquipmentData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){
		try {
			// One service instance per import serves every lookup for every row and the final
			// batch save.
			EquipmentDataService equipmentDataService = new EquipmentDataService();
			StringBuilder exceptionBuilder = null;
			// Tracks whether the current row passed. Each failing check appends its own message
			// and clears this flag instead of stopping, so one row can report several problems at
			// once.
			boolean formWelled = true;
			// 总行数
			int rows = sheet.getLastRowNum();
			// Row 0 is the header and is skipped. The upper bound is the last row index, and
			// blank rows in between come back null, which the check below skips.
			for (int i = 1; i <= rows; i++) {
				// Both the flag and the builder are reset per row; without this, a failure in one
				// row would also mark and describe the rows after it.
				formWelled = true;
				exceptionBuilder = new StringBuilder();
				EquipmentDataVo pack = new EquipmentDataVo();
				// 获取第i行
				Row row = sheet.getRow(i);
				// A null row adds nothing to either list, so after a blank row the result sheet's
				// row numbers no longer match the uploaded sheet's row numbers.
				if(row!=null){
					// Columns are read by fixed position 0 to 20. A template with moved columns
					// would fill the wrong fields, and would only be reported where a check
					// happens to fail.
					Cell deviceNoCell = row.getCell(0);
					Cell deviceNameCell = row.getCell(1);
					Cell deviceLabelCell = row.getCell(2);
					Cell workShopNoCell = row.getCell(3);
					Cell workShopNameCell = row.getCell(4);
					Cell workLocationNoCell = row.getCell(5);
					Cell workLocationNameCell = row.getCell(6);
					Cell lineNoCell = row.getCell(7);
					Cell lineNameCell = row.getCell(8);
					Cell deviceTypeNoCell = row.getCell(9);
					Cell deviceTypeNameCell = row.getCell(10);
					Cell deviceHeadNoCell = row.getCell(11);
					Cell deviceHeadNameCell = row.getCell(12);
					Cell deviceModelCell = row.getCell(13);
					Cell deviceManufacturerCell = row.getCell(14);
					Cell assetNumberCell = row.getCell(15);
					Cell modeDateCell = row.getCell(16);
					Cell factoryDateCell = row.getCell(17);
					Cell machinePowerCell = row.getCell(18);
					Cell maintenHoursCell = row.getCell(19);
					Cell deviceImageCell = row.getCell(20);
					
					// A code is drawn for every non-blank row before any check runs, so rows that
					// are later rejected also take one.
					String deviceIdentityCode = equipmentDataService.getDeviceIdentity();
					String deviceNo = "";
					String deviceName = "";
					String deviceLabel = "";
					String workShopNo = "";
					String workShopName = "";
					String workLocationNo = "";
					String workLocationName = "";
					String lineNo = "";
					String lineName = "";
					String deviceTypeNo = "";
					String deviceTypeName = "";
					String deviceHeadNo = "";
					String deviceHeadName = "";
					String deviceModel = "";
					String deviceManufacturer = "";
					String assetNumber = "";
					Timestamp modeDate;
					Timestamp factoryDate;
					String machinePower = "";
					float maintenHours = 0f;
					String deviceImage = "";			
				
					//1、检出数据，校验数据正确性
					//设备编码
					if(deviceNoCell!=null){
						// Each column follows this pattern: numeric cells are converted by
						// DataUtil and any other cell is read with getStringCellValue, which in
						// POI throws on boolean or error cells and so ends the whole import in the
						// catch below.
						if (deviceNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceNo = DataUtil.getStringValueOfExcelNumericCellValue(deviceNoCell);
						}else{
							deviceNo = deviceNoCell.getStringCellValue().trim();
						}
						if(!deviceNo.equals("") && ValidUtility.isValidCode(deviceNo)){
							if(equipmentDataService.equipmentCDExist(deviceNo)){
								exceptionBuilder.append("设备编码:"+deviceNo+"已存在");
								formWelled = false;
							}
						}else{
							exceptionBuilder.append("设备编码不能为空或者格式不正确，请填写正确的设备编码；");
							formWelled = false;
						}
					}else{
						exceptionBuilder.append("设备编码不能为空或者格式不正确，请填写正确的设备编码；");
						formWelled = false;
					}
					//设备标签
					if(deviceLabelCell!=null){
						if (deviceLabelCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceLabel = DataUtil.getStringValueOfExcelNumericCellValue(deviceLabelCell);
						}else{
							deviceLabel = deviceLabelCell.getStringCellValue().trim();
						}
						if(!deviceLabel.equals("") && ValidUtility.isValidCode(deviceLabel)){
							// The label check is handed lstPack, which at this point holds the
							// earlier non-blank rows of this sheet plus anything the caller put
							// there. Duplicates inside the file can therefore be compared, not
							// only labels already stored. The current row is not yet in the list.
							if(equipmentDataService.equipmentLabelExist(lstPack, deviceLabel)){
								exceptionBuilder.append("设备标签:"+deviceLabel+"已存在");
								formWelled = false;
							}
						}else{
							exceptionBuilder.append("设备标签不能为空或者格式不正确，请填写正确的设备标签；");
							formWelled = false;
						}
					}else{
						exceptionBuilder.append("设备标签不能为空或者格式不正确，请填写正确的设备标签；");
						formWelled = false;
					}
					//设备名称
					if(deviceNameCell!=null){
						if (deviceNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceName = DataUtil.getStringValueOfExcelNumericCellValue(deviceNameCell);
						}else{
							deviceName = deviceNameCell.getStringCellValue().trim();
						}
					}else{
						exceptionBuilder.append("设备名称不能为空或者格式不正确，请填写正确的设备名称；");
						formWelled = false;
					}
					//车间编码
					if(workShopNoCell!=null){
						if (workShopNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							workShopNo = DataUtil.getStringValueOfExcelNumericCellValue(workShopNoCell);
						}else{
							workShopNo = workShopNoCell.getStringCellValue().trim();
						}
						//验证车间编码的有效性
						if(!equipmentDataService.validWorkShop(workShopNo)){
							exceptionBuilder.append("车间编码无效，请填写正确的车间编码；");
							formWelled = false;
						}
					}else{
						exceptionBuilder.append("车间编码不能为空或者格式不正确，请填写正确的车间编码；");
						formWelled = false;
					}
					//判断车间名称
					if(workShopNameCell!=null){
						if (workShopNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							workShopName = DataUtil.getStringValueOfExcelNumericCellValue(workShopNameCell);
						}else{
							workShopName = workShopNameCell.getStringCellValue().trim();
						}
					}
					//车间区域编码
					if(workLocationNoCell!=null){
						if (workLocationNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							workLocationNo = DataUtil.getStringValueOfExcelNumericCellValue(workLocationNoCell);
						}else{
							workLocationNo = workLocationNoCell.getStringCellValue().trim();
						}
						//验证车间区域编码的有效性
						if(!equipmentDataService.validLocation(workLocationNo)){
							exceptionBuilder.append("车间区域编码无效，请填写正确的车间区域编码；");
							formWelled = false;
						}
					}else{
						exceptionBuilder.append("车间区域编码不能为空或者格式不正确，请填写正确的车间区域编码；");
						formWelled = false;
					}
					//判断车间区域名称
					if(workLocationNameCell!=null){
						if (workLocationNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							workLocationName = DataUtil.getStringValueOfExcelNumericCellValue(workLocationNameCell);
						}else{
							workLocationName = workLocationNameCell.getStringCellValue().trim();
						}
					}
					//线别编码
					if(lineNoCell!=null){
						if (lineNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							lineNo = DataUtil.getStringValueOfExcelNumericCellValue(lineNoCell);
						}else{
							lineNo = lineNoCell.getStringCellValue().trim();
						}
						//验证线别编码的有效性
						if(!equipmentDataService.validProdLine(lineNo)){
							exceptionBuilder.append("拉线编码无效，请填写正确的拉线编码；");
							formWelled = false;
						}
					}
					//判断线别名称
					if(lineNameCell!=null){
						if (lineNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							lineName = DataUtil.getStringValueOfExcelNumericCellValue(lineNameCell);
						}else{
							lineName = lineNameCell.getStringCellValue().trim();
						}
					}
					//设备类型编码
					if(deviceTypeNoCell!=null){
						if (deviceTypeNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceTypeNo = DataUtil.getStringValueOfExcelNumericCellValue(deviceTypeNoCell);
						}else{
							deviceTypeNo = deviceTypeNoCell.getStringCellValue().trim();
						}
						if(deviceTypeNo.equals("")){
							exceptionBuilder.append("设备类别编码无不能为空或者格式不正确，请填写正确的设备类别编码；");
							formWelled = false;
						}else if(!equipmentDataService.dictionaryExist("CEM01", deviceTypeNo)){
							exceptionBuilder.append("设备类别编码无效，请填写正确的设备类别编码；");
							formWelled = false;
						}	
					}
					//判断设备类型名称
					if(deviceTypeNameCell!=null){
						if (deviceTypeNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceTypeName = DataUtil.getStringValueOfExcelNumericCellValue(deviceTypeNameCell);
						}else{
							deviceTypeName = deviceTypeNameCell.getStringCellValue();
						}
					}
					//设备负责人编码
					if(deviceHeadNoCell!=null){
						if (deviceHeadNoCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceHeadNo = DataUtil.getStringValueOfExcelNumericCellValue(deviceHeadNoCell);
						}else{
							deviceHeadNo = deviceHeadNoCell.getStringCellValue();
						}
						// Empty text is reported here and then still passed to validEmpoylee, so
						// an empty responsible-person cell can add two messages.
						if(deviceHeadNo.equals("")){
							exceptionBuilder.append("设备负责人编码不能为空或者格式不正确，请填写正确的设备负责人编码；");
							formWelled = false;
						}
						//验证设备负责人编码的有效性
						if(!equipmentDataService.validEmpoylee(deviceHeadNo)){
							exceptionBuilder.append("设备负责人编码无效，请填写正确的设备负责人编码；");
							formWelled = false;
						}	
					}else{
						exceptionBuilder.append("设备负责人编码不能为空或者格式不正确，请填写正确的设备负责人编码；");
						formWelled = false;
					}
					//判断设备负责人名称
					if(deviceHeadNameCell!=null){
						if (deviceHeadNameCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceHeadName = DataUtil.getStringValueOfExcelNumericCellValue(deviceHeadNameCell);
						}else{
							deviceHeadName = deviceHeadNameCell.getStringCellValue().trim();
						}
					}
					//设备型号
					if(deviceModelCell!=null){
						if(deviceModelCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceModel = DataUtil.getStringValueOfExcelNumericCellValue(deviceModelCell);
						}else{
							deviceModel = deviceModelCell.getStringCellValue().trim();
						}
					}
					//设备生产商
					if(deviceManufacturerCell!=null){
						if(deviceManufacturerCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceManufacturer = DataUtil.getStringValueOfExcelNumericCellValue(deviceManufacturerCell);
						}else{
							deviceManufacturer = deviceManufacturerCell.getStringCellValue().trim();
						}
					}
							
					//资产编号
					if(assetNumberCell!=null){
						if(assetNumberCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							assetNumber = DataUtil.getStringValueOfExcelNumericCellValue(assetNumberCell);
						}else{
							assetNumber = assetNumberCell.getStringCellValue().trim();
						}
					}
					//制造日期
					modeDate= new Timestamp((new Date()).getTime());
					if(modeDateCell!=null){
						if (modeDateCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							int format = modeDateCell.getCellStyle().getDataFormat();
							if (HSSFDateUtil.isCellDateFormatted(modeDateCell)) {  
								modeDate = new Timestamp((modeDateCell.getDateCellValue()).getTime());
							}else if(format>176&&format<185){
								modeDate = new Timestamp((modeDateCell.getDateCellValue()).getTime());
							}
						}else{
							exceptionBuilder.append("制造日期格式不正确，请填写正确的制造日期；");
							formWelled = false;
						}
					}
					//入厂日期
					factoryDate =new Timestamp((new Date()).getTime());
					if(factoryDateCell!=null){
						if(factoryDateCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							int format = factoryDateCell.getCellStyle().getDataFormat();
							if (HSSFDateUtil.isCellDateFormatted(factoryDateCell)) {  
								factoryDate = new  Timestamp((factoryDateCell.getDateCellValue()).getTime());
							}else if(format>176&&format<185){
								factoryDate = new  Timestamp((factoryDateCell.getDateCellValue()).getTime());
							}
						}else{
							exceptionBuilder.append("入厂日期格式不正确，请填写正确的入厂日期；");
							formWelled = false;
						}
					}
					//保养时长
					if(maintenHoursCell != null && maintenHoursCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
						maintenHours = Float.parseFloat(maintenHoursCell.getNumericCellValue()+"");
					}else{
						exceptionBuilder.append("保养时长应该是数字，请填写正确的保养时长；");
						formWelled = false;
					}
					//机器功率
					if(machinePowerCell!=null){
						if(machinePowerCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							machinePower = DataUtil.getStringValueOfExcelNumericCellValue(machinePowerCell);
						}else{
							machinePower = machinePowerCell.getStringCellValue().trim();
						}
					}
					//设备图片
					if(deviceImageCell!=null){
						if (deviceImageCell.getCellType() == Cell.CELL_TYPE_NUMERIC){
							deviceImage = DataUtil.getStringValueOfExcelNumericCellValue(deviceImageCell);
						}else{
							deviceImage = deviceImageCell.getStringCellValue().trim();
						}
					}
							
					// 装配待计算数据对象
					pack.setDeviceIdentityCode(deviceIdentityCode);
					pack.setDeviceNo(deviceNo);
					pack.setDeviceLabel(deviceLabel);
					pack.setDeviceName(deviceName);
					pack.setWorkShopNo(workShopNo);
					pack.setWorkShopName(workShopName);
					pack.setWorkLocationNo(workLocationNo);
					pack.setWorkLocationName(workLocationName);
					pack.setLineNo(lineNo);
					pack.setLineName(lineName);
					pack.setDeviceTypeNo(deviceTypeNo);
					pack.setDeviceTypeName(deviceTypeName);
					pack.setDeviceHeadNo(deviceHeadNo);
					pack.setDeviceHeadName(deviceHeadName);
					pack.setDeviceModel(deviceModel);
					pack.setDeviceManufacturer(deviceManufacturer);
					pack.setAssetNumber(assetNumber);
					pack.setModeDate(modeDate);
					pack.setFactoryDate(factoryDate);
					pack.setMachinePower(machinePower);
					pack.setMaintenHours(maintenHours);
					pack.setDeviceImage(deviceImage);
					
					//1、检出数据，校验数据正确性结果
					if(!formWelled){
						pack.setDetail(exceptionBuilder.toString());
						lstExecptionPack.add(pack);
					}
					lstPack.add(pack);
				}
				
			}
			// The decision covers the whole sheet: a single rejected row, or any entry the caller
			// left in the exception list, blocks the save for all rows.
			if(lstExecptionPack.size()==0){
				// The save runs before anything is written to the response, so if it throws, no
				// file is sent and the failure reaches the catch.
				equipmentDataService.batchEquipmentData(lstPack);
				OutputStream os = resp.getOutputStream();
				// The reset drops any buffered headers and content before the attachment headers
				// are set. The download name is whatever DataUtil.getOrderId returns, followed by
				// .xlsx.
				resp.reset();
				resp.setHeader("content-disposition",
						"attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				// The success file has just two rows: a header cell and a single success message.
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("结果");

				XSSFRow resultRow = outsheet.createRow(1);
				resultRow.createCell(0).setCellValue("导入成功");
				wb.write(os);
				// Closing the stream completes the response; the flush that follows adds nothing
				// to the written file.
				os.close();
				resp.flushBuffer();
			}else{
				OutputStream os = resp.getOutputStream();
				resp.reset();
				resp.setHeader("content-disposition",
						"attachment;filename=" + DataUtil.getOrderId() + ".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				// The output columns do not match the input positions. Column 0 is the generated
				// identity code, which the upload lacks, and column 22 is the reason. Name and
				// label swap places, as do power and hours: input column 1 (name) becomes output
				// column 2, and input 19 (hours) becomes output 20.
				XSSFRow row = outsheet.createRow(0);
				row.createCell(0).setCellValue("设备唯一码");
				row.createCell(1).setCellValue("设备编号");
				row.createCell(2).setCellValue("设备名称");
				row.createCell(3).setCellValue("设备标签");
				row.createCell(4).setCellValue("车间编码");
				row.createCell(5).setCellValue("所属车间");
				row.createCell(6).setCellValue("车间区域编码");
				row.createCell(7).setCellValue("车间区域");
				row.createCell(8).setCellValue("拉线编码");
				row.createCell(9).setCellValue("拉线名称");
				row.createCell(10).setCellValue("设备类别编码");
				row.createCell(11).setCellValue("设备类别名称");
				row.createCell(12).setCellValue("负责人编码");
				row.createCell(13).setCellValue("负责人名称");
				row.createCell(14).setCellValue("设备型号");
				row.createCell(15).setCellValue("制造厂商");
				row.createCell(16).setCellValue("资产编号");
				row.createCell(17).setCellValue("制造日期");
				row.createCell(18).setCellValue("入厂日期");
				row.createCell(19).setCellValue("机器功率");
				row.createCell(20).setCellValue("保养时长");
				row.createCell(21).setCellValue("设备图片");
				row.createCell(22).setCellValue("处理结果");
			
				// One output row per parsed row, accepted or rejected, so the user gets the whole
				// file back. Rows without problems show whatever detail the object holds by
				// default, since detail is set only for rejected rows.
				for (int i = 0; i < lstPack.size(); i++) {
					row = outsheet.createRow(i + 1);
					EquipmentDataVo vo = (EquipmentDataVo) lstPack.get(i);
					
					row.createCell(0).setCellValue(vo.getDeviceIdentityCode());
					row.createCell(1).setCellValue(vo.getDeviceNo());
					row.createCell(2).setCellValue(vo.getDeviceName());
					row.createCell(3).setCellValue(vo.getDeviceLabel());
					row.createCell(4).setCellValue(vo.getWorkShopNo());
					row.createCell(5).setCellValue(vo.getWorkShopName());
					row.createCell(6).setCellValue(vo.getWorkLocationNo());
					row.createCell(7).setCellValue(vo.getWorkLocationName());
					row.createCell(8).setCellValue(vo.getLineNo());
					row.createCell(9).setCellValue(vo.getLineName());
					row.createCell(10).setCellValue(vo.getDeviceTypeNo());
					row.createCell(11).setCellValue(vo.getDeviceTypeName());
					row.createCell(12).setCellValue(vo.getDeviceHeadNo());
					row.createCell(13).setCellValue(vo.getDeviceHeadName());
					row.createCell(14).setCellValue(vo.getDeviceModel());
					row.createCell(15).setCellValue(vo.getDeviceManufacturer());
					row.createCell(16).setCellValue(vo.getAssetNumber());
					// Timestamp extends java.util.Date, so these calls use POI's Date overload,
					// which stores the dates as numeric date values.
					row.createCell(17).setCellValue(vo.getModeDate());
					row.createCell(18).setCellValue(vo.getFactoryDate());
					row.createCell(19).setCellValue(vo.getMachinePower());
					// The float hours widen to double for the cell value, so 2.5f is stored as
					// 2.5.
					row.createCell(20).setCellValue(vo.getMaintenHours());
					row.createCell(21).setCellValue(vo.getDeviceImage());
					row.createCell(22).setCellValue(vo.getDetail());
					
				}
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
		} catch (Exception e) {
			// Failures from parsing, the service lookups, the save or the response all end here,
			// are printed and rethrown to the caller, which answers with an error status.
			System.out.println("异常信息：" + e.toString());
			// Wrapping the exception in RuntimeException lets checked exceptions such as
			// IOException from the response stream leave a method that declares no throws clause.
			throw new RuntimeException(e);
		}
	}
}
