/*
 * Gives every DAO one lazily built connection pool, configured from db.properties on the
 * classpath, and an exists helper that runs a parameterised query and reports whether it returned
 * a row.
 */
package dao;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * 所有DAO的父类：按db.properties建立一个共用的连接池
 */
public class BaseDao {

	/**
	 * Static, so all subclasses share one pool; null until the first getDataSource call.
	 */
	private static BasicDataSource dataSource;

	/**
	 * 取得连接池，第一次调用时读取db.properties(driver、url、user、password)
	 * @return
	 * @throws Exception
	 */
	protected static synchronized DataSource getDataSource() throws Exception {
		// The method is synchronized, so concurrent first callers build only one pool.
		if (dataSource == null) {
			Properties props = new Properties();
			InputStream in = BaseDao.class.getClassLoader().getResourceAsStream("db.properties");
			try {
				props.load(in);
			} finally {
				in.close();
			}
			BasicDataSource ds = new BasicDataSource();
			ds.setDriverClassName(props.getProperty("driver"));
			ds.setUrl(props.getProperty("url"));
			ds.setUsername(props.getProperty("user"));
			ds.setPassword(props.getProperty("password"));
			dataSource = ds;
		}
		return dataSource;
	}

	/**
	 * 判断查询是否有结果行
	 * @param sql 带?参数的查询语句
	 * @param params 依次绑定的参数
	 * @return 有结果：true 无结果：false
	 * @throws Exception
	 */
	protected boolean exists(String sql, Object... params) throws Exception {
		ResultSet rs = null;
		PreparedStatement stat = null;
		Connection conn = null;
		try {
			conn = getDataSource().getConnection();
			stat = conn.prepareStatement(sql);
			// Binds params in order to placeholders numbered from 1, e.g. ("A", "B") sets the
			// first ? to "A" and the second to "B".
			for (int i = 0; i < params.length; i++) {
				stat.setObject(i + 1, params[i]);
			}
			rs = stat.executeQuery();
			return rs.next();
		} catch (Exception e) {
			System.out.println(e + "");
			throw new Exception(e);
		} finally {
			if (rs != null) rs.close();
			if (stat != null) stat.close();
			// Closed in reverse order of opening; closing a pooled connection returns it to the
			// pool.
			if (conn != null) conn.close();
		}
	}
}
