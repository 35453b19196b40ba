package com.pellaro.digitalcatalogue.network.model;

import java.util.ArrayList;
import java.util.List;

/** The login answer: status, message and the user's data. */
public class ValidateResponse {
    private String status = "";
    private String message = "";
    private Data data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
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
        private List<Integer> priceList = new ArrayList<>();
        private List<String> priceTypeList = new ArrayList<>();
        private String clientKey = "";

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUserRole() { return userRole; }
        public void setUserRole(String userRole) { this.userRole = userRole; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLoginId() { return loginId; }
        public void setLoginId(String loginId) { this.loginId = loginId; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getCompanyName() { return companyName; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getStockVisibility() { return stockVisibility; }
        public void setStockVisibility(String stockVisibility) { this.stockVisibility = stockVisibility; }
        public int getSubUsers() { return subUsers; }
        public void setSubUsers(int subUsers) { this.subUsers = subUsers; }
        public int getCourierId() { return courierId; }
        public void setCourierId(int courierId) { this.courierId = courierId; }
        public String getProfilePic() { return profilePic; }
        public void setProfilePic(String profilePic) { this.profilePic = profilePic; }
        public List<String> getPermissions() { return permissions; }
        public void setPermissions(List<String> permissions) { this.permissions = permissions; }
        public List<Integer> getPriceList() { return priceList; }
        public void setPriceList(List<Integer> priceList) { this.priceList = priceList; }
        public List<String> getPriceTypeList() { return priceTypeList; }
        public void setPriceTypeList(List<String> priceTypeList) { this.priceTypeList = priceTypeList; }
        public String getClientKey() { return clientKey; }
        public void setClientKey(String clientKey) { this.clientKey = clientKey; }
    }
}
