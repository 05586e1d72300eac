/*
 * Holds one record: an int id with an English name and a Hindi name, fixed at construction and
 * read only through the getters.
 */
package sigma.com.dcard;

public class Detail {
    private int id;
    private String nameineng, nameinhindi;

    public Detail(int id, String name , String namehindi) {
        this.id = id;
        this.nameineng = name;
        this.nameinhindi = namehindi;
    }

    public int getid()
    {
        return id;
    }

    public String getNameineng()
    {
        return nameineng;
    }

    public String getNameinhindi()
    {
        return nameinhindi;
    }


    }
