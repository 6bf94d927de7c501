/*
 * Plain data holder that the Firebase Realtime Database mapper fills from a snapshot.
 * getValue(UserModel.class) uses the no-argument constructor and then the getter/setter pairs to
 * match each child key by property name. The nested Location is built the same way from the
 * location child.
 */
package com.solvetor.electioncordination;

/**
 * One Users/<uid> node as the database maps it. The uid is not stored in the node; whoever reads
 * the node sets it from the key.
 */
public class UserModel {

    private String uid;
    private String name;
    private String email;
    private String phone;
    private String role;
    private String thana;
    /**
     * Primitive, so a node without permission reads as false, the default.
     */
    private boolean permission;
    /**
     * Null when the node has no location child.
     */
    private Location location;

    /**
     * Needed by the database mapper, which creates the object before calling the setters.
     */
    public UserModel() {
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getThana() {
        return thana;
    }

    public void setThana(String thana) {
        this.thana = thana;
    }

    public boolean getPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Users/<uid>/location. The node also holds battery and updated_at, which only the map reads.
     */
    public static class Location {

        /**
         * Primitive doubles, so an absent coordinate stays 0.0 and cannot be told apart from a
         * real 0.0.
         */
        private double latitude;
        private double longitude;

        public Location() {
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
