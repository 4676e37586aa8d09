package thc.utils.listener;

/**
 * Extra values handed along with a common callback.
 */
public class CommonParam {
    private boolean aBoolean;
    private String string;
    private Object object;
    private Integer args1;
    private Integer args2;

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

    public Integer getArgs1() {
        return args1;
    }

    public void setArgs1(Integer args1) {
        this.args1 = args1;
    }

    public Integer getArgs2() {
        return args2;
    }

    public void setArgs2(Integer args2) {
        this.args2 = args2;
    }
}
