/*
 * Holds the login answer as parsed from JSON. At the top level it has a status and a message. A
 * nested Data object carries the user's identity, role, company, stock visibility, counts,
 * permissions, price lists and client key.
 */
package com.pellaro.digitalcatalogue.network.model;

import java.util.ArrayList;
import java.util.List;

/** The login answer: status, message and the user's data. */
public class ValidateResponse {
    private String status = "";
    private String message = "";
    /**
     * Stays null when the answer has no data object, so callers of getData must handle null.
     */
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Static nested, so it can be created without a ValidateResponse instance.
     */
    public static class Data {
        /**
         * A string defaulting to "0", not a number.
         */
        private String userId = "0";
        private String userRole = "";
        private String name = "";
        private String loginId = "";
        private String phone = "";
        private String companyName = "";
        private String status = "";
        private String stockVisibility = "";
        private int subUsers;
        private int courierId;
        private String profilePic = "";
        private List<String> permissions = new ArrayList<>();
        /**
         * priceList holds integers and priceTypeList holds strings; both start empty.
         */
        private List<Integer> priceList = new ArrayList<>();
        private List<String> priceTypeList = new ArrayList<>();
        private String clientKey = "";

        public String getUserId() { return userId; }
        public String getUserRole() { return userRole; }
        public String getName() { return name; }
        public String getLoginId() { return loginId; }
        public String getPhone() { return phone; }
        public String getCompanyName() { return companyName; }
        public String getStatus() { return status; }
        public String getStockVisibility() { return stockVisibility; }
        public int getSubUsers() { return subUsers; }
        public int getCourierId() { return courierId; }
        public String getProfilePic() { return profilePic; }
        public List<String> getPermissions() { return permissions; }
        public List<Integer> getPriceList() { return priceList; }
        public List<String> getPriceTypeList() { return priceTypeList; }
        public String getClientKey() { return clientKey; }
    }
}
