package vn.raltetec.clavisnexus.model;

/**
 * One title/value row of a payslip tab, made from a key and its value in the server's reply.
 */
public class PayslipModel {

    // Row title: the key of the value in the reply
    public String Title;

    // Row value, as text
    public String Value;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
