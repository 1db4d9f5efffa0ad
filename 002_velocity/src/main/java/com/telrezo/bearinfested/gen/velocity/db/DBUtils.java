/*
 * Reads MySQL structure over JDBC for a code generator: database, table and procedure names,
 * CREATE statements, server and driver details, and per-column descriptions packed into DBMeta and
 * ColumnMeta objects. Connection settings start from GenResourceUtil constants and loadProperties
 * can replace them from generator.properties on the classpath. Each query method opens its own
 * connection through getConnection or getDatabaseMetaData, and keeps it, the statements and the
 * result sets in shared static fields. closeResource closes whatever those fields hold, so results
 * must be read before it runs and calls must run one at a time.
 */
package com.telrezo.bearinfested.gen.velocity.db;

import com.telrezo.asoiaf.utils.test.TestUtil;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库工具类 --仅支持mysql数据库
 *
 */
public class DBUtils {
    protected static Logger log = LoggerFactory.getLogger(DBUtils.class);

    /**获取所有存储过程名称的sql*/
    public static final String SQL_GET_ALL_PROCEDURE_NAMES = "SELECT ROUTINE_NAME FROM information_schema.ROUTINES;";
    /**获取所有数据库名称的sql*/
    public static final String SQL_GET_ALL_DB_NAMES = "SELECT SCHEMA_NAME FROM information_schema.SCHEMATA";
    /**获取所有表的sql*/
    public static final String SQL_GET_ALL_TABLE_NAMES = "show tables";
    /** 判断匹配的正则式常量*/
    public static final String REGEX_MYSQL_URL = "jdbc:mysql://([a-zA-Z0-9]+\\.)+([a-zA-Z0-9]+):\\d+(/[a-zA-Z0-9]+)*/?";

    /**
     * Current JDBC url. getAllDBNames shortens it only while it connects and then restores it.
     */
    private static String url;
    private static String driver;
    private static String username;
    private static String password;
    //如果testsql为""（空串)，就执行select now()操作
    private static String testsql;
    private static List<String> dbNames;

    static{
        // Defaults come from GenResourceUtil. testsql stays null until loadProperties runs, so
        // testConnection uses its fallback query unless properties were loaded.
        url = GenResourceUtil.DB_URL;
        driver = GenResourceUtil.DB_DRIVER_NAME;
        username = GenResourceUtil.DB_USERNAME;
        password = GenResourceUtil.DB_PASSWORD;
    }

    /**
     * Replaces the five settings with values from generator.properties and returns true only when
     * the file was read and the url passed isMysqlUrl. A read error is logged and gives false. A
     * missing key makes trim throw NullPointerException, and a rejected url throws
     * IllegalArgumentException; neither is caught, and settings assigned before the failure keep
     * their new values.
     */
    public static boolean loadProperties(){
        boolean flag = false;
        Properties prop = new Properties();
        // The leading slash starts the lookup at the classpath root, not in this class's package.
        try (InputStream in = DBUtils.class.getResourceAsStream("/generator.properties")) {
            if (in == null) {
                // getResourceAsStream gives null for a missing file, so it is turned into an
                // IOException that takes the same logged-and-false path as a read error.
                throw new IOException("generator.properties");
            }
            prop.load(in);
            url = prop.getProperty("gen.jdbc.url").trim();
            driver = prop.getProperty("gen.jdbc.driver").trim();
            username = prop.getProperty("gen.jdbc.username").trim();
            password = prop.getProperty("gen.jdbc.password").trim();
            testsql = prop.getProperty("gen.jdbc.testsql").trim();
            log.info("gen.jdbc.url:"+url);
            if(!isMysqlUrl(url)) {
                throw new IllegalArgumentException("数据库连接url格式不正确！");
            }
            log.info("gen.jdbc.driver:"+driver);
            log.info("gen.jdbc.username:"+username);
            // Each character is replaced by '*', so the log shows only the length, e.g. "abc" is
            // logged as "***".
            log.info("gen.jdbc.password:"+password.replaceAll(".", "*"));
            log.info("gen.jdbc.testsql:"+testsql);
            flag = true;
        }catch (IOException e){
            log.error("找不系统配置文件generator.properties，请检查！",e);
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Shared handles used by the query methods; whichever method ran last owns them. They are not
     * set back to null after closing, so a later closeResource calls close on them again, which
     * JDBC treats as a no-op for closed objects.
     */
    protected static DatabaseMetaData dbMetaData = null;
    protected static Connection connection = null;
    protected static Statement stmt = null;
    protected static PreparedStatement pstmt = null;
    protected static ResultSet rs = null;

    /**
     * @Description 获得系统指定为预定义的数据库连接对象
     */
    public static Connection getConnection() {
        // Loads the driver class by name, then opens a new connection, stores it in the shared
        // field and returns it. Any failure is logged and returns null, and in that case the
        // shared field keeps whatever connection it held before.
        try {
            Class.forName(driver);
            connection = DriverManager.getConnection(url, username, password);
            return connection;
        } catch (Exception e) {
            log.error("数据库连接失败！",e);
            return null;
        }
    }

    /**
     * 执行sql语句
     * @param sql
     * @return  boolean
     */
    public static boolean executeDdlSql(String sql){
        // Runs the text with Statement.execute, so true means only that no SQLException was
        // thrown, whatever kind of statement it was. The statement is created on the shared
        // connection field that getConnection just set.
        try {
            getConnection();
            stmt = connection.createStatement();
            log.info("执行sql语句：{}",sql);
            stmt.execute(sql);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            log.error("执行sql语句：{}出错！",sql);
            return false;
        }finally{
            // Closes the statement and the connection whether execution succeeded or not.
            closeResource();
        }
    }

    /**
     * 执行sql查询语句
     * @param sql
     * @return
     */
    public static ResultSet executeQuery(String sql){
        // Leaves the connection, prepared statement and result set open because the caller still
        // has to read the rows. The caller must call closeResource afterwards, which reaches them
        // through the shared pstmt and connection fields. Returns null on SQLException.
        try {
            getConnection();
            pstmt = connection.prepareStatement(sql);
            return  pstmt.executeQuery();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 执行show create table tableName;  获取对应表的创建Sql（show create table person);
     * @param tableName
     */
    public static String getCreateTableString(String tableName){
        String createTableString = null;
        // This local rs hides the shared field, so closeResource does not close it by name. It
        // closes when closeResource closes pstmt, since closing a statement closes its current
        // result set.
        ResultSet rs = DBUtils.executeQuery("show create table "+tableName);

        try {
            // SHOW CREATE TABLE gives one row, but the loop keeps the last row's value; the result
            // is null when there are no rows or the query failed.
            while (rs != null && rs.next()){
                //1.表名    2.表定义
                createTableString = rs.getString(rs.getMetaData().getColumnName(2));//可以不要rs.getMetaData().取得列名操作，直接存值也可以(rs.getString(2))
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally{
            closeResource();
        }
        return createTableString;
    }
    
    /**
     * Works like getCreateTableString but keeps the result in the shared rs field, and reads
     * column 3 of SHOW CREATE PROCEDURE. An unknown procedure makes the query fail inside
     * executeQuery, which returns null, so the method returns null.
     */
    public static String getCreateProcedureString(String procName){
    	String createProcString = null;
    	try {
			rs = DBUtils.executeQuery("show create procedure "+procName);
			while (rs != null && rs.next()) {
				//第3列为存储过程的创建语句
				createProcString = rs.getString(3);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			closeResource();
		}
    	
    	return createProcString;
    }

    /**
     * @Description 测试数据库连接数据库连通性
     * 如果testsql为""（空串)，就执行select now()操作
     */
    public static boolean testConnection() {
        // Success means only that no exception was thrown. A query that returns no rows still
        // gives true, just without the success log line.
        getConnection();
        if (connection == null) {
            log.error("数据库连接对象为空！");
            return false;
        }
        try {
            stmt = connection.createStatement();
            // A null or blank testsql selects the SELECT Now() fallback. Null is the state before
            // loadProperties has run.
            if(testsql != null && !"".equals(testsql.trim())){
                stmt.execute(testsql);
            }
            else{
                // This local rs hides the shared field and is closed when closeResource closes
                // stmt.
                ResultSet rs = stmt.executeQuery("SELECT Now() FROM dual;");
                if (rs.next()) {
                    // The value is fetched and thrown away; only reaching this line matters.
                    rs.getString(1);
                    log.info("数据库测试成功！");
                }
            }
            return true;
        } catch (Exception e) {
            log.error("数据库测试失败！",e);
            return false;
        }finally{
            closeResource();
        }
    }

    /**
     * Closes in reverse order of creation: result set, statements, then connection. A SQLException
     * from one close skips the closes after it, and those objects stay open.
     */
    public static void closeResource(){
        try{
            if(rs!=null){
                rs.close();
            }
            if(stmt != null){
                stmt.close();
            }
            if(pstmt != null){
                pstmt.close();
            }
            if(connection != null){
                connection.close();
            }
        }catch(SQLException e){
            log.error("关闭数据库链接出现了异常!",e);
        }
    }

    /**
     * 获得所有数据库名字
     * @return List<String>
     */
    public static List<String> getAllDBNames(){
        // The url is cut only for this connection; the database path is put back afterwards.
        String dbUrl = url;
        if(url.endsWith("/")) {
            url = url.substring(0,url.lastIndexOf("/"));
        }
        //如果url带了/，就去掉这个符号
        String temp = url.substring(url.lastIndexOf(":"));
        // The test is > 0, not >= 0, because index 0 of temp is always the ':' itself.
        if(temp.indexOf("/")>0) {
            url = url.substring(0,url.lastIndexOf("/"));
        }

        getConnection();
        // Restored right after connecting and before any query, so later calls use the full url
        // again.
        url = dbUrl;
        List<String> names = null;
        // names stays null when the shared connection is null; otherwise it is at least an empty
        // list.
        if(connection!=null) {
            names = new ArrayList<>();
            try {
                stmt = connection.createStatement();
                // After the rows are read, names ending in "_schema", such as information_schema
                // and performance_schema, are filtered out.
                rs = stmt.executeQuery(SQL_GET_ALL_DB_NAMES);
                while(rs.next()) {
                    names.add(rs.getString(1));
                }

                //筛选掉"xxx_schema"数据库
                names = names.stream().filter(s -> !s.endsWith("_schema")).collect(Collectors.toList());
            } catch (SQLException e) {
                // On a query error, the names gathered so far are returned without the _schema
                // filter.
                log.error("获得所有数据库名称出现了异常！",e);
            }finally{
                closeResource();
            }
        }
        return names;
    }

    /**
     * 获取数据库中的所有存储过程名
     * @return	List<String>,存储过程名列表
     */
    public static List<String> getAllProcedureNames(){
        // ROUTINES lists every routine the user can see in all schemas, functions included, so the
        // list is not limited to the url's database or to procedures. Returns null on
        // SQLException. The finally block closes everything only after the list has been built.
        try {
            List<String> procedureNames = new ArrayList<>();
            rs = executeQuery(SQL_GET_ALL_PROCEDURE_NAMES);
            while(rs.next()) {
                procedureNames.add(rs.getString(1));
            }

            return procedureNames;
        } catch (SQLException e) {
            log.error("获得数据库存储过程名称时出现了异常！",e);
        }finally{
            closeResource();
        }
        return null;
    }

    /**
     * SHOW TABLES lists the database named in the url. Returns null if the query fails before the
     * list is created, or the rows read so far if reading fails part way through.
     */
    public static List<String> getTableNames(){
        List<String> tables = null;
        try {
            connection = getConnection();
            stmt = connection.createStatement();
            rs = stmt.executeQuery(SQL_GET_ALL_TABLE_NAMES);
            tables = new ArrayList<>();
            while (rs.next()) {
                tables.add(rs.getString(1));
            }
        } catch (SQLException e) {
            log.error("获得所有数据库所有表名的时候出现了异常！异常信息：{}",e);
        }finally{
            closeResource();
        }

        return tables;
    }

    /**
     * @param driver 数据库驱动
     * @param url 连接地址
     * @param username 用户名
     * @param password 密码
     * @return DatabaseMetaData
     */
    public static DatabaseMetaData getDatabaseMetaData(String driver, String url,
                                                       String username, String password){
        // Connects with the given arguments instead of the shared settings, but still stores the
        // connection in the shared field so closeResource can close it. The returned metadata can
        // be used only until then. Returns null when the driver is missing or the connection
        // fails.
        try {
            Class.forName(driver);
            connection = DriverManager.getConnection(url, username, password);
            return connection.getMetaData();
        } catch (ClassNotFoundException e) {
            log.error("加载数据库驱动失败！",e);
            return null;
        } catch (SQLException e) {
            log.error("数据库连接失败！",e);
        }
        return null;
    }


    /**
     * <pre> connection   数据库连接
     * catalog/schema 通常将数据库名作为catalog
     * DatabaseMetaData方法    说明(返回值)
     * getCatalogTerm()    数据库的catalogTerm名
     * getCatalogSeparator()    catalog分隔符。返回字符串
     * getSchemaTerm()    返回字符串
     * getProcedureTerm()    数据库的过程术语
     * nullsAreSortedHigh()    默认情况下排序的时候空值是否排在最后
     * nullsAreSortedLow()    默认情况下排序的时候空值是否排在最前
     * usesLocalFiles()    是否保存为本地文件
     * usesLocalFilePerTable()    每张表是否单独保存
     * supportsMixedCaseIdentifiers()    表名大小写是否敏感(不敏感的话，下同)
     * storesUpperCaseIdentifiers()    表是否先存到大写形式
     * storesMixedCaseIdentifiers()    表是否用小写表示
     * insertsAreDetected(int type)    指定的结果集类型是否可见修改
     * supportsSchemasInDataManipulation()    在数据操作中schema是否能被使用
     * supportsDataDefinitionAndDataManipulationTransactions()    能否支持事务
     * getResultSetHoldability()    返回保持游标的模式,可以为HOLD_CURSORS_OVER_COMMIT与CLOSE_CURSORS_AT_COMMIT
     * getTimeDateFunctions()    返回时间与日期函数
     * getUserName()    当前用户名称
     * getSystemFunctions()    系统函数
     * getSQLKeywords()    SQL关键字
     * getStringFunctions()    字符串函数
     * getNumericFunctions()    数值函数
     * getSearchStringEscape()    搜索字符转义字符串
     * getIdentifierQuoteString()    获取引用标识符的引号
     * getExtraNameCharacters()    附加的一些普通字符</pre>
     * @return
     */
    public static DBMeta getDBMetaData(){
        // The connection opened here stays open for every metadata read below and is closed by
        // closeResource in the finally block.
        dbMetaData = getDatabaseMetaData(driver, DBUtils.url, username, password);
        DBMeta dbMeta = null;
        ResultSet rs_tableTypes = null;
        ResultSet rs_schemas = null;
        ResultSet rs_tables = null;
        // dbMeta stays null when no metadata could be obtained. After a SQLException it is
        // returned with only the fields set before the failure.
        if(dbMetaData != null){
            try {
                dbMeta = new DBMeta();

                //获取当前连接的用户名
                String userName = dbMetaData.getUserName();
                dbMeta.setUserName(userName);

                //数据库系统函数
                String systemFunctions = dbMetaData.getSystemFunctions();
                dbMeta.setSystemFunctions(systemFunctions);

                //日期时间函数
                String timeDateFunctions = dbMetaData.getTimeDateFunctions();
                dbMeta.setTimeDateFunctions(timeDateFunctions);

                //字符串函数
                String stringFunctions = dbMetaData.getStringFunctions();
                dbMeta.setStringFunctions(stringFunctions);

                //数据库模式 oracle中称为模式，mysql中称为数据库
                String schemaTerm = dbMetaData.getSchemaTerm();
                dbMeta.setSchemaTerm(schemaTerm);

                //数据库URL
                String url = dbMetaData.getURL();
                dbMeta.setUrl(url);

                //是否只读
                boolean isReadOnly = dbMetaData.isReadOnly();
                dbMeta.setReadOnly(isReadOnly);

                //数据库产品名
                String databaseProductName = dbMetaData.getDatabaseProductName();
                dbMeta.setDatabaseProductName(databaseProductName);

                //数据库版本
                String databaseProductVersion = dbMetaData.getDatabaseProductVersion();
                dbMeta.setDatabaseProductVersion(databaseProductVersion);

                //驱动名
                String driverName = dbMetaData.getDriverName();
                dbMeta.setDriverName(driverName);

                //驱动版本
                String driverVersion = dbMetaData.getDriverVersion();
                dbMeta.setDriverVersion(driverVersion);

                //数据库中所有表的类型
                rs_tableTypes = dbMetaData.getTableTypes();
                List<String> tableTypes = new ArrayList<String>();
                while (rs_tableTypes.next()) {
                    tableTypes.add(rs_tableTypes.getString(1));
                }
                dbMeta.setTableTypes(tableTypes);

                //数据库中所有模式
                List<String> schemas=new ArrayList<String>();
                rs_schemas = dbMetaData.getSchemas();
                while (rs_schemas.next()) {
                    schemas.add(rs_schemas.getString("TABLE_SCHEM"));
                }
                dbMeta.setSchemas(schemas);

                //数据库所有表名称
                List<String> tables = new ArrayList<String>();
                String[] tableType = {"TABLE"}; // 指示表类型类别的列表; 如果为null，则返回所有类型
                // Null catalog and schema do not narrow the search, so tables from every visible
                // database can appear. Only the TABLE type is requested, which leaves out views.
                rs_tables = dbMetaData.getTables(null, null, null, tableType);
                while (rs_tables.next()) {
                    tables.add(rs_tables.getString("TABLE_NAME"));
                }
                dbMeta.setTableNames(tables);
            } catch (SQLException e) {
                log.error("获得数据库信息的时候出现了异常！{}",e);
            }finally{
                // None of these three result sets is in the shared rs field, so each is closed
                // here on its own. Its failure to close is printed and does not stop the others.
                if(rs_tableTypes!=null){
                    try {
                        rs_tableTypes.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                if(rs_schemas!=null){
                    try {
                        rs_schemas.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                if(rs_tables!=null){
                    try {
                        rs_tables.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                closeResource();
            }
        }
        return dbMeta;
    }

    /**
     * @param table
     * @return List<Column>
     */
    public static List<ColumnMeta> getColumnsByQueryFullTable(String table) {
        // Runs a select on the whole table and reads column descriptions from the result set
        // metadata; this code reads no rows. The table name goes into the SQL text as given.
        // Returns null if the query fails, or the columns built so far if reading metadata fails
        // part way through.
        List<ColumnMeta> columns = null;
        try{
            connection = getConnection();
            stmt = connection.createStatement();
            rs = stmt.executeQuery("select * from " + table);
            ResultSetMetaData data = rs.getMetaData();

            // JDBC column indexes start at 1, so the loop runs from 1 to len inclusive.
            int len = data.getColumnCount();
            columns = new ArrayList<>();

            ColumnMeta column = null;
            for (int i = 1; i <= len; i++) {
                column = new ColumnMeta();
                //getColumnClassName(int column)    如果调用方法ResultSet.getObject将从column获取值，则返回标识该 column 的 java.lang.Object 实例的完全限定类名
                //getCatalogName()    获取表的目录名（接口相关类型都是这种命名规则）
                //getColumnType(int column)    当前SQL类型对应的类型
                //getColumnTypeName()    取得该列数据库特定的数据类型名称
                //getSchemaName(int column)    取指定列的表模式
                //getTableName(int column)    *** 获取指定列的表名称
                //isCaseSensitive(int column)   是否区分大小写
                //该列的建议显示大小 getColumnDisplaySize(int column)
                //getPrecision(int column)     取得该列数据宽度,或者字符总长度（如果是字符型）
                //isAutoIncrement(int column)　　该列是否自动累加(用作唯一标识)
                //isCurrency(int column)　　该列是否为货币型
                //isNullable(int column)　　该列中的值是否可为空
                //isReadOnly(int column)　　指定列是否肯定不可写
                //isSearchable()    指示是否可以在 where 子句中使用指定的列
                //getColumnLabel(int column)    该列的建议标题
                column.setName(data.getColumnName(i));
                column.setType(data.getColumnType(i));
                column.setTypeName(data.getColumnTypeName(i));
                column.setCatalogName(data.getCatalogName(i));
                column.setColumnClassName(data.getColumnClassName(i));
                // The display size is stored as the length; getColumnsByDatabaseMetaData stores
                // COLUMN_SIZE in the same field.
                column.setLength(data.getColumnDisplaySize(i));
                column.setColumnLabel(data.getColumnLabel(i));
                column.setSchemaName(data.getSchemaName(i));
                column.setPrecision(data.getPrecision(i));// 列的精度
                column.setScale(data.getScale(i));// 小数点后的位数 
                column.setTableName(data.getTableName(i));
                column.setAutoIncrement(data.isAutoIncrement(i));
                column.setCurrency(data.isCurrency(i));
                // Only columnNullable maps to true, so an unknown state counts as not nullable.
                column.setNullable(data.isNullable(i)==ResultSetMetaData.columnNullable);
                column.setReadOnly(data.isReadOnly(i));
                column.setSearchable(data.isSearchable(i));

                columns.add(column);
            }
        } catch (SQLException e) {
            log.error("获得数据库表[{}]中所有列的时候出现了异常!", table);
        }finally{
            closeResource();
        }
        return columns;
    }


    /**
     * @param table 表名
     * @return List<ColumnMeta>
     */
    public static List<ColumnMeta> getColumnsByDatabaseMetaData(String table) {
        // Uses a fresh connection. Its catalog, the database in the url, limits the column search
        // to that database.
        dbMetaData = getDatabaseMetaData(driver, url, username, password);
        List<ColumnMeta> columns = null;
        try {
            // The table argument is a LIKE pattern, so '_' is escaped to match only itself, and the
            // catalog is the connection's own database.
            rs = dbMetaData.getColumns(connection.getCatalog(),null, table.replace("_", dbMetaData.getSearchStringEscape() + "_"),null);
            columns = new ArrayList<ColumnMeta>();
            ColumnMeta column = null;
            // JDBC returns getColumns rows ordered by catalog, schema, table and ordinal position,
            // so the columns come out in table order.
            while (rs.next()) {
                //COLUMN_NAME String=>列名
                //DATA_TYPE int=>来自java.sql.type的sql类型
                //TYPE_NAME String=>数据源依赖型类型名称
                //COLUMN_SIZE int=>列的大小。
                //DECIMAL_DIGITS int=>小数部分的位数。对于 DECIMAL_DIGITS 不适用的数据类型，则返回 Null。
                //NUM_PREC_RADIX int=>基数（通常为 10 或 2）
                //NULLABLE int=>是否允许使用 NULL。
                //    columnNoNulls - 可能不允许使用 NULL 值
                //    columnNullable - 明确允许使用 NULL 值
                //    columnNullableUnknown - 不知道是否可使用 null
                //REMARKS String=>描述列的注释（可为 null）
                //IS_AUTOINCREMENT String=>是否自动递增
                
                column = new ColumnMeta();
                column.setName(rs.getString("COLUMN_NAME"));
                column.setType(rs.getInt("DATA_TYPE"));
                column.setTypeName(rs.getString("TYPE_NAME"));
                column.setCatalogName(rs.getString("TABLE_CAT"));
                column.setLength(rs.getInt("COLUMN_SIZE"));
                // COLUMN_SIZE is the precision of a numeric column; NUM_PREC_RADIX is only its base.
                column.setPrecision(rs.getInt("COLUMN_SIZE"));
                // getInt gives 0 when DECIMAL_DIGITS is SQL NULL, so types without a scale get 0.
                column.setScale(rs.getInt("DECIMAL_DIGITS"));
                column.setComment(rs.getString("REMARKS"));
                column.setSchemaName(rs.getString("TABLE_SCHEM"));
                // Only the exact string YES maps to true; any other value maps to false.
                column.setAutoIncrement("YES".equals(rs.getString("IS_AUTOINCREMENT")));
                // JDBC matches column labels without regard to case, so the lowercase name finds
                // TABLE_NAME.
                column.setTableName(rs.getString("table_name"));
                // columnNullableUnknown is treated as not nullable.
                column.setNullable(rs.getInt("NULLABLE")==DatabaseMetaData.columnNullable);
                columns.add(column);
            }

        } catch (SQLException e) {
            // On SQLException, the columns read so far are returned. columns is null only when
            // getColumns itself failed.
            e.printStackTrace();
        }finally{
            closeResource();
        }
        return columns;
    }

    /**
     * 判断连接是否为合法的mysql连接url
     * @param url
     * @return
     */
    public static boolean isMysqlUrl(String url) {
        if(url.contains("localhost")) return true;

        Pattern p = Pattern.compile(REGEX_MYSQL_URL);
        Matcher m = p.matcher(url);
        return m.matches();

    }

    /**
     * Prints the column metadata of table sys_mkdm using the static default settings, since
     * loadProperties is not called.
     */
    public static void main(String[] args) {
        List<ColumnMeta> columns = DBUtils.getColumnsByDatabaseMetaData("sys_mkdm");
        TestUtil.printList(columns);
    }

}
