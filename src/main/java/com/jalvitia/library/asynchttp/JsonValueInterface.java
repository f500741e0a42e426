package com.jalvitia.library.asynchttp;

/**
 * 用于处理JSON数据类的接口
 */
public interface JsonValueInterface
{
	/**
	 * 返回一个转换后的字节数组
	 * 
	 * @return
	 */
	byte[] getEscapedJsonValue();
}
