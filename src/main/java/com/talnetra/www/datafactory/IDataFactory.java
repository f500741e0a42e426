package com.talnetra.www.datafactory;

import com.talnetra.www.datafactory.process.IDataMappingProcess;

/**
 * <p>Description:数据转换器工厂接口</p>
 */
public interface IDataFactory {
    /**
     * 获取数据处理器方法
     *
     * @return IDataMappingProcess
     */
    public IDataMappingProcess createProcess();
}
