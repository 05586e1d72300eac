package sigma.com.dcard;

public class Utils {

    /**
     * Ends with a slash, so a file name can be appended directly.
     */
    public static final String urlUpload="http://uploads.example/Icons/";//base url for uploaded images
    public static final int REQCODE=100;//camera request id
    public static final String image="image";
    public static final String imageName="name";
}
