/*
 * Loads the code generator's settings from the generator resource bundle into public static fields
 * once, when the class is first initialized, and the rest of the generator reads those fields
 * directly. Initialization runs in textual order: the bundle is opened first, then the field
 * initializers run, then the static block overwrites them with values fetched through getProperty,
 * so the declared values last only until the block runs. Most settings go through
 * StringHelper.assertNotNullOrEmpty, which substitutes a default when a value is blank. A key
 * absent from the bundle makes getString throw, and any exception in the static block fails class
 * initialization. Path fields are derived inside the block, after the package fields they are
 * built from.
 */
package com.telrezo.bearinfested.gen.velocity.util;

import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

/**
 * 类描述： generator.properties资源获取工具类
 */
public class GenResourceUtil {

	/**
	 * Resolved for the default locale from the base name generator, which for a properties file
	 * means generator.properties on the classpath. It is declared first so it exists before the
	 * static block reads from it; if no bundle is found, getBundle throws and the class cannot
	 * initialize.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("generator");

	// 数据库连接信息 - START
	/**
	 * 驱动名称 e.g. com.mysql.jdbc.Driver
	 */
	public static String DB_DRIVER_NAME = "com.mysql.jdbc.Driver";

	/**
	 * url e.g. jdbc:oracle:thin:@192.168.1.38:1521:orcl
	 */
	public static String DB_URL = "jdbc:mysql://localhost:3306/oa2?useUnicode=true&characterEncoding=UTF-8";

	/**
	 * 连接用户名
	 */
	public static String DB_USERNAME = "root";

	/**
	 * 连接密码
	 */
	public static String DB_PASSWORD = "changeme";

	/**
	 * 连接数据库 e.g. gp
	 */
	public static String DB_DATABASE_NAME = "oa2";

	/**
	 * 连接数据库 类型 e.g. oracle mysql postgresql
	 */
	public static String DB_DATABASE_TYPE = "mysql";

	// 数据库连接信息 - END

	// 表名 - START
	// ==========用来处理表信息
	/**
	 * 主表
	 */
	public static String TABLE_PARENT = "";

	/**
	 * 从表
	 */
	public static String TABLE_SON = "";
	
	/**
	 * 表主键
	 */
	public static String TABLE_PRIMARYKEY = "guid";
    /**
     * 主表和子表关联字段
     */
    public static String TABLE_P_LINK_S = "zbguid";

	/**
	 * 要处理表前缀 e.g. t_ 如果有两个表  t_pd、t_mp  只有t_pd表生成用户则填写pd
	 */
	public static String TABLE_PREFIX = "";
	// 表名 - END
	/**
	 * 隐藏列,多个用逗号分开  (备注:在要生成的实体中必须存在要隐藏的列字段)
	 */
	public static String HIDDEN_COLUMN= "";

	/**
	 * web根包名称
	 */
	public static String WEB_ROOT_PACKAGE = "webapp";
	
	/**
	 * web根包路径
	 */
	public static String WEB_ROOT_URL = "webapp";

	/**
	 * java源码根包名称
	 */
	public static String SRC_ROOT_PACKAGE = "src.main.java";
	
	/**
	 * java源码根包路径
	 */
	public static String SRC_ROOT_URL = "src/main/java";
	
	
	/**
	 * jar包前缀 e.g. cn.com
	 */
	public static String BASE_PACKAGE = "com.telrezo.bearinfested";
	
	/**
	 * 基包对应的路径
	 */
	public static String BASE_PACKAGE_URL = "org/example/gen";

	// ========== 新的生成路径规则
	/**
	 * 模块名 e.g. com.dtest
	 */
	public static String MODULE = "";
	/**
	 * 主包后面的子模块名 e.g. com.xxxx.SUB_MODULE 生成路径为 cn.com.entity/ 当SUB_MODULE为空 生成路径为
	 * cn.com/entity/
	 */
	public static String SUB_MODULE = "";
	
	/**
	 * Filled from the gen.query_conditions key with no fallback, so a blank value stays blank.
	 */
	public static String UI_FIELD_SEARCH_NUM = "";
	
	/**
	 * bean包名
	 */
	public static String beanPackageName = "";
	
	/**
	 * dao包名
	 */
	public static String daoPackageName = "";
	
	/**
	 * service包名
	 */
	public static String servicePackageName="";
	
	/**
	 * bean实体类名后缀
	 */
	public static String beanNameSuffix = "";
	
	/**
	 * dao类名后缀
	 */
	public static String daoNameSuffix="Mapper";
	
	/**
	 * mapper xml名后缀
	 */
	public static String mbtsXmlSuffix="Mapper";
	
	/**
	 * service类名后缀
	 */
	public static String serviceNameSuffix="Service";
	
	/**
	 * 主键生成器
	 */
	public static String IdGenerator="";
	
	/**
	 * 是否创建以模块名命名的包和目录 e.g. 模块名称 dto 则 com.xxx.dto
	 */
	public static Boolean useFormatModulePackage;
    /**
     * 是否使用mbts的缓存
     */
    public static Boolean useMbtsCache;
    /**
     * 缓存策略 
     */
    public static String cacheClass;
    /**
     * 缓存数据是否只读
     */
    public static Boolean readOnly;
    /**
     * 缓存刷新时间  单位毫秒
     */
    public static Long flashInterval;
    /**
     * 缓存清除策略
     */
    public static String eviction;
    /**
     * 淘汰策略下的缓存个数
     */
    public static int size;


    // ========== 定义表的公共字段，用于判断不显示表字段
    
    /**
     * 定义逻辑删除标记字段。主要用于判断不显示
     * 是否有逻辑删除字段 e.g. logic_flag deleted
     */
    public static String delFlag;
    /**
     * Read from gen.delFlag_DELETED and gen.delFlag_NORMAL, defaulting to the strings 1 and 0 when
     * blank; they pair with the column named by delFlag.
     */
    public static String delFlag_DELETED;
    public static String delFlag_NORMAL;

    /**
     * 定义生效标记字段。主要用于判断不显示
     * 是否有生效字段  e.g. eff  status
     */
    public static String availableFlag;
    /**
     * Read from gen.availableFlag_NORMAL and gen.availableFlag_UN_NORMAL, defaulting to 1 and 0;
     * they pair with the column named by availableFlag.
     */
    public static String availableFlag_NORMAL;
    public static String availableFlag_UN_NORMAL;

	/**
	 * Controller文件存放的父类路径
	 */
    public static String controllerFileBasePath;

    /**
     * Both default to an empty string when their keys are blank, so a template sees a string,
     * never null.
     */
    public static String web_pages_relative_path;
    public static String web_pages_base_path;
    /**
     * 字段命名策略，是否有下划线  true有下划线 false 无下划线
     */
    public static Boolean UnderscoreNamingStrategy;

    // ==========用来控制生成那些内容

    /**
     * 是否生成bean文件
     */
    public static Boolean GenBean;
    
    /**
     * 是否生成dao文件
     */
    public static Boolean GenDao;
    
    /**
     * 是否生成dao映射关系的xml文件
     */
    public static Boolean GenMbtsXml;
    
    /**
     * 是否生成service文件
     */
    public static Boolean GenService;
    
    /**
     * 是否生成controller文件
     */
    public static Boolean GenWebController;
    
    /**
     * 是否生成jsp文件
     */
    public static Boolean GenJsp;

    //---------------bean 中属性 注解的默认值 START-----------------

    public static String findBy;
    /**
     * These default to empty strings, like findBy above, so a blank key gives "" rather than null.
     */
    public static String isLike;
    public static String isQueryTime;
    public static String beanChineseName;

    /**
     * @InsideIdGenerator 的属性 import为字符串时的值。
     */
    public static String StringIdGeneratorImport;
    /**
     * Blank by default, as are the two generator values that follow.
     */
    public static String IntegerIdGeneratorImport;
    /**
     * @InsideIdGenerator 的属性 IdGenerator 的值为字符串时
     */
    public static String StringIdGenerator;
    public static String IntegerIdGenerator;

    //---------------bean 中属性 注解的值 END -----------------


    public static String  GenJsp_list_type;

    // ==========用来处理dto、controller、jsp中是否包含父节点、树形、状态字段
    public static String parentid="parentid";
    /**
     * Their fallbacks equal the declared values, so a blank key keeps the column names parentid,
     * parentids and sort.
     */
    public static String parentids="parentids";
    public static String sort="sort";

    /**
     * 输出目录
     */
    public static String DirectoryOfOutput="";

    /**
     * Kept as strings. addPageType falls back to 0 and addButton to 1.
     */
    public static String addPageType="";
    
    public static String addButton = "";
    
    //local 模板生成路径
    public static String templateRelativePath = "";
    
    //form表单校验 Validform
    public static String formValidate = "";

    // jsp列表页设置是否需要树
    public static String needTree = "";
    // jsp列表页设置树类型 easyuiTree或者eeasyuiTreeGrid
    public static String treeType = "";
    // jsp编辑添加页设置是否需要排序
    public static String needSort = "";

	static {
		// 数据库连接信息
		DB_DRIVER_NAME = getProperty("gen.jdbc.driver");
		// The connection and table settings here are read with no fallback, so each key must exist
		// and its value is kept even when blank.
		DB_URL = getProperty("gen.jdbc.url");
		DB_USERNAME = getProperty("gen.jdbc.username");
		DB_PASSWORD = getProperty("gen.jdbc.password");
		DB_DATABASE_NAME = getProperty("gen.database_name");
		DB_DATABASE_TYPE = getProperty("gen.database_type");
		// 用来处理表信息
		TABLE_PARENT = getProperty("gen.ptable_name");
		// TABLE_PREFIX is later used as a regular expression by StringHelper.tableName2ClassName,
		// so regex metacharacters in this value are not literal.
		TABLE_SON = getProperty("gen.stable_name");
		TABLE_PREFIX = getProperty("gen.table_prefix");
		HIDDEN_COLUMN = getProperty("gen.hidden_column");
		TABLE_PRIMARYKEY = getProperty("gen.table_primarykey");
		UI_FIELD_SEARCH_NUM = getProperty("gen.query_conditions");
		// spring中扫描的基包、模型、包和文件路径
		SRC_ROOT_PACKAGE = getProperty("gen.source_root_package");
		// The package values read here feed the path conversions below, so they must be read
		// first.
		WEB_ROOT_PACKAGE = getProperty("gen.web_root_package");
		BASE_PACKAGE = getProperty("gen.basePackage");
		MODULE = getProperty("gen.model_name");
		SUB_MODULE = getProperty("gen.sub_model_name");
		
		// 处理路径转换
		BASE_PACKAGE_URL = BASE_PACKAGE.replace(".", "/");
		// String.replace swaps each literal dot for a slash, so a source root of src.main.java
		// gives src/main/java. BASE_PACKAGE_URL above is derived the same way.
		SRC_ROOT_URL = SRC_ROOT_PACKAGE.replace(".", "/");
		WEB_ROOT_URL = WEB_ROOT_PACKAGE.replace(".", "/");
		
		// From here on, each setting has a fallback. assertNotNullOrEmpty returns its second
		// argument when the value is null, empty or only whitespace, so a blank
		// gen.beanPackageName gives bean. A key missing from the bundle still throws inside
		// getProperty before the fallback is reached.
		beanPackageName = StringHelper.assertNotNullOrEmpty(getProperty("gen.beanPackageName"), "bean");
		daoPackageName = StringHelper.assertNotNullOrEmpty(getProperty("gen.daoPackageName"), "dao");
		servicePackageName = StringHelper.assertNotNullOrEmpty(getProperty("gen.servicePackageName"), "service");
		beanNameSuffix = StringHelper.assertNotNullOrEmpty(getProperty("gen.beanNameSuffix"),"");
		daoNameSuffix = StringHelper.assertNotNullOrEmpty(getProperty("gen.daoNameSuffix"),"Mapper");
		mbtsXmlSuffix = StringHelper.assertNotNullOrEmpty(getProperty("gen.mbtsXmlSuffix"),"Mapper");
		serviceNameSuffix = StringHelper.assertNotNullOrEmpty(getProperty("gen.serviceNameSuffix"),"Service");
		IdGenerator = StringHelper.assertNotNullOrEmpty(getProperty("gen.IdGenerator"),"");
		// Boolean.valueOf gives true only for the text true in any letter case, so a value such as
		// yes or 1 turns the flag off.
		useFormatModulePackage = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.useFormatModulePackage"),"true"));
        useMbtsCache=Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.useMbtsCache"),"true"));
        // cacheClass and eviction fall back to fully qualified class names held as plain strings;
        // nothing here loads or checks those classes.
        cacheClass=StringHelper.assertNotNullOrEmpty(getProperty("gen.mybatisCache.cacheClass"),"com.telrezo.asoiaf.mybatis.cache.AsoiafCache");
        readOnly=Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.mybatisCache.readOnly"),"true"));
        // The default of 3600000 milliseconds is one hour. A non-numeric value makes Long.valueOf
        // throw NumberFormatException, which fails class initialization.
        flashInterval=Long.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.mybatisCache.flashInterval"),"3600000"));
        eviction=StringHelper.assertNotNullOrEmpty(getProperty("gen.mybatisCache.eviction"),"org.apache.ibatis.cache.decorators.LruCache");
        // The Integer result is unboxed into the int field. A non-numeric value throws, as with
        // flashInterval.
        size=Integer.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.mybatisCache.size"),"1024"));
        
        // 用来定义表的公共字段，用于判断不显示表字段
        delFlag = StringHelper.assertNotNullOrEmpty(getProperty("gen.del_flag"),"deleted");
        // Blank values fall back to 1 for deleted and 0 for normal. Available uses the reverse: 1
        // is normal and 0 is not.
        delFlag_DELETED = StringHelper.assertNotNullOrEmpty(getProperty("gen.delFlag_DELETED"),"1");
        delFlag_NORMAL = StringHelper.assertNotNullOrEmpty(getProperty("gen.delFlag_NORMAL"),"0");
        availableFlag =StringHelper.assertNotNullOrEmpty(getProperty("gen.availableFlag"),"available");
        availableFlag_NORMAL =StringHelper.assertNotNullOrEmpty(getProperty("gen.availableFlag_NORMAL"),"1");
        availableFlag_UN_NORMAL =StringHelper.assertNotNullOrEmpty(getProperty("gen.availableFlag_UN_NORMAL"),"0");
        
        // Falls back to an empty string, as do the two page path settings below.
        controllerFileBasePath =StringHelper.assertNotNullOrEmpty(getProperty("gen.controllerFileBasePath"),"");
        // 用来控制生成那些文件
        web_pages_relative_path=StringHelper.assertNotNullOrEmpty(getProperty("gen.web_pages_relative_path"),"");
        web_pages_base_path=StringHelper.assertNotNullOrEmpty(getProperty("gen.web_pages_base_path"),"");
        UnderscoreNamingStrategy  = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.UnderscoreNamingStrategy"),"false"));
        
        // Each generation switch falls back to true when blank, so an output is skipped only when
        // its key holds a non-blank value other than true.
        GenBean = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.GenBean"),"true"));
        GenDao = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.GenDao"),"true"));
        GenMbtsXml = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.GenMbtsXml"),"true"));
        GenService = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.GenService"),"true"));
        GenWebController = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.GenWebController"),"true"));
        GenJsp = Boolean.valueOf(StringHelper.assertNotNullOrEmpty(getProperty("gen.GenJsp"),"true"));
        
        //----------------bean 中属性 注解 START-----------------
        findBy = StringHelper.assertNotNullOrEmpty(getProperty("gen.findBy"),"");
        // The remaining annotation defaults and the id generator values below fall back to empty
        // strings.
        isLike = StringHelper.assertNotNullOrEmpty(getProperty("gen.isLike"),"");
        isQueryTime = StringHelper.assertNotNullOrEmpty(getProperty("gen.isQueryTime"),"");
        beanChineseName = StringHelper.assertNotNullOrEmpty(getProperty("gen.beanChineseName"),"");

        StringIdGeneratorImport = StringHelper.assertNotNullOrEmpty(getProperty("gen.StringIdGeneratorImport"),"");
        IntegerIdGeneratorImport = StringHelper.assertNotNullOrEmpty(getProperty("gen.IntegerIdGeneratorImport"),"");
        StringIdGenerator = StringHelper.assertNotNullOrEmpty(getProperty("gen.StringIdGenerator"),"");
        IntegerIdGenerator = StringHelper.assertNotNullOrEmpty(getProperty("gen.IntegerIdGenerator"),"");
		//----------------bean 中属性 注解   END-----------------

		 GenJsp_list_type = StringHelper.assertNotNullOrEmpty(getProperty("gen.GenJsp_list_type"),"1");
        // 用来处理dto、controller、jsp中是否包含父节点、树形、状态字段
        parentid =StringHelper.assertNotNullOrEmpty(getProperty("gen.parentid"),"parentid");
        // parentids and sort keep their declared names when blank, matching parentid above.
        parentids =StringHelper.assertNotNullOrEmpty(getProperty("gen.parentids"),"parentids");
        sort =StringHelper.assertNotNullOrEmpty(getProperty("gen.sort"),"sort");
        // The output directory falls back to an empty string when the key is blank.
        DirectoryOfOutput=StringHelper.assertNotNullOrEmpty(getProperty("gen.DirectoryOfOutput"),"");

        // Both stay strings, defaulting to 0 and 1, so templates compare them as text.
        addPageType=StringHelper.assertNotNullOrEmpty(getProperty("gen.addPageType"),"0");
        addButton=StringHelper.assertNotNullOrEmpty(getProperty("gen.addButton"),"1");
        
        // Falls back to an empty string when blank, while formValidate falls back to Validform.
        templateRelativePath = StringHelper.assertNotNullOrEmpty(getProperty("gen.templateRelativePath"),"");
        formValidate = StringHelper.assertNotNullOrEmpty(getProperty("gen.formValidate"),"Validform");
        
        // needTree and needSort are kept as the strings true or false, not Booleans, and default
        // to false. treeType defaults to easyuiTree.
        needTree = StringHelper.assertNotNullOrEmpty(getProperty("gen.needTree"),"false");
        treeType = StringHelper.assertNotNullOrEmpty(getProperty("gen.treeType"),"easyuiTree");
        needSort = StringHelper.assertNotNullOrEmpty(getProperty("gen.needSort"),"false");
	}

	/**
	 * Fetches a value and re-decodes it. getBytes with ISO8859-1 turns each char back into one
	 * byte, and those bytes are decoded as GB2312, so GB2312 text that was read one byte per char
	 * comes back as its real characters. A missing key throws MissingResourceException from
	 * getString.
	 */
	public static final String getProperty(String key) {
		try {
			return new String(bundle.getString(key).getBytes("ISO8859-1"), "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return bundle.getString(key);
		}
	}


}
