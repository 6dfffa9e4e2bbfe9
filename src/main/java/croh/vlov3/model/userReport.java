/*
 * Gathers one user's profile, the activity they belong to, a numeric role, an API key string, and
 * the host's last name, place and coordinates. Every field is private and set only by the
 * constructor, and the getters return the values unchanged, so the object cannot change after it
 * is built.
 */
package croh.vlov3.model;

public class userReport
{

    private String name;
    private String birthdate;
    private String phone_number;
    private String gender;
    private String county;
    private String activity;
    /**
     * Role is a bare int; this class gives its values no meaning.
     */
    private int role;
    private String api_key;
    private String host_lastname;
    private String host_location;
    private double host_lat;
    private double host_lng;


    /**
     * Twelve parameters in a fixed order, with the four host values last, after the API key;
     * strings in adjacent slots can be swapped without a compile error.
     */
    public userReport(String name, String birthdate, String phone_number, String gender, String county, String activity, int role, String api_key,String host_lastname,String host_location,double host_lat,double host_lng) {
        this.name = name;
        this.birthdate = birthdate;
        this.phone_number = phone_number;
        this.gender = gender;
        this.county = county;
        this.activity = activity;
        this.role = role;
        this.api_key = api_key;
        this.host_lastname = host_lastname;
        this.host_location = host_location;
        this.host_lat = host_lat;
        this.host_lng = host_lng;
    }

    public double getHost_lat() {
        return host_lat;
    }

    public double getHost_lng() {
        return host_lng;
    }

    public String getActivity() {
        return activity;
    }

    public String getHost_lastname() {
        return host_lastname;
    }

    public String getHost_location() {
        return host_location;
    }

    public String getName() {
        return name;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getGender() {
        return gender;
    }

    public String getCounty() {
        return county;
    }

    public int getRole() {
        return role;
    }

    public String getApi_key() {
        return api_key;
    }


}
