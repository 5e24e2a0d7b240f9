/*
 * Holds three int totals under non-ASCII field names, each with a getter and setter whose names
 * repeat the field name exactly.
 */
package com.gallenex.shield.model.pro_info;

public class ProOverviewData {

    /**
     * Primitive ints, so a total that was never set reads as 0. Renaming a field without its
     * accessors breaks the name match between them.
     */
    private int 盾构机总数;
    private int 区间总数;
    private int 线路总数;

    public int get盾构机总数() {
        return 盾构机总数;
    }

    public void set盾构机总数(int 盾构机总数) {
        this.盾构机总数 = 盾构机总数;
    }

    public int get区间总数() {
        return 区间总数;
    }

    public void set区间总数(int 区间总数) {
        this.区间总数 = 区间总数;
    }

    public int get线路总数() {
        return 线路总数;
    }

    public void set线路总数(int 线路总数) {
        this.线路总数 = 线路总数;
    }
}
