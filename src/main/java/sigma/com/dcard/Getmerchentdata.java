package sigma.com.dcard;

/**
 * One merchant as received from the service. All values stay strings, in the order of the
 * "Marhantid" … "Discount" response keys.
 */
public class Getmerchentdata {
    private String Marhantid, Name, Mobile, Email, Address, Category, Area, Image, Latitude, Longitude, Discount;

    public Getmerchentdata(String marhantid, String name, String mobile, String email, String address, String category,
                           String area, String image, String latitude, String longitude, String discount) {
        Marhantid = marhantid;
        Name = name;
        Mobile = mobile;
        Email = email;
        Address = address;
        Category = category;
        Area = area;
        Image = image;
        Latitude = latitude;
        Longitude = longitude;
        Discount = discount;
    }

    public String getMarhantid() {
        return Marhantid;
    }

    public String getName() {
        return Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getAddress() {
        return Address;
    }

    public String getImage() {
        return Image;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getDiscount() {
        return Discount;
    }
}
