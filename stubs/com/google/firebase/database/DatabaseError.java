/*
 * Stand-in for Firebase Realtime Database's DatabaseError (not served by any registry here):
 * the in-memory tree never cancels a listener nor refuses a write, so none is made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
