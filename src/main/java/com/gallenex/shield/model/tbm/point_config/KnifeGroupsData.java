/*
 * Package-private holder of four CommonConfigA values with one plain getter and setter each.
 */
package com.gallenex.shield.model.tbm.point_config;

class KnifeGroupsData {

    private CommonConfigA C组推进压力;
    private CommonConfigA D组推进压力;
    private CommonConfigA B组推进压力;
    private CommonConfigA A组推进压力;

    public CommonConfigA getC组推进压力() {
        return C组推进压力;
    }

    /**
     * The parameter name starts lowercase, so the bare name on the left is the field. Renaming the
     * parameter to match the field would make this a self-assignment that leaves the field
     * unchanged.
     */
    public void setC组推进压力(CommonConfigA c组推进压力) {
        C组推进压力 = c组推进压力;
    }

    public CommonConfigA getD组推进压力() {
        return D组推进压力;
    }

    public void setD组推进压力(CommonConfigA d组推进压力) {
        D组推进压力 = d组推进压力;
    }

    public CommonConfigA getB组推进压力() {
        return B组推进压力;
    }

    public void setB组推进压力(CommonConfigA b组推进压力) {
        B组推进压力 = b组推进压力;
    }

    public CommonConfigA getA组推进压力() {
        return A组推进压力;
    }

    public void setA组推进压力(CommonConfigA a组推进压力) {
        A组推进压力 = a组推进压力;
    }
}
