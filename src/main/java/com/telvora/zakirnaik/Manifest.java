/*
 * Holds one constant: the name of the package's C2D_MESSAGE permission.
 */
package com.telvora.zakirnaik;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telvora.zakirnaik.permission.C2D_MESSAGE";
    }
}
