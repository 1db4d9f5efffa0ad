/*
 * Runs each enabled generator in a fixed order: bean, dao, MbtsXml, service, web controller, then
 * JSP. Each generator is switched on by a static flag in `GenResourceUtil`. Each one is a fresh
 * instance whose `create` reads its template and writes its own output. `main` runs one full pass.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

public class Generator
{
    public void generate() {
	// One variable is reused, but no state passes from one generator to the next.
	AbstractGenerator generator = null;
	
	// 生成bean
	if (GenResourceUtil.GenBean)
	{	  
	    generator = new BeanGenerator();
	    generator.create();
	}
	// 生成dao
	if (GenResourceUtil.GenDao)
	{
	    generator = new DaoGenerator();
	    generator.create();
	}
	// 生成mbts.xml
	if (GenResourceUtil.GenMbtsXml)
	{
	    generator = new MbtsXmlGenerator();
	    generator.create();
	}
	// 生成service
	if (GenResourceUtil.GenService)
	{
	    generator = new ServiceGenerator();
	    generator.create();
	}
	// 生成web controller
	if (GenResourceUtil.GenWebController)
	{
	    generator = new WebGenerator();
	    generator.create();
	}
	// 生成jsp
	if (GenResourceUtil.GenJsp)
	{
	    generator = new JspGenerator();
	    generator.create();
	}
    }

    public static void main(String[] args)
    {
	Generator generator=new Generator();
	generator.generate();
    }
}
