/*
 * Holds one user's account, display name, email, telephone, worker id and factory code as six
 * strings with plain getters and setters.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class UserBean {

    private String Account;
    private String UserName;
    private String Email;
    /**
     * This carries a factory code, the same kind of field that ProductRank holds under the same
     * name.
     */
    private String FFactoryCode;
    private String Tel;
    private String WorkerID;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getFFactoryCode() {
        return FFactoryCode;
    }

    public void setFFactoryCode(String FFactoryCode) {
        this.FFactoryCode = FFactoryCode;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getWorkerID() {
        return WorkerID;
    }

    public void setWorkerID(String WorkerID) {
        this.WorkerID = WorkerID;
    }
}
