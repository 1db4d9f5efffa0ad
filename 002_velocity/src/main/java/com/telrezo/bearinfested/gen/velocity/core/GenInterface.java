/*
 * Generator contract: replaceContent fills template text; create writes the output.
 */
package com.telrezo.bearinfested.gen.velocity.core;

public interface GenInterface {
	/**
	 * 将模板中的内容替换
	 */
	public String replaceContent(String content);

	public void create();

}
