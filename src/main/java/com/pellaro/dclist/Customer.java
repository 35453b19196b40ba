package com.pellaro.dclist;

public class Customer {
    private String custUserId = "";
    private String custName = "";
    private String custCompanyName = "";
    private String custRole = "";
    private String custPhone = "";

    public String getCustUserId() { return custUserId; }
    public void setCustUserId(String custUserId) { this.custUserId = custUserId; }
    public String getCustName() { return custName; }
    public void setCustName(String custName) { this.custName = custName; }
    public String getCustCompanyName() { return custCompanyName; }
    public void setCustCompanyName(String custCompanyName) { this.custCompanyName = custCompanyName; }
    public String getCustRole() { return custRole; }
    public void setCustRole(String custRole) { this.custRole = custRole; }
    public String getCustPhone() { return custPhone; }
    public void setCustPhone(String custPhone) { this.custPhone = custPhone; }

    @Override
    public String toString() {
        return custName;
    }
}
