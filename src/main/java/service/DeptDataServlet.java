/*
 * Imports department records from an uploaded sheet, reading each row from the second one on into
 * a DeptDataVO. Each row is checked for code format, repeated codes, a valid parent and factory,
 * and the enabled flag, and the messages for a failing row are stored as its detail. Every row
 * that is read goes into lstPack, and a failing row also goes into lstExecptionPack. Only when the
 * exception list is still empty after the loop is the whole list saved in one batch call and a
 * one-cell success workbook returned. Otherwise nothing is saved, and every row is sent back as an
 * .xlsx download with its result in an extra column.
 */
package service;

import Common.ValidUtility;

import faceda.DeptDataService;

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

import vo.DeptDataVO;

/**
 * Has no fields, so nothing is shared between calls: each call builds its own service and code
 * list.
 */
public class DeptDataServlet {
	//部门数据导入
	protected static void ImportDeptData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req,HttpServletResponse resp){
		
		
	try {
		
		// One service instance serves the per-row lookups and the final batch save.
		DeptDataService deptDataService=new DeptDataService();
		StringBuilder exceptionBuilder=new StringBuilder();
		boolean formWelled=true;
		// getLastRowNum is the zero-based index of the last row, so starting at 1 skips the header
		// row and stops at the last row. With only a header row, rows is 0, the loop never runs,
		// and the success branch is taken.
		int rows=sheet.getLastRowNum();
		// Codes of the earlier rows of this sheet, so a repeated code fails and a parent may
		// be a row above.
		List<String> deptCodes=new ArrayList<String>();
		
		for(int i=1;i<=rows;i++){
			// The flag and the message buffer are reset for each row, so one row's errors never
			// carry into the next.
			formWelled=true;
			exceptionBuilder=null;
			exceptionBuilder=new StringBuilder();
			DeptDataVO pack=new DeptDataVO();
			// A row that was never written comes back as null and is skipped entirely. It lands in
			// neither list, so later result rows shift up and no longer match the input row
			// positions.
			Row row=sheet.getRow(i);
			if(row!=null){
				
				// The column layout is fixed by index: code, name, parent code, parent name,
				// factory code, factory name, level, enabled flag, remark (index 8).
				Cell deptCodeCell=row.getCell(0);
				Cell deptNameCell=row.getCell(1);
				Cell parentDeptCodeCell=row.getCell(2);
				Cell parentDeptNameCell=row.getCell(3);
				Cell factoryCodeCell=row.getCell(4);
				Cell factoryNameCell=row.getCell(5);
				Cell deptLevelCell=row.getCell(6);
				Cell isUsedCell=row.getCell(7);
				Cell remarkCell=row.getCell(8);
				
				// A missing cell leaves its field as "", which is what the VO and the result sheet
				// then show.
				String deptCode="";
				String deptName="";
				String parentDeptCode="";
				String parentDeptName="";
				String factoryCode="";
				String factoryName="";
				String deptLevel="";
				String isUsed="";
				String remark="";
				
				
			// 1 . get dept code			
				if(deptCodeCell!=null){
					
					if(deptCodeCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						// Numeric cells keep their whole-number part, written out in full, so 1001
						// becomes "1001". Every column below does the same.
						deptCode = DataUtil.getStringValueOfExcelNumericCellValue(deptCodeCell);
						deptCode=deptCode.trim();
					}else{
						deptCode=deptCodeCell.getStringCellValue();
						deptCode=deptCode.trim();
					}	
					
					// Emptiness is tested first and the duplicate test is reached only by
					// well-formed codes. For example, if "1001" is on sheet rows 2 and 5, row 5
					// gets the already-exists message.
					if(deptCode.equals("")||!ValidUtility.isValidCode(deptCode)){
						exceptionBuilder.append("部门编码不能为空或者格式不正确，请填写正确的部门编码；");
						formWelled=false;
					}else if(deptCodes.contains(deptCode)||deptDataService.queryDaoByIdentity(deptCode)){
						exceptionBuilder.append("部门编码:"+deptCode+"已存在");
						formWelled=false;
					}
					
					
				}else{
					exceptionBuilder.append("部门编码不能为空或者格式不正确，请填写正确的部门编码；");
					formWelled=false;
				}
				
			// 2 . get dept'name	
				if(deptNameCell!=null){
					if(deptNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						deptName = DataUtil.getStringValueOfExcelNumericCellValue(deptNameCell);
						deptName=deptName.trim();
					}else{
						deptName=deptNameCell.getStringCellValue();
						deptName=deptName.trim();
					}	
					// A name made only of spaces trims to "" and fails here.
					if(deptName.equals("")){
						exceptionBuilder.append("部门名称不能为空或者格式不正确，请填写正确的部门名称；");
						formWelled=false;
					}
				}else{
					exceptionBuilder.append("部门名称不能为空或者格式不正确，请填写正确的部门名称；");
					formWelled=false;
				}
				
				
				
				//3 . get parentCode
				if(parentDeptCodeCell!=null){
					
					if(parentDeptCodeCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						parentDeptCode = DataUtil.getStringValueOfExcelNumericCellValue(parentDeptCodeCell);
						parentDeptCode=parentDeptCode.trim();
					}else{
						parentDeptCode=parentDeptCodeCell.getStringCellValue();
						parentDeptCode=parentDeptCode.trim();
					}	
					
					// The parent is optional. When it is given, its code must be a row above or be
					// found by the same lookup used for the duplicate check.
					if(!parentDeptCode.equals("")&&!deptCodes.contains(parentDeptCode)&&!deptDataService.queryDaoByIdentity(parentDeptCode)){
						exceptionBuilder.append("上级部门编码无效，请填写正确的上级部门编码；");
						formWelled=false;
					} 
				}
				// The code is added after the parent check, so a row naming itself as parent
				// passes only if the service finds that code. It is added whether or not the row
				// passed.
				deptCodes.add(deptCode);
				
				//4 . get parentname
				if(parentDeptNameCell!=null){
					
					if(parentDeptNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						parentDeptName = DataUtil.getStringValueOfExcelNumericCellValue(parentDeptNameCell);
						parentDeptName=parentDeptName.trim();
					}else{
						parentDeptName=parentDeptNameCell.getStringCellValue();
						parentDeptName=parentDeptName.trim();
					}	
				}
				
				
				
			// 5 . get factoryCode
				if(factoryCodeCell!=null){
					if(factoryCodeCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						factoryCode = DataUtil.getStringValueOfExcelNumericCellValue(factoryCodeCell);
						factoryCode=factoryCode.trim();
					}else{
						factoryCode=factoryCodeCell.getStringCellValue();
						factoryCode=factoryCode.trim();
					}
					
					if(!deptDataService.validFactoryCode(factoryCode)){
						exceptionBuilder.append("工厂编码无效，请填写正确的工厂编码；");
						formWelled=false;
					}
					
				}
				
			// 6 . get factoryName
				if(factoryNameCell!=null){
					
					if(factoryNameCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						factoryName = DataUtil.getStringValueOfExcelNumericCellValue(factoryNameCell);
						factoryName=factoryName.trim();
					}else{
						factoryName=factoryNameCell.getStringCellValue();
						factoryName=factoryName.trim();
					}	
				}
				
			// 7. get dept'level
				if(deptLevelCell!=null){
					
					if(deptLevelCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						deptLevel = DataUtil.getStringValueOfExcelNumericCellValue(deptLevelCell);
						deptLevel=deptLevel.trim();
					}else{
						deptLevel=deptLevelCell.getStringCellValue();
						deptLevel=deptLevel.trim();
					}
					
				}
			
				
			// 8. is used
				if(isUsedCell!=null){
					if(isUsedCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						isUsed = DataUtil.getStringValueOfExcelNumericCellValue(isUsedCell);
						isUsed=isUsed.trim();
					}else{
						isUsed=isUsedCell.getStringCellValue();
						isUsed=isUsed.trim();
					}	
					
					// Exactly four values are accepted, compared case-sensitively, so "y" fails. A
					// missing cell leaves "" and passes.
					if(!isUsed.equals("是")&&!isUsed.equals("否")&&!isUsed.equals("Y")&&!isUsed.equals("N")){
						exceptionBuilder.append("是否启用数据不正确，请填写正确的是否在职[(是或Y)或(否或N)]；");
						formWelled=false;
					}
					
				}
			
				
			// 9. remark
				if(remarkCell!=null){
					if(remarkCell.getCellType()==Cell.CELL_TYPE_NUMERIC){
						
						remark = DataUtil.getStringValueOfExcelNumericCellValue(remarkCell);
						remark=remark.trim();
					}else{
						remark=remarkCell.getStringCellValue();
						remark=remark.trim();
					}
				}
				
				pack.setDeptCode(deptCode);
				pack.setDeptName(deptName);
				pack.setParentDeptCode(parentDeptCode);
				pack.setParentDeptName(parentDeptName);
				pack.setDeptLevel(deptLevel);
				pack.setIsUsed(isUsed);
				pack.setRemark(remark);
				pack.setFactoryCode(factoryCode);
				pack.setFactoryName(factoryName);
				
				// Only failing rows get a detail message.
				if(!formWelled){
					pack.setDetail(exceptionBuilder.toString());
					lstExecptionPack.add(pack);
				}
				
				// Every row that was read is added here, failing rows included, so lstPack keeps
				// sheet order for the result workbook.
				lstPack.add(pack);
			}
			
		}
		
		// Saving is all-or-nothing: one failing row blocks the save of every row.
		if(lstExecptionPack.size()==0){
			deptDataService.batchSaveDeptData(lstPack);
			OutputStream os=resp.getOutputStream();
			// reset clears buffered content and earlier headers, so the headers that follow are
			// the ones sent.
			resp.reset();
			// The download name is the value from DataUtil.getOrderId() followed by .xlsx.
			resp.setHeader("content-disposition", "attachment;filename="+DataUtil.getOrderId()+".xlsx");
			resp.setContentType("application/x-excel");
			resp.setCharacterEncoding("UTF-8");
			XSSFWorkbook wb=new XSSFWorkbook();
			XSSFSheet outsheet=wb.createSheet("导出结果");
			XSSFRow row=outsheet.createRow(0);
			row.createCell(0).setCellValue("结果");
			XSSFRow resultRow=outsheet.createRow(1);
			resultRow.createCell(0).setCellValue("导入成功");
			wb.write(os);
			os.close();
			resp.flushBuffer();
			return ;
		}else{
			
			OutputStream os=resp.getOutputStream();
			resp.reset();
			resp.setHeader("content-disposition", "attachment;filename="+DataUtil.getOrderId()+".xlsx");
			resp.setContentType("application/x-excel");
			resp.setCharacterEncoding("UTF-8");
			XSSFWorkbook wb=new XSSFWorkbook();
			XSSFSheet outsheet=wb.createSheet("导出结果");
			XSSFRow row=outsheet.createRow(0);
			row.createCell(0).setCellValue("部门编码");
			row.createCell(1).setCellValue("部门名称");
			row.createCell(2).setCellValue("上级部门编码");
			row.createCell(3).setCellValue("上级部门名称");
			row.createCell(4).setCellValue("工厂编码");
			row.createCell(5).setCellValue("工厂名称");
			row.createCell(6).setCellValue("部门等级");
			row.createCell(7).setCellValue("是否启用");
			row.createCell(8).setCellValue("备注");
			
			
			row.createCell(9).setCellValue("处理结果");
	
			
			// Output row i+1 leaves row 0 for the header. For example, with three rows read and
			// the second failing, output rows 1 to 3 are written, and only row 2 has a message in
			// column 9.
			for(int i=0;i<lstPack.size();i++){
				row=outsheet.createRow(i+1);
				DeptDataVO vo=(DeptDataVO)lstPack.get(i);
				row.createCell(0).setCellValue(vo.getDeptCode());
				row.createCell(1).setCellValue(vo.getDeptName());
				row.createCell(2).setCellValue(vo.getParentDeptCode());
				row.createCell(3).setCellValue(vo.getParentDeptName());
				row.createCell(4).setCellValue(vo.getFactoryCode());
				row.createCell(5).setCellValue(vo.getFactoryName());
				row.createCell(6).setCellValue(vo.getDeptLevel());
				row.createCell(7).setCellValue(vo.getIsUsed());
				row.createCell(8).setCellValue(vo.getRemark());
				row.createCell(9).setCellValue(vo.getDetail());
			}
			wb.write(os);
			os.close();
			resp.flushBuffer();
			return ;
			
		}
	} catch (Exception e) {
		// Any failure, including during the save or the write, is printed and passed on, so the
		// client gets an error status unless the response was already partly written.
		System.out.println("异常信息："+e.toString());
		throw new RuntimeException(e);
	}
		
	}

}
