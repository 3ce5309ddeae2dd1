/*
 * Holds three ints and compares them by value. The constructor's first argument goes into the
 * field named second and its second argument into the field named first. getFirst, getSecond and
 * their setters use the same crossing, so the accessors follow constructor order while the public
 * fields carry the swapped names.
 */
package app.export;

public class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third) {
        this.second = first;
        this.first = second;
        this.third = third;
    }

    public int getSecond() {
        return first;
    }

    public int getFirst() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public void setSecond(int second) {
        this.first = second;
    }

    public void setFirst(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        IntTriple triple = (IntTriple) obj;
        if (first != triple.first) {
            return false;
        }
        if (second != triple.second) {
            return false;
        }
        if (third != triple.third) {
            return false;
        }
        return true;
    }

    /**
     * Hashes in constructor order: IntTriple(1, 2, 3) gives (31 * 1 + 2) * 31 + 3 = 1026.
     */
    @Override
    public int hashCode() {
        int result = second;
        result = 31 * result + first;
        result = 31 * result + third;
        return result;
    }
}
