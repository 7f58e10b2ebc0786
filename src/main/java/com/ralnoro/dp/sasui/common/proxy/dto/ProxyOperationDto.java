/*
 * Mutable bean describing one proxy operation by its name, a list of parameter descriptors and a
 * returns text.
 */
package com.ralnoro.dp.sasui.common.proxy.dto;

import java.util.List;

public class ProxyOperationDto {
    String operation;
    List<ProxyOperationParameterDto> parameters;
    String returns;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public List<ProxyOperationParameterDto> getParameters() {
        return parameters;
    }

    public void setParameters(List<ProxyOperationParameterDto> parameters) {
        this.parameters = parameters;
    }

    public String getReturns() {
        return returns;
    }

    public void setReturns(String returns) {
        this.returns = returns;
    }


    @Override
    public String toString() {
        // Nulls print as null, and operation and returns are quoted, e.g.
        // ProxyOperationDto{operation='run', parameters=null, returns='null'} when returns is
        // null.
        return "ProxyOperationDto{" +
                "operation='" + operation + '\'' +
                ", parameters=" + parameters +
                ", returns='" + returns + '\'' +
                '}';
    }
}
