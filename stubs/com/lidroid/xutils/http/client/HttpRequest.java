// Stand-in for xUtils' HttpRequest, of which the code uses the method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET and POST here; xUtils' HttpMethod also has PUT, DELETE and more.
     */
    public enum HttpMethod { GET, POST }
}
