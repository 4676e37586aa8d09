/*
 * Immutable record of one mobile operator, its MCC+MNC code with English and Chinese names, set
 * once by the constructor and read only through getters.
 */
package thc.utils.sim;

/**
 * A mobile operator: its MCC+MNC code and its English and Chinese names.
 */
public class OperatorBean {
    private final String operatorCode;
    private final String operatorName;
    private final String operatorNameCN;

    public OperatorBean(String operatorCode, String operatorName, String operatorNameCN) {
        this.operatorCode = operatorCode;
        this.operatorName = operatorName;
        this.operatorNameCN = operatorNameCN;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorNameCN() {
        return operatorNameCN;
    }
}
