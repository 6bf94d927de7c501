package com.solvetor.electioncordination;

/**
 * An admin row: the Controller uid joined with the name, email and thana of its Users profile.
 */
public class AdminModel {

    private String uid;
    private String name;
    private String email;
    private String thana;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getThana() {
        return thana;
    }

    public void setThana(String thana) {
        this.thana = thana;
    }
}
