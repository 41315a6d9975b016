/*
 * Takes a multipart upload that carries an Excel workbook and a form field of the form
 * "fileName;importType", opens the workbook's first sheet, and hands that sheet to the import
 * routine for the named type, together with the request, the response and two empty lists. The
 * "Dictionary" type is handled in this class and the other types by static methods of other
 * servlets. Every data row of a dictionary sheet is read and checked before anything is saved.
 * Only a sheet with no failing rows is saved in one batch, and either way an .xlsx result workbook
 * is streamed back as an attachment.
 */
package service;

import Common.ValidUtility;

import faceda.BasicDataService;

import helper.DataUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import service.intech.FeederDataServlet;
import service.intech.OrderTempDataServlet;
import service.intech.StencleDataServlet;

import vo.BasicDataVO;

public class ImportDataServlet extends HttpServlet {


	/**
	 * GET requests take the same path as POST.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doPost(req, resp);
	}

	

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
		try {
			
			
		      String   importType    ="";             
		      String   fileInfo      ="";
			  String   fileType      ="";
		      String   fileName      ="";
		      InputStream inputStream =null;      
		      Workbook book = null;
		      
		      // lstPack collects every parsed row and lstExecptionPack only the rows that failed
		      // checks; the dictionary handler decides whether to save by testing whether the
		      // second list is empty.
		      List lstPack=new ArrayList();
		      List lstExecptionPack=new ArrayList();
				DiskFileItemFactory factory = new DiskFileItemFactory();
				
		         // Upload items up to 20480 bytes (20 KB) are held in memory, and larger ones are
		         // buffered to a temporary file by the factory.
		         factory.setSizeThreshold(20480);
		         ServletFileUpload upload = new ServletFileUpload(factory);
		         // 20971520 = 20 * 1024 * 1024, a 20 MB cap on the whole request. A larger request
		         // makes parseRequest throw, which ends in the catch below.
		         long uploadSize = 20971520L;
		         upload.setSizeMax(uploadSize);
		         @SuppressWarnings("unchecked")
				List<FileItem> fileItems = upload.parseRequest(req);
		         Iterator<FileItem> iter = fileItems.iterator();
		         
		         FileItem item=null;
		         // Only the last form field and the last file stream survive the loop, since each
		         // later item overwrites the earlier one; the order in which field and file arrive
		         // does not matter.
		         while(iter.hasNext()){
		        	 item=iter.next();
		        	 if(item.isFormField()){//是表单输入域
				    		fileInfo=item.getString();	 
		             }else{
		            	 inputStream= item.getInputStream();
		             }
		         }
 
		         // The field must hold a name and a type split by ";", e.g. "parts.xlsx;Supply"
		         // gives fileName "parts.xlsx", importType "Supply" and fileType "xlsx". A field
		         // without ";" makes split(";")[1] throw, which ends in the catch. fileType is the
		         // text after the last dot, or the whole name when there is no dot.
		         if(fileInfo!=null&&fileInfo!=""){
		        	 fileName = fileInfo.split(";")[0];       
		        	 importType    = fileInfo.split(";")[1];
		        	 fileType =fileName.substring(fileName.lastIndexOf(".")+1,fileName.length()); 
		         }else{
		        	 // With no form field, the request is answered 400.
		        	 resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
		        	 return; 
		         }
		        
		   
		         // The extension test is case-sensitive, so "XLSX" or "XLS" does not match either
		         // branch.
		         if(fileType.equals("xlsx"))
				  {
		        	 book = new XSSFWorkbook(inputStream);    	 
				  }else if(fileType.equals("xls")){
					  
					  book = new HSSFWorkbook(inputStream);
				  }
				  
				    // Only the first sheet is imported; any further sheets in the workbook are not
				    // read.
				    Sheet sheet = book.getSheetAt(0); 
				    
				    // Type names must match exactly, including spellings such as "Empoylee". An
				    // unknown type falls through and is answered 400.
				    if(importType.equals("Dictionary"))
				    {
				    	// Each branch returns as soon as its handler finishes, so the response is
				    	// written by that handler alone and the 400 at the end is reached only
				    	// when no type matched.
				    	ImportBasicData(sheet,lstPack,lstExecptionPack,req, resp);
				    	
				    	return;
				    }else if(importType.equals("Supply"))
				    {
				    	//2.导入供应商信息
		    		   SupplyDataServlet.ImportSupplyData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    } else if(importType.equals("Supplier"))
				    {
				    	//导入供应商物料信息
		    		   SupplierServlet.ImportSupplier(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    } else if(importType.equals("Custom"))
				    {
				    	//3.导入客户信息
		    		   CustomDataServlet.ImportCustomData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    } else if(importType.equals("ProdLine"))
				    {
				    	//4.导入产线信息
		    		   ProdLineDataServlet.ImportProdLineData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }else if(importType.equals("Equipment"))
				    {
				    	//5.导入机台信息
		    		   EquipmentDataServlet.ImportEquipmentData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }	else if(importType.equals("Empoylee"))
				    {
				    	//6.导入人员信息
		    		   EmpoyleeDataServlet.ImportEmpoyleeData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }else if(importType.equals("Dept"))
				    {
				    	//7.导入部门信息
		    		   DeptDataServlet.ImportDeptData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }else if(importType.equals("Car"))
				    {
				    	//8.导入转盘栈台对照信息
		    		   RevolvCarServlet.ImportRevolvCarData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }else if(importType.equals("Cradle"))
				    {
				    	//9.导入站别工位对照信息
		    		   CradleDataServlet.ImportCradleData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    } else if(importType.equals("DeviceStack"))
				    {
				    	//9.导入机台栈对照信息
		    		   DeviceStackServlet.ImportDeviceStackData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }else if(importType.equals("StackMaterial"))
				    {
				    	//10.导入栈料号对照信息
		    		   StackMaterialServlet.ImportStackMaterialData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }     else if(importType.equals("R_MES_STENCIL"))
				    {
				    	//10.导入mes钢网对照
		    		   StencleDataServlet.importStencleData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }    else if(importType.equals("R_MES_MATERIAL"))
				    {
				    	//11.导入mes物料主档
		    		   MaterialDataServlet.importMaterialData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }  
				    else if(importType.equals("R_MES_PRODUCT_BOM"))
				   {
				    	//12.导入mes产品bom主表
		    		   ProductBomDataServlet.importProductBomData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				   } 
				    else if(importType.equals("R_MES_FEEDER_T"))
				    {
				    	//13.导入mes料架资料
		    		   FeederDataServlet.importFeederData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				    else if(importType.equals("R_MES_ET_POIST_T"))
				    {
				    	//14.导入mes POIST_T数据资料
		    		   DeviceStackServlet.ImportDeviceStackData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				    else if(importType.equals("R_MES_POSIT_DTL_T"))
				    {
				    	//15.导入mes R_MES_POSIT_DTL_T数据资料
		    		   StackMaterialServlet.ImportStackMaterialData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				    else if(importType.equals("R_MES_ITEM_T"))
				    {
				    	//16.导入mes R_MES_ITEM_T数据资料
		    		   MaterialDataServlet.importMaterialData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				    else if(importType.equals("R_MES_PRODUCT_BOM_T"))
				    {
				    	//17.导入mes R_MES_PRODUCT_BOM_T数据资料
		    		   ProductBomDataServlet.importProductBomData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				    else if(importType.equals("R_MES_STENCIL_T"))
				    {
				    	//18.导入mes R_MES_STENCIL_T数据资料
		    		   StencleDataServlet.importStencleData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				    else if(importType.equals("R_MES_MO_TEMP"))
				    {
				    	//18.导入mes R_MES_MO_TEMP数据资料
		    		   System.out.println("1" );
		    		   OrderTempDataServlet.importOrderTempData(sheet,lstPack,lstExecptionPack,req, resp);
			    	
			    	  return;
				    }
				   
				    resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
				    
				    
		} catch (Exception e) {
			// Failures are logged and handed to the container, which answers with an error status.
			e.printStackTrace();
			System.out.println("============================================================");
			System.out.println(e.getMessage());
			System.out.println("============================================================");
			throw new ServletException(e);
		}
   
	
	}
	
	/**
	 * 导入基础字典数据
	 * */
	@SuppressWarnings({ "null", "unchecked" })
	protected void ImportBasicData(Sheet sheet,List lstPack,List lstExecptionPack,HttpServletRequest req, HttpServletResponse resp)
	{
		// Reads dictionary rows from columns A to F, checks each row and builds a result workbook.
		// All rows are checked before any save, so a single failing row blocks the whole batch.
		try {
			
			 
			BasicDataService basicDataService=new BasicDataService();
			   //判断格式是否正确
			boolean formWelled=true;
			
			// getLastRowNum is the zero-based index of the last row and the loop starts at 1 to
			// skip the header row; with a header plus three data rows, rows is 3 and i runs 1 to
			// 3. A null row is skipped and goes into neither list.
			int rows = sheet.getLastRowNum();
			   for(int i = 1; i <= rows; i++)
				{
					BasicDataVO pack=new BasicDataVO();
					// The flag is reset for each row so that one row's failure does not carry over
					// to the next.
					formWelled=true;
					Row row = sheet.getRow(i);
					  if(row !=null)
					  {
						  // Column layout: 0 code, 1 item, 2 name, 3 order, 4 in-use flag, 5
						  // remark.
						  Cell dictCDCell = row.getCell(0);
						  Cell dictItCell = row.getCell(1);
						  Cell dictItNameCell = row.getCell(2);
						  Cell dictOrderCell = row.getCell(3);
						  Cell dictIsUsedCell = row.getCell(4);
						  Cell dictRemarkCell = row.getCell(5);
					 
						  // A missing text cell reads as "". The order is read only when its cell is
						  // there; a text order cell throws, which is answered with an error status.
						  String dictCDValue=DataUtil.setValue(dictCDCell, "");
						  String dictItValue=DataUtil.setValue(dictItCell, "");
						  String dictItNameValue=DataUtil.setValue(dictItNameCell, "");
						  
						  // The cast truncates toward zero, so a cell holding 2.7 gives order 2.
						  int dictOrderValue=dictOrderCell==null?0:(int)dictOrderCell.getNumericCellValue();
						  
						  String dictIsUsed=DataUtil.setValue(dictIsUsedCell, "");
						  String dictRemarkValue=DataUtil.setValue(dictRemarkCell, "");
						 
						  pack.setDictCd(dictCDValue);
						  pack.setDictIt(dictItValue);
						  pack.setDictName(dictItNameValue);
						  pack.setDictOrder(dictOrderValue);
						  pack.setIsUsed(dictIsUsed);
						  pack.setDictRemark(dictRemarkValue);
						 
						  StringBuilder exceptionBuilder=new StringBuilder();
						  // One row can collect several messages, and they are appended with no
						  // separator between them.
						  if (dictCDCell==null||dictCDValue.trim().equals(""))
						  {
							  exceptionBuilder.append("字典项不能为空或者格式不正确，请填写正确的字典项");
							  formWelled=false;
						  }
						  
						  // dictOrderValue+"" is the decimal text of an int, such as "5", so it is
						  // never blank. Whether a row fails here depends on the cell being absent
						  // and on what ValidUtility.isNumber returns for that text.
						  if(dictOrderCell==null||(!StringUtils.isNotBlank(dictOrderValue+"")||!ValidUtility.isNumber(dictOrderValue+"")))
						  {
							  exceptionBuilder.append("序号不能为空或者格式不正确，请填写正确的整数序号");
							  formWelled=false;
						  }
						  
						  // Each row makes one dictionaryExist call through the service, keyed by
						  // code and item.
						  if(basicDataService.dictionaryExist(dictCDValue, dictItValue)){
							  exceptionBuilder.append(new StringBuilder("字典项:").append(dictCDValue).append("字典编码:").append(dictItValue).append("已存在").toString());
							  formWelled=false;
						  }
						  

						  if(!formWelled)
						  {
							  pack.setDetail(exceptionBuilder.toString());
							  lstExecptionPack.add(pack);
						  }
						  
						  // Failing rows are added here as well, so the error workbook lists every
						  // row in sheet order and not only the failing ones.
						  lstPack.add(pack);
					  }
					 
					 
					  
				}
				
			   // An empty exception list means every row passed, and only then is the full list
			   // saved.
			   if(lstExecptionPack.size()==0)
				{
					   
				 basicDataService.batchSaveBasicData(lstPack);
					
					    OutputStream os = resp.getOutputStream();
						resp.reset();   
					    // The download name comes from DataUtil.getOrderId() with an .xlsx suffix,
					    // whatever format was uploaded.
					    resp.setHeader("content-disposition", "attachment;filename="+DataUtil.getOrderId()+".xlsx");
						resp.setContentType("application/x-excel");
						resp.setCharacterEncoding("UTF-8"); 
						
						//模拟第一个sheet页定制化导出
						XSSFWorkbook wb =new XSSFWorkbook();
						XSSFSheet outsheet=wb.createSheet("导出结果");
				    	XSSFRow row= outsheet.createRow(0);
				    	// The success workbook holds a single result header in A1 and the
				    	// import-succeeded text in A2.
				    	row.createCell(0).setCellValue("结果");
			    	
				    	XSSFRow resultRow= outsheet.createRow(1);
				    	resultRow.createCell(0).setCellValue("导入成功");
				    	
					    wb.write(os);
					    os.close();
					    resp.flushBuffer();
					    return;
				  }else
				   {
					    // The failure response is set up with the same headers as the success one,
					    // but it carries one output row per input row.
					    OutputStream os = resp.getOutputStream();
						resp.reset();   
					    resp.setHeader("content-disposition", "attachment;filename="+DataUtil.getOrderId()+".xlsx");
						resp.setContentType("application/x-excel");
						resp.setCharacterEncoding("UTF-8"); 
						
						//模拟第一个sheet页定制化导出
						XSSFWorkbook wb =new XSSFWorkbook();
						XSSFSheet outsheet=wb.createSheet("导出结果");
				    	XSSFRow row= outsheet.createRow(0);
				    	row.createCell(0).setCellValue("字典项");
				    	row.createCell(1).setCellValue("字典编号");
				    	row.createCell(2).setCellValue("字典名称");
				    	row.createCell(3).setCellValue("序号");
				    	row.createCell(4).setCellValue("是否启用");
				    	row.createCell(5).setCellValue("备注");
				    	row.createCell(6).setCellValue("处理结果");
			    	
				    	// Output row i+1 holds lstPack entry i, because row 0 is the header.
				    	// Columns 0 to 5 repeat the input values and column 6 holds the row's
				    	// collected messages; rows that passed have no detail set by this method.
				    	for(int i=0;i<lstPack.size();i++)
				    	{
				    		row = outsheet.createRow(i+1); 
					    	BasicDataVO vo1=(BasicDataVO)lstPack.get(i);
					    	row.createCell(0).setCellValue(vo1.getDictCd());
							row.createCell(1).setCellValue(vo1.getDictIt());
							row.createCell(2).setCellValue(vo1.getDictName());
							row.createCell(3).setCellValue(vo1.getDictOrder());
							row.createCell(4).setCellValue(vo1.getIsUsed());
							row.createCell(5).setCellValue(vo1.getDictRemark());
							row.createCell(6).setCellValue(vo1.getDetail());
				    	}
			    	
					    wb.write(os);
					    os.close();
					    resp.flushBuffer();
					    return;
				   }
			
		} catch (Exception e) {
			
			// Exceptions are printed and passed on, so the client receives an error status.
			System.out.println("异常信息："+e.toString());
			throw new RuntimeException(e);
		}

		
	}

}
