/*
 * Contract for a generator: fill placeholders in template text, then write the output.
 */
package com.telrezo.bearinfested.gen.core;

/**
 * 生成资源接口
 * 
 */
public interface GenInterface
{

    public String replaceContent(String content);

    public void create();

}
