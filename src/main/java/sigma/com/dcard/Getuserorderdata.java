package sigma.com.dcard;

/**
 * One order as received from the service. All values stay strings, in the order of the "Orderid"
 * … "Date" response keys.
 */
public class Getuserorderdata {
    private String Orderid, Mobile, Name, Amount, Discount, Aditionaldiscount, Totalamount, Paymentmode, Status, Date;

    public Getuserorderdata(String orderid, String mobile, String name, String amount, String discount,
                            String aditionaldiscount, String totalamount, String paymentmode, String status, String date) {
        Orderid = orderid;
        Mobile = mobile;
        Name = name;
        Amount = amount;
        Discount = discount;
        Aditionaldiscount = aditionaldiscount;
        Totalamount = totalamount;
        Paymentmode = paymentmode;
        Status = status;
        Date = date;
    }

    public String getOrderid() {
        return Orderid;
    }

    public String getAmount() {
        return Amount;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getAditionaldiscount() {
        return Aditionaldiscount;
    }

    public String getTotalamount() {
        return Totalamount;
    }

    public String getPaymentmode() {
        return Paymentmode;
    }

    public String getStatus() {
        return Status;
    }

    public String getDate() {
        return Date;
    }
}
