/*
 * Turns a BeanDefine into SQL DDL text: a DROP TABLE IF EXISTS statement and a CREATE TABLE
 * statement with one line per column, optional comments and a primary key clause. Table names are
 * lower-cased before quoting.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateTableTool {
	Logger log = LoggerFactory.getLogger(getClass());
	private BeanDefine bean;

	public CreateTableTool(BeanDefine bean) {
		this.bean = bean;
	}

	public String dropTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE IF EXISTS ").append(StringHelper.quote(bean.getTable().toLowerCase())).append(";");
		return sb.toString();
	}

	public String createTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(StringHelper.quote(bean.getTable().toLowerCase())).append(" (\n");

		List<FieldMeta> columns = bean.getColumns();
		if (columns != null && columns.size() > 0) {
			int len = columns.size();
			FieldMeta column = null;
			for (int i = 0; i < len; i++) {
				column = columns.get(i);
				sb.append(StringHelper.quote(column.getDbName())).append("  ");

				// Non-key columns with a columnDefinition use it verbatim. Otherwise the type is
				// followed by NULL or NOT NULL and, when the column is auto-incremented or is the
				// key, by AUTO_INCREMENT, so the key always reads type NOT NULL AUTO_INCREMENT.
				if (StringHelper.notEmpty(column.getColumnDefinition()) && isPk(column) == false) {
					sb.append(column.getColumnDefinition()).append("  ");
				} else {
					sb.append(column.getDbType()).append("  ");
					sb.append((!column.isNullable() || isPk(column)) ? "NOT NULL" : "NULL");
					sb.append((!column.isAuto_increment() && isPk(column) == false) ? ""
							: "  AUTO_INCREMENT");
				}

				if (StringHelper.notEmpty(column.getComment())) {
					sb.append("  comment ").append("\"").append(column.getComment()).append("\"");
				}
				// Commas go only between columns; the key clause brings its own leading comma.
				if (i < len - 1) {
					sb.append(",\n");
				}
			}

			FieldMeta pk = bean.getPK();
			if (pk != null) {
				sb.append(",\n").append("PRIMARY KEY (").append(StringHelper.quote(pk.getDbName())).append(")");
			}

			sb.append("\n)");
		}
		return sb.toString();
	}

	public static void main(String[] args) {

	}

	/**
	 * Compares Java names, not database names; returns false when the bean has no key.
	 */
	public boolean isPk(FieldMeta fieldMeta) {
		FieldMeta pk = bean.getPK();
		return pk != null && pk.getName().equals(fieldMeta.getName());
	}

}
