/*
 * Static helpers for reading Excel cells through POI and for building order ids, SQL placeholder
 * lists and dates. The cell readers each return null for a null cell and map numeric and string
 * cells to a String, Timestamp or status code. No state is shared between calls, and each date
 * formatter is created inside its own call.
 */
package helper;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.NumberToTextConverter;

public class DataUtil {
	/** 根据当前时间生成以wms开头的orderId
	 * @return
	 */
	public static String getOrderId(){
		// The 14-digit second-level timestamp is appended to the "wms" prefix.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String formatStr= formatter.format(new Date());
		return "wms" + formatStr;
	}
	
	
	/** 得到数据库表的参数数量
	 * @return
	 */
	public static String getParameterNumber(int paraNumber){
		// Builds one "?" per parameter with commas between them, e.g. 3 gives "values(?,?,?)" and
		// 0 gives "values()".
		String result = "values(";
		for (int i = 0; i < paraNumber; i++) {
			// Only the last placeholder omits the trailing comma.
			if((i+1)==paraNumber){
				result += "?";
			}
			else{
				result += "?,";
			}
		}
		result+= ")";
		return result;
	}
	
	/** 得到Excel的数字形式String
	 * @return
	 */
	public static String getStringValueOfExcelNumericCellValue(Cell cell){
		String result = "";
		if(cell==null){            
			return null;          
		}
		// Any type other than numeric or string returns "", while a null cell returns null.
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {             
			//取得当前的单元格，只保留整数部分（避免科学计数法）
			// The number is read as the text Excel shows for it, so long numbers keep Excel's digits.
			result=new BigDecimal(NumberToTextConverter.toText(cell.getNumericCellValue())).toBigInteger().toString();
		} 
		if(Cell.CELL_TYPE_STRING == cell.getCellType()){ 
			result = cell.getStringCellValue().trim();
		}
		return result; 
	}

	/** 得到Excel的数字形式String
	 * @return
	 */
	public static String getStringValueOfExcelNumericCellValue2(Cell cell){
		String result = "";
		if(cell==null){            
			return null;          
		}
		// Plain double concatenation keeps the fraction, so 12 becomes "12.0", unlike the
		// integer-only method above.
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {             
			//取得当前的单元格   			
			result=cell.getNumericCellValue()+"";
		} 
		if(Cell.CELL_TYPE_STRING == cell.getCellType()){ 
			result = cell.getStringCellValue().trim();
		}
		return result; 
	}
	
	/**
	 * 判断excel中时间类型日期
	 * @param cell
	 * @return
	 */
	public static Timestamp getDateValueOfExcelNumericCellValue(Cell cell){
		Timestamp result = null;
		if(cell==null){            
			return null;          
		}
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) { 
        	// Read before the date check so the style's format index can serve as a second test.
        	int format = cell.getCellStyle().getDataFormat();
        	if(HSSFDateUtil.isCellDateFormatted(cell)){  
	            result = new Timestamp(cell.getDateCellValue().getTime());  
	        }else if(format>176&&format<185){  
	        	result = new Timestamp(cell.getDateCellValue().getTime());  
	        }
		} 
		return result; 
	}

    /**
     * 判断日期是否比当前系统日期晚
     * @param date
     * @return
     */
    public static boolean dateValueNotOlderThanToday(Timestamp date){
    	boolean result = false;
    	// The literal time part makes the pattern yield midnight of today, so the result is true
    	// only for a timestamp strictly after today's midnight.
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd 00:00:00");// 设置日期格式
    	String time = df.format(new Date());
    	Timestamp ts = Timestamp.valueOf(time);
    	if(date.compareTo(ts)>0){
    		result = true;
    	}
    	return result;
    }
	/**判断Excel文件中，日期数据是否正确(excel存储的是字符串，并且是日期字符串)
	 * @return
	 */
	public static int dateFormatRight(Cell cell){
		// Codes: 0 for any other cell type, 1 for a null or blank string cell, 2 for a non-blank
		// string, 3 for a numeric cell.
		int result = 0;
		if(cell==null){
			return 1;
		}
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {  
			result = 3;						//数字情况
		}
		if(Cell.CELL_TYPE_STRING == cell.getCellType()){
			result = 2;
			if("".equals(cell.getStringCellValue().trim())){
				result = 1;					//字符串但是为空
			}
		}
		return result;
	}
	/**
	 * 日期字符串转换为Date类型
	 * @param str
	 * @return
	 */
	public static Date StrToDate(String str) { 
		   SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd"); 
		   Date date = null; 
		   // A parse failure is printed and swallowed, so callers get null instead of an
		   // exception.
		   try { 
		    date = format.parse(str); 
		   } catch (Exception e) { 
		    e.printStackTrace();
		   } 
		   return date; 
	}	
	/**
	 * 日期字符串转换为Date类型
	 * @param str
	 * @return
	 */
	public static Date StrToDate2(String str) { 
		   SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
		   Date date = null; 
		   try { 
		    date = format.parse(str); 
		   } catch (Exception e) { 
		    e.printStackTrace();
		   } 
		   return date; 
	} 
	
	
	/**
	 * poi解析excel
	 * @param cell excel单元格
	 * @param cellValue 单元格存入的值
	 * @return
	 */
	 public static String setValue(Cell cell, String cellValue) {
	     // A null cell gives an empty string here, whereas the readers above return null.
	     if (cell == null) {
	         return "";
	     }

	     // The incoming cellValue is always replaced; numeric cells go through the integer-only
	     // reader, e.g. 12.7 becomes "12".
	     if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
	            
	            cellValue = getStringValueOfExcelNumericCellValue(cell);
	     	} else {
	            cellValue = cell.getStringCellValue().trim();
	     }
	        

	     return cellValue;
	 }
}
