/*
 * IndexHolder carrying an untyped value that callers must cast back to its real type.
 */
package app.model;

public class ValueHolder extends IndexHolder{

    Object value;

    public ValueHolder(int index, Object value) {
        super(index);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
