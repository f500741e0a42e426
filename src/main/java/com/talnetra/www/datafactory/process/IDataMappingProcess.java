package com.talnetra.www.datafactory.process;

import java.util.Map;

/**
 * <p>Description: 数据转换处理器接口</p>
 */
public interface IDataMappingProcess {
    /**
     * 数据处理方法
     *
     * @param mappingRule  映射规则
     * @param originalData 原始数据
     * @return Map 转换后的数据
     */
    public Map<String, Object> onProcess(Object mappingRule, Object originalData);

}
