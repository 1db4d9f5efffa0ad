/*
 * Runs every generator whose GenResourceUtil flag is set, in a fixed order: bean, dao, MbtsXml,
 * service, web controller, then JSP. Each one gets a fresh instance and a single create call, so
 * clearing a flag skips only that output.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

public class Generator {

	public void generate() {
		AbstractGenerator generator = null;
		if (GenResourceUtil.GenBean) {
			generator = new BeanGenerator();
			generator.create();
		}

		if (GenResourceUtil.GenDao) {
			generator = new DaoGenerator();
			generator.create();
		}

		if (GenResourceUtil.GenMbtsXml) {
			generator = new MbtsXmlGenerator();
			generator.create();
		}

		if (GenResourceUtil.GenService) {
			generator = new ServiceGenerator();
			generator.create();
		}

		if (GenResourceUtil.GenWebController) {
			generator = new WebGenerator();
			generator.create();
		}

		if (GenResourceUtil.GenJsp) {
			generator = new JspGenerator();
			generator.create();
		}
	}

	public static void main(String[] args) {
		Generator generator = new Generator();
		generator.generate();
	}
}
