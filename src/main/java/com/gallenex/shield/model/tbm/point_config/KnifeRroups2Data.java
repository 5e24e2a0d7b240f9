/*
 * Package-private holder of four CommonConfigA values with one getter and setter per field and no
 * shared state or validation.
 */
package com.gallenex.shield.model.tbm.point_config;

class KnifeRroups2Data {

    private CommonConfigA C组推进油缸行程;
    private CommonConfigA B组推进油缸行程;
    private CommonConfigA D组推进油缸行程;
    private CommonConfigA A组推进油缸行程;

    public CommonConfigA getC组推进油缸行程() {
        return C组推进油缸行程;
    }

    /**
     * Without this, the assignment still reaches the field only because the parameter's first
     * letter is lowercase. If both names matched, the field would never be set.
     */
    public void setC组推进油缸行程(CommonConfigA c组推进油缸行程) {
        C组推进油缸行程 = c组推进油缸行程;
    }

    public CommonConfigA getB组推进油缸行程() {
        return B组推进油缸行程;
    }

    public void setB组推进油缸行程(CommonConfigA b组推进油缸行程) {
        B组推进油缸行程 = b组推进油缸行程;
    }

    public CommonConfigA getD组推进油缸行程() {
        return D组推进油缸行程;
    }

    public void setD组推进油缸行程(CommonConfigA d组推进油缸行程) {
        D组推进油缸行程 = d组推进油缸行程;
    }

    public CommonConfigA getA组推进油缸行程() {
        return A组推进油缸行程;
    }

    public void setA组推进油缸行程(CommonConfigA a组推进油缸行程) {
        A组推进油缸行程 = a组推进油缸行程;
    }
}
