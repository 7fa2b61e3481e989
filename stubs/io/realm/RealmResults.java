/*
 * Stand-in for Realm Java's RealmResults (see Realm.java): the matches of a query, in insertion
 * order.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
