/*
 * Mutable holder for three strings with plain getters and setters; all three start null and are
 * independent of each other.
 */
package cn.norratix.wearaday.model;

public class TripleText {
    String first;
    String second;
    String third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String frist) {
        this.first = frist;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
