/*
 * Shared constants for the network code: base addresses for the service, upload and image
 * endpoints and for external sandbox and production APIs, plus login values for those APIs. It
 * also holds numeric URL-kind codes, header flags and a request code.
 */
package com.pelvovik.golfHubber.utils;

public class HTTPRequest {

   public static final String SERVICE_URL = "https://203.0.113.10/loadmeeservice-dev/index.php/";

   public static final String UPLOAD_URL = "https://203.0.113.10/loadmeeservice-dev/index.php/";

   public static final String IMAGE_URL = "https://203.0.113.10/loadmeeservice-dev/index.php/img/";

   public static final String ZESTBASE = "https://sandbox-cm.zest.golf/api/v1/";
   public static final String ZESTBASE_PRO = "https://cm.zest.golf/api/v1/";

   /**
    * These login fields are not final, so code elsewhere can reassign them at runtime.
    */
   public static String ZEST_PRO_USERNAME = "YOUR_ZEST_PRO_USERNAME";
   public static String ZEST_PRO_PASSWORD = "YOUR_ZEST_PRO_PASSWORD";

   public static String ZEST_DEV_USERNAME = "YOUR_ZEST_DEV_USERNAME";
   public static String ZEST_DEV__PASSWORD = "YOUR_ZEST_DEV_PASSWORD";

    /**
     * Distinct codes for the service, upload, image and external URL kinds.
     */
    public static final int URLTYPE_SERVICE = 1;
    public static final int URLTYPE_UPLOAD = 2;
    public static final int URLTYPE_IMAGE = 3;
    public static final int URLTYPE_EXTERNAL = 4;

    public static final boolean REMOVE_HEADER = true;
    public static final boolean ADD_HEADER = true;

    public static final int REQ_CODE_GOOGLEPATH = 5;

}
