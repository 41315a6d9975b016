/*
 * Imports employee records from a spreadsheet sheet and answers with a generated .xlsx download.
 * ImportEmpoyleeData walks the data rows below the header and reads 21 fixed columns into an
 * EmpoyleeDTO. It checks each value against format rules from ValidUtility and against reference
 * data looked up through EmpoyleeDataService. Every row goes into lstPack, and rows failing a
 * check also go into lstExecptionPack with their messages joined in the detail field. Only when
 * that exception list ends up empty are the rows saved, as one batch, and a one-cell success sheet
 * returned; otherwise nothing is saved and the whole sheet comes back with a result column.
 */
package service;

import Common.ValidUtility;

import dao.dto.EmpoyleeDTO;

import faceda.EmpoyleeDataService;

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

import vo.EmpoyleeDataVO;

/**
 * Holds only the static import routine and keeps no state between calls: each call builds its own
 * service, message buffer and workbook.
 */
public class EmpoyleeDataServlet {
	/**
	 * Both lists are caller-owned and filled in place without being cleared first, so the
	 * save-or-report decision at the end also counts anything already in lstExecptionPack. Any
	 * exception, whether from a validation lookup, the batch save or writing the response, is
	 * printed and rethrown wrapped in a RuntimeException.
	 */
	protected static void ImportEmpoyleeData(Sheet sheet, List lstPack, List lstExecptionPack, HttpServletRequest req, HttpServletResponse resp) {
		try {
			
			// One service instance serves both the per-row lookups (duplicate code, position,
			// company, factory, workshop, location, department) and the final batch save.
			EmpoyleeDataService empoyleeDataService = new EmpoyleeDataService();
			
	    	OutputStream os = null;
	    	
	    	StringBuilder exceptionBuilder = new StringBuilder();
	    	// Turns false as soon as any check on the current row fails; at the end of the row it
	    	// decides whether the row is also added to the exception list.
	    	boolean formWelled = true;
			
			int rows = sheet.getLastRowNum();
			
			Cell empCDCell,empNMCell,engNMCell,sexCell,
			empStCell,psCDCell,companyCell,factoryCell,workshopCell,locationCell,
			dptCDCell,obDTCell,dtTMCell,icCNCell,
			birthdayCell,idCDCell,npCell,telCell,eMailCell,
			empHPCell,empRMCell;
			
			String empCD ,empNM ,engNM ,sex ,empST ,psCD ,dptCD ,icCN ,idCD ,np ,tel ,eMail ,empHP,empRM,company,factory,workshop,location;
			Timestamp obDT,dtTM,birthday;
			
			// Starts at 1 to skip the header and runs up to and including the last row index: a
			// header plus three data rows gives rows = 3 and visits 1, 2 and 3. A sheet holding
			// only a header gives 0, so the loop body never runs.
			for (int i = 1; i <= rows; i++) {
				EmpoyleeDTO pack = new EmpoyleeDTO();
				Row row = sheet.getRow(i);
				// A row that was never written comes back null and is skipped entirely, so it
				// lands in neither list and gets no line in the report.
				if (row == null)
					continue;
				
				// validation state is per row
				exceptionBuilder.setLength(0);
				formWelled = true;
				
				// Columns are read by position, 0 to 20, and the error report below writes its
				// header in the same order. A cell that is absent comes back null, which is what
				// the null checks that follow test for.
				empCDCell = row.getCell(0);
				empNMCell = row.getCell(1);
				engNMCell = row.getCell(2);
				sexCell = row.getCell(3);
				empStCell = row.getCell(4);
				psCDCell = row.getCell(5);
				companyCell = row.getCell(6);
				factoryCell = row.getCell(7);
				workshopCell = row.getCell(8);
				locationCell = row.getCell(9);
				dptCDCell = row.getCell(10);
				obDTCell = row.getCell(11);
				dtTMCell = row.getCell(12);
				icCNCell = row.getCell(13);
				birthdayCell = row.getCell(14);
				idCDCell = row.getCell(15);
				npCell = row.getCell(16);
				telCell = row.getCell(17);
				eMailCell = row.getCell(18);
				empHPCell = row.getCell(19);
				empRMCell = row.getCell(20);
				
				// Reset to empty for each row so a missing cell yields "" instead of the previous
				// row's value; "" is also what the optional checks below treat as not given.
				empCD = "";
				empNM = "";
				engNM = "";
				sex = "";
				empST = "";
				psCD = "";
				dptCD = "";
				icCN = "";
				idCD = "";
				np = "";
				tel = "";
				eMail = "";
				empHP = "";
				empRM = "";
				
				company = "";
				factory = "";
				workshop = "";
				location = "";
				
				if(empCDCell != null)
				{
					// A numeric cell keeps its whole-number part, written out in full, so 1001.0
					// becomes "1001". The same conversion is repeated for each text column.
					if (empCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						empCD = DataUtil.getStringValueOfExcelNumericCellValue(empCDCell);
					} else {
						empCD = empCDCell.getStringCellValue().trim();
					}
					
					// The employee code is required: it must be non-empty and pass isValidCode,
					// and the stored-record lookup runs only once the format passes.
					if(empCD.equals("") || !ValidUtility.isValidCode(empCD))
					{
						exceptionBuilder.append("员工编码不能为空或者格式不正确，请填写正确的员工编码；");
						formWelled = false;
					}
					else
					{
						// A true result means the code is already stored. Rows within this sheet
						// are not compared with one another, so two rows carrying the same new
						// code both pass here.
						if(empoyleeDataService.queryDaoByIdentity(empCD))
						{
							exceptionBuilder.append("员工编码:"+empCD+"已存在");
							formWelled = false;
						}
					}
				}
				else
				{
					exceptionBuilder.append("员工编码不能为空或者格式不正确，请填写正确的员工编码；");
					formWelled = false;
				}
				// A missing cell and a cell whose text trims to empty produce the same message.
				if(empNMCell != null)
				{
					if (empNMCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						empNM = DataUtil.getStringValueOfExcelNumericCellValue(empNMCell);
					} else {
						empNM = empNMCell.getStringCellValue().trim();
					}
					if (empNM.equals("")) {
						exceptionBuilder.append("员工名称不能为空，请填写正确的员工名称；");
						formWelled = false;
					}
				}
				else
				{
					exceptionBuilder.append("员工名称不能为空，请填写正确的员工名称；");
					formWelled = false;
				}
				
				if(engNMCell != null)
				{
					if (engNMCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						engNM = DataUtil.getStringValueOfExcelNumericCellValue(engNMCell);
					} else {
						engNM = engNMCell.getStringCellValue().trim();
					}
					// There is no empty-string shortcut here, so a present but empty cell is
					// accepted or rejected by strIsEnglish alone; only a missing cell skips the
					// check.
					if(!ValidUtility.strIsEnglish(engNM))
					{
						exceptionBuilder.append("英文名称格式不正确，请填写正确的英文名称；");
						formWelled = false;
					}
				}
				if(sexCell != null)
				{
					if (sexCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						sex = DataUtil.getStringValueOfExcelNumericCellValue(sexCell);
					} else {
						sex = sexCell.getStringCellValue().trim();
					}
					// Blank is allowed; otherwise the trimmed text must be exactly 男 or 女.
					if (!sex.equals("") && !sex.equals("男") && !sex.equals("女")) {
						exceptionBuilder.append("性别只能是男或者女，请填写正确的性别；");
						formWelled = false;
					}
				}
				if(empStCell != null)
				{
					if (empStCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						empST = DataUtil.getStringValueOfExcelNumericCellValue(empStCell);
					} else {
						empST = empStCell.getStringCellValue().trim();
					}
					
					// Blank, 是 or 否 are allowed; the value is turned into Y or N when the DTO is
					// filled.
					if (!empST.equals("") && !empST.equals("是") && !empST.equals("否")) {
						exceptionBuilder.append("是否在职数据不正确，请填写正确的是否在职(是或者否)；");
						formWelled = false;
					}
				}
				if(psCDCell != null)
				{
					if (psCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						psCD = DataUtil.getStringValueOfExcelNumericCellValue(psCDCell);
					} else {
						psCD = psCDCell.getStringCellValue().trim();
					}

					// Position is optional: the lookup runs only for non-empty text.
					if(!psCD.equals("") && !empoyleeDataService.validPostion(psCD))
					{
						exceptionBuilder.append("职位编码无效，请填写正确的职位编码；");
						formWelled = false;
					}
				}
				if(companyCell != null)
				{
					if (companyCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						company = DataUtil.getStringValueOfExcelNumericCellValue(companyCell);
					} else {
						company = companyCell.getStringCellValue().trim();
					}
					
					// Unlike the position, company has no empty shortcut: a present cell is looked
					// up even when its text is empty. Factory, workshop, location and department
					// below follow the same rule.
					if(!empoyleeDataService.validCompany(company))
					{
						exceptionBuilder.append("公司编码无效，请填写正确的公司编码；");
						formWelled = false;
					}
				}
				if(factoryCell != null)
				{
					if (factoryCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						factory = DataUtil.getStringValueOfExcelNumericCellValue(factoryCell);
					} else {
						factory = factoryCell.getStringCellValue().trim();
					}
					
					if(!empoyleeDataService.validFactory(factory))
					{
						exceptionBuilder.append("工厂编码无效，请填写正确的工厂编码；");
						formWelled = false;
					}
				}
				if(workshopCell != null)
				{
					if (workshopCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						workshop = DataUtil.getStringValueOfExcelNumericCellValue(workshopCell);
					} else {
						workshop = workshopCell.getStringCellValue().trim();
					}
					
					if(!empoyleeDataService.validWorkshop(workshop))
					{
						exceptionBuilder.append("车间编码无效，请填写正确的车间编码；");
						formWelled = false;
					}
				}
				if(locationCell != null)
				{
					if (locationCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						location = DataUtil.getStringValueOfExcelNumericCellValue(locationCell);
					} else {
						location = locationCell.getStringCellValue().trim();
					}
					
					if(!empoyleeDataService.validLocation(location))
					{
						exceptionBuilder.append("区域编码无效，请填写正确的区域编码；");
						formWelled = false;
					}
				}
				if(dptCDCell != null)
				{
					if (dptCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						dptCD = DataUtil.getStringValueOfExcelNumericCellValue(dptCDCell);
					} else {
						dptCD = dptCDCell.getStringCellValue().trim();
					}
					
					if(!empoyleeDataService.validDept(dptCD))
					{
						exceptionBuilder.append("部门编码无效，请填写正确的部门编码；");
						formWelled = false;
					}
				}
				
				// The start date defaults to the moment of import and is replaced only by a date
				// read from a numeric cell.
				obDT = new Timestamp((new Date()).getTime());
				if(obDTCell != null)
				{
					if (obDTCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						
						int format = obDTCell.getCellStyle().getDataFormat();
		                // A numeric cell counts as a date if POI sees a date format, or if its
		                // format index is 177 to 184. For example, index 180 is read as a date,
		                // while 176 is not and leaves the current-time default in place with no
		                // error.
		                if (HSSFDateUtil.isCellDateFormatted(obDTCell)) {
		                	obDT = new Timestamp(obDTCell.getDateCellValue().getTime());
		                } else if (format > 176 && format < 185) {
		                	obDT = new Timestamp(obDTCell.getDateCellValue().getTime());
		                }
					} else {
						// Any non-numeric cell is rejected, including a date typed as text and a
						// present cell of blank type.
						exceptionBuilder.append("入职时间格式不正确，请填写正确的入职时间；");
						formWelled = false;
					}
				}
				// The leaving date follows the same rules, so a row without this column still gets
				// the current time rather than an empty value.
				dtTM = new Timestamp((new Date()).getTime());
				if(dtTMCell != null)
				{
					if (dtTMCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						
						int format = dtTMCell.getCellStyle().getDataFormat();
		                if (HSSFDateUtil.isCellDateFormatted(dtTMCell)) {
		                	dtTM = new Timestamp(dtTMCell.getDateCellValue().getTime());
		                } else if (format > 176 && format < 185) {
		                	dtTM = new Timestamp(dtTMCell.getDateCellValue().getTime());
		                }
					} else {
						exceptionBuilder.append("离职时间格式不正确，请填写正确的离职时间；");
						formWelled = false;
					}
				}
				if(icCNCell != null)
				{
					if (icCNCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						icCN = DataUtil.getStringValueOfExcelNumericCellValue(icCNCell);
					} else {
						icCN = icCNCell.getStringCellValue().trim();
					}
					// The IC card number is checked whenever the cell exists, with no empty
					// shortcut.
					if(!ValidUtility.isValidCode(icCN))
					{
						exceptionBuilder.append("IC卡号格式不正确，请填写正确的IC卡号；");
						formWelled = false;
					}
				}
				
				// A missing birthday likewise falls back to the current time.
				birthday = new Timestamp((new Date()).getTime());
				if(birthdayCell != null)
				{
					if (birthdayCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						
						int format = birthdayCell.getCellStyle().getDataFormat();
		                if (HSSFDateUtil.isCellDateFormatted(birthdayCell)) {
		                	birthday = new Timestamp(birthdayCell.getDateCellValue().getTime());
		                } else if (format > 176 && format < 185) {
		                	birthday = new Timestamp(birthdayCell.getDateCellValue().getTime());
		                }
					} else {
						exceptionBuilder.append("生日格式不正确，请填写正确的生日；");
						formWelled = false;
					}
				}
				
				if(idCDCell != null)
				{
					if (idCDCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						
						idCD = DataUtil.getStringValueOfExcelNumericCellValue(idCDCell);
					} else {
						idCD = idCDCell.getStringCellValue().trim();
					}
					
					// The ID card number is optional and validated only when non-empty.
					if (!idCD.equals("") && !ValidUtility.isValidIdCard(idCD)) {
						exceptionBuilder.append("身份证号码格式不正确，请填写正确的身份证号；");
						formWelled = false;
					}
				}
				// Columns 16, 19 and 20 are copied as read, with no check.
				if(npCell != null)
				{
					if (npCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						np = DataUtil.getStringValueOfExcelNumericCellValue(npCell);
					} else {
						np = npCell.getStringCellValue().trim();
					}
				}
				if(telCell != null)
				{
					if (telCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						tel = DataUtil.getStringValueOfExcelNumericCellValue(telCell);
					} else {
						tel = telCell.getStringCellValue().trim();
					}
					
					// The phone number is optional and validated only when non-empty.
					if (!tel.equals("") && !ValidUtility.isPhoneNumber(tel)) {
						exceptionBuilder.append("手机号码格式不正确，请填写正确的手机号码；");
						formWelled = false;
					}
				}
				if(eMailCell != null)
				{
					if (eMailCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						eMail = DataUtil.getStringValueOfExcelNumericCellValue(eMailCell);
					} else {
						eMail = eMailCell.getStringCellValue().trim();
					}
					
					// The email is optional and validated only when non-empty.
					if (!eMail.equals("") && !ValidUtility.isEmail(eMail)) {
						exceptionBuilder.append("邮箱编码格式不正确，请填写正确的邮箱编码；");
						formWelled = false;
					}
				}
				if(empHPCell != null)
				{
					if (empHPCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						empHP = DataUtil.getStringValueOfExcelNumericCellValue(empHPCell);
					} else {
						empHP = empHPCell.getStringCellValue().trim();
					}
				}
				if(empRMCell != null)
				{
					if (empRMCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
						empRM = DataUtil.getStringValueOfExcelNumericCellValue(empRMCell);
					} else {
						empRM = empRMCell.getStringCellValue().trim();
					}
				}
				
				// Values are copied even when the row failed, so the report can echo back what was
				// read.
				pack.setEmpCD(empCD);
				pack.setEmpNM(empNM);
				pack.setEngNM(engNM);
				pack.setSex(sex);
				// Only the exact text 是 gives Y; 否 and an empty cell both give N.
				pack.setEmpST("是".equals(empST)?"Y":"N");
				pack.setPsCD(psCD);
				pack.setDptCD(dptCD);
				pack.setObDT(obDT);
				pack.setDtTM(dtTM); 
				pack.setIcCN(icCN);
				pack.setBirthday(birthday);
				pack.setIdCD(idCD);
				pack.setNp(np);
				pack.setTel(tel);
				pack.seteMail(eMail);
				pack.setEmpHP(empHP);
				pack.setEmpRM(empRM);
				
				pack.setCompany(company);
				pack.setFactory(factory);
				pack.setWorkshop(workshop);
				pack.setLocation(location);
				
				// Detail is set only on failing rows; passing rows keep whatever detail the DTO
				// starts with.
				if(!formWelled)
				{
					pack.setDetail(exceptionBuilder.toString());
					lstExecptionPack.add(pack);
				}
				// Every row, good or bad, goes into lstPack, which feeds both the batch save and
				// the error report.
				lstPack.add(pack);
			}
			// Saving is all-or-nothing: one failing row, or any entry the caller already placed in
			// the exception list, stops every row from being saved.
			if (lstExecptionPack.size() == 0) {
				// The save runs before any response output; if it throws, no success sheet is
				// written and control goes to the catch block.
				empoyleeDataService.batchSaveEmpoyleeData(lstPack);
				
				os = resp.getOutputStream();// 取得输出流
		    	resp.reset();// 清空输出流
		    	// The download name is DataUtil.getOrderId() with an .xlsx suffix, matching the
		    	// XSSF workbook written below.
		    	resp.setHeader("content-disposition",
		                "attachment;filename="+DataUtil.getOrderId()+".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row = outsheet.createRow(0);

				row.createCell(0).setCellValue("结果");
				
				XSSFRow row1 = outsheet.createRow(1);
				row1.createCell(0).setCellValue("导入成功");
				
				// The workbook is written fully to the stream, the stream is closed, and the
				// response buffer is flushed afterwards.
				wb.write(os);
				os.close();
				resp.flushBuffer();
			} else {
				os = resp.getOutputStream();// 取得输出流
		    	resp.reset();// 清空输出流
		    	resp.setHeader("content-disposition",
		                "attachment;filename="+DataUtil.getOrderId()+".xlsx");
				resp.setContentType("application/x-excel");
				resp.setCharacterEncoding("UTF-8");
				XSSFWorkbook wb = new XSSFWorkbook();
				XSSFSheet outsheet = wb.createSheet("导出结果");
				XSSFRow row = outsheet.createRow(0);

				// Header cells 0 to 20 mirror the input columns, and cell 21 holds the per-row
				// result.
				row.createCell(0).setCellValue("员工编码");
				row.createCell(1).setCellValue("员工名称");
				row.createCell(2).setCellValue("英文名称");
				row.createCell(3).setCellValue("性别");
				row.createCell(4).setCellValue("是否在职");
				row.createCell(5).setCellValue("职位编码"); 
				row.createCell(6).setCellValue("所属公司编码"); 
				row.createCell(7).setCellValue("所属工厂编码"); 
				row.createCell(8).setCellValue("所属车间编码"); 
				row.createCell(9).setCellValue("所属区域编码"); 
				row.createCell(10).setCellValue("所属部门编码");
				row.createCell(11).setCellValue("入职时间");
				row.createCell(12).setCellValue("离职时间");
				row.createCell(13).setCellValue("IC卡号");
				row.createCell(14).setCellValue("生日");
				row.createCell(15).setCellValue("身份证号");
				row.createCell(16).setCellValue("地址");
				row.createCell(17).setCellValue("电话");
				row.createCell(18).setCellValue("邮箱");
				row.createCell(19).setCellValue("员工肖像");
				row.createCell(20).setCellValue("备注");
				row.createCell(21).setCellValue("处理结果");
				
				// One output row per lstPack entry at i+1 below the header. Because null input
				// rows were skipped, numbering can shift: if input row 2 is empty, input rows 1
				// and 3 appear as output rows 1 and 2.
				for (int i = 0;i < lstPack.size();i++) {
					row = outsheet.createRow(i+1);
					EmpoyleeDataVO vo = (EmpoyleeDataVO)lstPack.get(i);
					row.createCell(0).setCellValue(vo.getEmpCD());
					row.createCell(1).setCellValue(vo.getEmpNM());
					row.createCell(2).setCellValue(vo.getEngNM());
					row.createCell(3).setCellValue(vo.getSex());
					// This writes the stored Y or N, not the 是 or 否 that was typed.
					row.createCell(4).setCellValue(vo.getEmpST());
					row.createCell(5).setCellValue(vo.getPsCD()); 
					row.createCell(6).setCellValue(vo.getCompany()); 
					row.createCell(7).setCellValue(vo.getFactory()); 
					row.createCell(8).setCellValue(vo.getWorkshop()); 
					row.createCell(9).setCellValue(vo.getLocation()); 
					row.createCell(10).setCellValue(vo.getDptCD());
					row.createCell(11).setCellValue(vo.getObDT());
					row.createCell(12).setCellValue(vo.getDtTM());
					row.createCell(13).setCellValue(vo.getIcCN());
					row.createCell(14).setCellValue(vo.getBirthday());
					row.createCell(15).setCellValue(vo.getIdCD());
					row.createCell(16).setCellValue(vo.getNp());
					row.createCell(17).setCellValue(vo.getTel());
					row.createCell(18).setCellValue(vo.geteMail());
					row.createCell(19).setCellValue(vo.getEmpHP());
					row.createCell(20).setCellValue(vo.getEmpRM());
					// For failing rows this cell carries all of that row's messages joined in
					// check order.
					row.createCell(21).setCellValue(vo.getDetail());
				}
				wb.write(os);
				os.close();
				resp.flushBuffer();
			}
		} catch (Exception e) {
			// The failure is printed and then rethrown so the caller sees it, even if part of the
			// response has already been written.
			System.out.println("异常信息：" + e.toString());
			throw new RuntimeException(e);
		}
	}
}
