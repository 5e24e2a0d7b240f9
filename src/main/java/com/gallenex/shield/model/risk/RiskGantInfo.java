/*
 * Holds three ints: start, end and grade. Nothing checks that start is at most end or that grade
 * lies in any range.
 */
package com.gallenex.shield.model.risk;

public class RiskGantInfo {
    private int start;
    private int end;
    private int grade;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
