package compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in, not part of the program: a JDBC driver for a PostgreSQL server that stands in for the
 * plant's Oracle server. It hands every call to PostgreSQL's own driver and rewrites the one thing
 * PostgreSQL lacks, Oracle's hierarchical query
 * {@code SELECT cols FROM t START WITH cond CONNECT BY PRIOR a = b}, into the equivalent
 * {@code WITH RECURSIVE} query, in the SQL given to prepareStatement and prepareCall.
 */
public class HierarchicalQueryDriver implements Driver {

	private static final Pattern CONNECT_BY = Pattern.compile(
			"SELECT\\s+([^()]+?)\\s+FROM\\s+(\\S+)\\s+START\\s+WITH\\s+(.+?)\\s+CONNECT\\s+BY\\s+PRIOR\\s+(\\w+)\\s*=\\s*(\\w+)",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private final Driver postgres = new org.postgresql.Driver();

	/** Rewrites each hierarchical query in sql; other SQL comes back unchanged. */
	static String rewrite(String sql) {
		Matcher m = CONNECT_BY.matcher(sql);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			// A row belongs to the tree when its b equals the a of a row already in it.
			String recursive = "WITH RECURSIVE connect_by AS (SELECT * FROM " + m.group(2) + " WHERE " + m.group(3)
					+ " UNION SELECT child.* FROM " + m.group(2) + " child JOIN connect_by ON child." + m.group(5)
					+ " = connect_by." + m.group(4) + ") SELECT " + m.group(1) + " FROM connect_by";
			m.appendReplacement(out, Matcher.quoteReplacement(recursive));
		}
		m.appendTail(out);
		return out.toString();
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		final Connection target = postgres.connect(url, info);
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String name = method.getName();
						if ((name.equals("prepareStatement") || name.equals("prepareCall")) && args[0] instanceof String) {
							args[0] = rewrite((String) args[0]);
						}
						try {
							return method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}

	public boolean acceptsURL(String url) throws SQLException {
		return postgres.acceptsURL(url);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return postgres.getPropertyInfo(url, info);
	}

	public int getMajorVersion() {
		return postgres.getMajorVersion();
	}

	public int getMinorVersion() {
		return postgres.getMinorVersion();
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return postgres.getParentLogger();
	}
}
