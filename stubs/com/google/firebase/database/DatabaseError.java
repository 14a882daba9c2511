// Stand-in for Firebase Realtime Database's DatabaseError: the tree in memory never fails a read.
package com.google.firebase.database;

/**
 * This class is empty here, whereas Firebase's DatabaseError carries a code and a message.
 */
public class DatabaseError {
}
