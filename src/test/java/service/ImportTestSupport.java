package service;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Test harness: resets the database from schema.sql, serves ImportDataServlet from an embedded
 * Jetty on a free port, posts workbooks as a browser form does and reads the answered workbook.
 */
public class ImportTestSupport {

	private static Server server;
	private static String url;

	/** Drops the four schemas and runs schema.sql again, then runs the given fixture SQL. */
	public static void resetDatabase(String... fixtures) throws Exception {
		String schema = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")), StandardCharsets.UTF_8);
		sql("DROP SCHEMA IF EXISTS mes1, wms1, iplant1, basic_data_mainten CASCADE", schema);
		sql(fixtures);
	}

	public static void sql(String... statements) throws Exception {
		try (Connection conn = connect(); Statement stat = conn.createStatement()) {
			for (String s : statements) {
				stat.execute(s);
			}
		}
	}

	/** The first column of every row the query gives, as text. */
	public static List<String> column(String query) throws Exception {
		List<String> values = new ArrayList<String>();
		try (Connection conn = connect(); Statement stat = conn.createStatement(); ResultSet rs = stat.executeQuery(query)) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}

	private static Connection connect() throws Exception {
		Properties props = new Properties();
		try (InputStream in = ImportTestSupport.class.getClassLoader().getResourceAsStream("db.properties")) {
			props.load(in);
		}
		return DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"), props.getProperty("password"));
	}

	/** Posts the rows (under a header row) as an .xlsx workbook and returns the answered sheet. */
	public static Sheet upload(String importType, Object[]... rows) throws Exception {
		return upload(importType, "xlsx", rows);
	}

	/**
	 * Posts the rows as a workbook of the given extension ("xlsx" or "xls"). A String becomes a
	 * text cell, a Number a numeric cell, a Date a date-formatted cell, a Boolean a boolean cell,
	 * and null no cell at all; a null row leaves that row out of the sheet.
	 */
	public static Sheet upload(String importType, String extension, Object[]... rows) throws Exception {
		Workbook book = extension.equals("xls") ? new HSSFWorkbook() : new XSSFWorkbook();
		CellStyle dateStyle = book.createCellStyle();
		dateStyle.setDataFormat(book.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		Sheet sheet = book.createSheet();
		int width = 0;
		for (Object[] values : rows) {
			width = Math.max(width, values == null ? 0 : values.length);
		}
		Row header = sheet.createRow(0);
		for (int c = 0; c < width; c++) {
			header.createCell(c).setCellValue("列" + c);
		}
		for (int r = 0; r < rows.length; r++) {
			if (rows[r] == null) {
				continue;
			}
			Row row = sheet.createRow(r + 1);
			for (int c = 0; c < rows[r].length; c++) {
				Object value = rows[r][c];
				if (value instanceof Number) {
					row.createCell(c).setCellValue(((Number) value).doubleValue());
				} else if (value instanceof Date) {
					Cell cell = row.createCell(c);
					cell.setCellValue((Date) value);
					cell.setCellStyle(dateStyle);
				} else if (value instanceof Boolean) {
					row.createCell(c).setCellValue((Boolean) value);
				} else if (value != null) {
					row.createCell(c).setCellValue(value.toString());
				}
			}
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		book.write(file);
		byte[] answer = post("upload." + extension + ";" + importType, "upload." + extension, file.toByteArray());
		if (answer.length == 0) {
			throw new AssertionError("the import answered with no workbook");
		}
		return new XSSFWorkbook(new java.io.ByteArrayInputStream(answer)).getSheetAt(0);
	}

	/** Asserts that the import answers the rows with the given HTTP error status. */
	public static void assertStatus(int status, String importType, Object[]... rows) throws Exception {
		try {
			upload(importType, rows);
		} catch (IOException e) {
			if (e.getMessage().contains(" " + status + " ")) {
				return;
			}
			throw e;
		}
		throw new AssertionError("the import answered without the status " + status);
	}

	/** A multipart/form-data POST with the form field "info" and the file part "file". */
	public static byte[] post(String info, String fileName, byte[] file) throws Exception {
		String boundary = "----FormBoundary" + System.nanoTime();
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl()).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"info\"\r\n\r\n" + info + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(file);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
		}
		return answer.toByteArray();
	}

	private static synchronized String serverUrl() throws Exception {
		if (server == null) {
			server = new Server(0);
			ServletContextHandler context = new ServletContextHandler();
			context.addServlet(ImportDataServlet.class, "/ImportDataServlet");
			server.setHandler(context);
			server.start();
			url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/ImportDataServlet";
		}
		return url;
	}

	/** The text of a cell of the answered sheet ("" for a missing cell). */
	public static String cell(Sheet sheet, int row, int column) {
		Row r = sheet.getRow(row);
		return r == null ? "" : new DataFormatter().formatCellValue(r.getCell(column));
	}

	/** The result column of a data row: the last cell of the header row names it 处理结果. */
	public static String result(Sheet sheet, int row) {
		return cell(sheet, row, sheet.getRow(0).getLastCellNum() - 1);
	}

	/** True when the sheet is the success answer. */
	public static boolean succeeded(Sheet sheet) {
		return cell(sheet, 0, 0).equals("结果") && cell(sheet, 1, 0).equals("导入成功");
	}
}
