// Stand-in for SoulPermission's Permissions (a list of permission names); not the vendor's code.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names);
    }

    public String[] getNames() {
        return names;
    }
}
