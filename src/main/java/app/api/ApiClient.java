/*
 * Holds a shared Retrofit instance in a public static field, which stays null until something
 * assigns it.
 */
package app.api;

import retrofit2.Retrofit;

public class ApiClient {


    public static Retrofit retrofit;

}
