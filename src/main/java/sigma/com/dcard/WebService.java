package sigma.com.dcard;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Calls the DCARD web service. Each call posts its values, form encoded, to the service address
 * followed by the web method name (the last argument) and returns the reply's JSON text, or ""
 * when there is none.
 */
public class WebService {

    /**
     * The service's address, ending with a slash. The "dcard.service" system property points it
     * elsewhere; by default it is this machine.
     */
    public static String serviceUrl = System.getProperty("dcard.service", "http://127.0.0.1:8089/");

    public static String Customerregistration(String mobile, String name, String address, String aadhar,
                                              String filename, String image, String method) {
        return call(method, "Mobile", mobile, "Name", name, "Address", address, "Aadhar", aadhar,
                "Filename", filename, "Image", image);
    }

    /** Looks a mobile number up: {"result":[{"Status": …}]} for a customer or merchant. */
    public static String Userlogin(String mobile, String method) {
        return call(method, "Mobile", mobile);
    }

    public static String Viewmerchant(String method) {
        return call(method);
    }

    public static String Filtermerchant(String category, String method) {
        return call(method, "Category", category);
    }

    public static String Viewoffer(String method) {
        return call(method);
    }

    public static String Filteroffer(String category, String method) {
        return call(method, "Category", category);
    }

    /** The merchant's id for "Getofferdiscount", its mobile for "Getmerchantdiscount". */
    public static String Marchentoffer(String id, String method) {
        return call(method, "Id", id);
    }

    public static String Customerorder(String mobile, String orderid, String method) {
        return call(method, "Mobile", mobile, "Orderid", orderid);
    }

    /** pairs holds names and values in turn; a null value is sent empty. */
    private static String call(String method, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = pairs[i + 1] == null ? "" : pairs[i + 1];
                body.append(pairs[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + method).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
