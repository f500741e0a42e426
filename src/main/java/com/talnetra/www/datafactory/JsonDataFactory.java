/*
 * Supplies a new JsonMappingProcess on every createProcess call, as the JSON form of the data
 * factory.
 */
package com.talnetra.www.datafactory;

import com.talnetra.www.datafactory.process.IDataMappingProcess;
import com.talnetra.www.datafactory.process.JsonMappingProcess;

/**
 * <p>Description: JSON转换工厂类</p>
 */
public class JsonDataFactory implements IDataFactory {
    @Override
    public IDataMappingProcess createProcess() {
        return new JsonMappingProcess();
    }
}
