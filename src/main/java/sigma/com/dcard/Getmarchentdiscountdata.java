/*
 * Holds one discount tier of a merchant: the from and to amounts, the discount and its valid date,
 * all kept as the strings the reply carried.
 */
package sigma.com.dcard;

public class Getmarchentdiscountdata {
    private String Fromamount;  private String Toamount; private String Discount; private String Validdate;
    /**
     * Argument order is from, to, discount, valid date; the constructor stores each through its
     * setter.
     */
    public  Getmarchentdiscountdata(String from,String to, String discount, String validdate) {
        setFromamount(from);
        setToamount(to);
        setDiscount(discount);
        setValiddate(validdate);
    }
    public String getFromamount() {
        return Fromamount;
    }

    public void setFromamount(String fromamount) {
        Fromamount = fromamount;
    }

    public String getToamount() {
        return Toamount;
    }

    public void setToamount(String toamount) {
        Toamount = toamount;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getValiddate() {
        return Validdate;
    }

    public void setValiddate(String validdate) {
        Validdate = validdate;
    }




}
