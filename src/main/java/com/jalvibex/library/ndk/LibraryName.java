/*
 * Derives system and local file names from a base name: "jalvibex-native" gives
 * libjalvibex-native.so and libjalvibex-nativelocal.so.
 */
package com.jalvibex.library.ndk;

class LibraryName
{
    final String libName;
    final String soName;
    final String localSoName;

    LibraryName( String libName )
    {
        this.libName = libName;
        this.soName = "lib" + libName + ".so";
        this.localSoName = "lib" + libName + "local.so";
    }
}
