// Stands in for Realm's RealmObject (Realm's native core cannot load on a JVM): base of stored models.
package io.realm;

public class s0_2 {
}
