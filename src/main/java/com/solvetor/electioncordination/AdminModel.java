package com.solvetor.electioncordination;

/**
 * An admin row: a uid whose Controller flag is true, with the name, email and thana of its Users
 * profile. Those are a user's own fields, so it reuses UserModel's.
 */
public class AdminModel extends UserModel {
}
