package thc.utils.listener;

/**
 * Extra values handed along with a common callback.
 */
public class CommonParam {
    private boolean aBoolean;
    private String string;
    private Object object;

    public boolean getaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
