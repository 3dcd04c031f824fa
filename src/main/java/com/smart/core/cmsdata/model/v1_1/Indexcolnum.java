/*
 * Carries a plain int as its data, which reads as 0 when nothing sets it.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Indexcolnum extends BaseInfo {

    private int data;

    public int getData() {
        return data;
    }
}
