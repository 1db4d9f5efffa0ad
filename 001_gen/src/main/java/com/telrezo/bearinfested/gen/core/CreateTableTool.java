/*
 * Builds MySQL-style DDL text for one `BeanDefine`: a DROP TABLE IF EXISTS statement and a CREATE
 * TABLE statement. The CREATE TABLE has one line per column plus an optional PRIMARY KEY clause.
 * Table and column names pass through `StringHelper.quote`. `isPk` decides which column gets the
 * fixed primary-key form.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateTableTool
{
    Logger log=LoggerFactory.getLogger(getClass());    
    private BeanDefine bean;

    public CreateTableTool(BeanDefine bean)
    {
	this.bean = bean;
    }

    public String dropTable()
    {
	StringBuilder sb = new StringBuilder();
	sb.append("DROP TABLE IF EXISTS ").append(StringHelper.quote(bean.getTable().toLowerCase())).append(";");
	return sb.toString();
    }

    public String createTable()
    {
	StringBuilder sb = new StringBuilder();
	// The table name is lower-cased here as in dropTable.
	sb.append("CREATE TABLE ").append(StringHelper.quote(bean.getTable().toLowerCase())).append(" (\n");
	
	List<FieldMeta> columns = bean.getColumns();
	// Column lines and the closing parenthesis are added only for a non-empty column list.
	if (columns != null && columns.size() > 0)
	{
	    int len = columns.size();
	    FieldMeta column = null;
	    for (int i = 0; i < len; i++)
	    {
		column = columns.get(i);
		sb.append(StringHelper.quote(column.getDbName())).append("  ");
		// A custom column definition replaces type, nullability and AUTO_INCREMENT, but never for
		// the primary key, which always takes the generated form below.
		if(StringHelper.notEmpty(column.getColumnDefinition()) && !isPk(column)) {
		    sb.append(column.getColumnDefinition()).append("  ");
		}else {
		    sb.append(column.getDbType()).append("  ") ;    
		    // The primary key is always NOT NULL AUTO_INCREMENT whatever its flags say. For
		    // example, a pk id of BIGINT yields the quoted name followed by "  BIGINT  NOT NULL
		    // AUTO_INCREMENT".
		    sb.append((column.isNullable() && !isPk(column)) ? "NULL" : "NOT NULL");	
		    sb.append((!column.isAuto_increment() && !isPk(column)) ? "" : "  AUTO_INCREMENT");
		}
		
		if (StringHelper.notEmpty(column.getComment()))
		{
		    sb.append("  comment \"").append(column.getComment()).append("\"");
		}
		
		// Commas go only between columns. The PRIMARY KEY clause supplies its own leading comma.
		if (i < len - 1)
		{
		    sb.append(",");
		    sb.append("\n");
		}

	    }
	    FieldMeta pk = bean.getPK();
	    if (pk != null){
		sb.append(",\nPRIMARY KEY (").append(StringHelper.quote(pk.getDbName())).append(")");
	    }	    
	    sb.append("\n)");
	}
	return sb.toString();
    }

    public static void main(String[] args)
    {
    }
    public boolean isPk(FieldMeta fieldMeta) {
	FieldMeta pk = bean.getPK();
	// Matches on the Java field name, not the database column name.
	return pk != null && pk.getName().equals(fieldMeta.getName());
    }
}
